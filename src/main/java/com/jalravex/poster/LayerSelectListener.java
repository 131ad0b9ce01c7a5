package com.jalravex.poster;

/** Set on the {@link ModelView} by the library's caller, to learn which layer the user picks. */
public interface LayerSelectListener {
	/** A quick tap (under 200 ms) landed on the layer. */
	void onLayerTapped(PosterLayer layer);

	/** The layer is no longer picked: a new touch began, a long press ended on it, or it was reset. */
	void onLayerDeselected(PosterLayer layer);
}

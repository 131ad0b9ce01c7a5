package com.jalravex.poster;

/** Tells the {@link PosterModel} which layer is selected (touched) and which is a drop target (active). */
public interface LayerStateListener {
	void onLayerTouched(PosterLayer layer);

	void onLayerReleased(PosterLayer layer);

	void onLayerActivated(PosterLayer layer);

	void onLayerDeactivated(PosterLayer layer);
}

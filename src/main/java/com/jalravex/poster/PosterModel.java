package com.jalravex.poster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.List;

/**
 * Defines and draws collage area, and handles drag-drop actions between area
 * components
 * 
 */
public class PosterModel implements LayerStateListener {
	private static final int HIGHLIGHT_COLOR = Color.parseColor("#FF3E96");
	private List<PosterLayer> layers;
	private PosterLayer selectedLayer;
	private PosterLayer targetLayer;
	private Paint borderPaint;
	private ModelView view;
	private int width, height, originalWidth;
	private Bitmap background, scaledBackground;
	private int lastWidth;
	private float scale;

	/**
	 * @param background
	 *            Drawn over the layers: its transparent holes show their photos. The layers'
	 *            outlines are in its coordinates.
	 */
	public PosterModel(Bitmap background, List<PosterLayer> layers) {
		this.background = background;
		this.layers = layers;
		width = lastWidth = originalWidth = background.getWidth();
		height = background.getHeight();
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(4);
		borderPaint.setColor(HIGHLIGHT_COLOR);
		for (PosterLayer layer : layers) {
			layer.stateListener = this;
		}
	}

	// A layer that is dragged, pinched or tapped is selected; a layer under the finger while
	// another is dragged is the target. Each is dropped when its layer is released.
	@Override
	public void onLayerTouched(PosterLayer layer) {
		selectedLayer = layer;
	}

	@Override
	public void onLayerReleased(PosterLayer layer) {
		if (selectedLayer == layer) {
			selectedLayer = null;
		}
		if (targetLayer == layer) {
			targetLayer = null;
		}
	}

	@Override
	public void onLayerActivated(PosterLayer layer) {
		targetLayer = layer;
	}

	@Override
	public void onLayerDeactivated(PosterLayer layer) {
		if (targetLayer == layer) {
			targetLayer = null;
		}
	}

	private void swapBitmaps(PosterLayer oldLayer, PosterLayer newLayer) {
		try {
			Bitmap oldSource = oldLayer.getSourceBitmap();
			Bitmap oldOverlay = oldLayer.getOverlayBitmap();
			oldLayer.setBitmaps(newLayer.getSourceBitmap(),
					newLayer.getOverlayBitmap());
			newLayer.setBitmaps(oldSource, oldOverlay);
			// Each layer takes the other's images and is refitted to the current width relative to
			// originalWidth.
			oldLayer.scaleTo(width * 1.0f / originalWidth);
			newLayer.scaleTo(width * 1.0f / originalWidth);
			selectedLayer = null;
			if (view != null) {
				view.invalidate();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void resetLayers() {
		for (PosterLayer layer : layers) {
			layer.reset();
		}
	}

	public void resize(int newWidth) {
		width = newWidth;
		// Scale is relative to the previous width and height is scaled cumulatively. Going from
		// 500 to 750 gives 1.5, which turns a height of 400 into 600.
		scale = width * 1.0f / lastWidth;
		lastWidth = width;
		height *= scale;
		// The unscaled background, like the layers, is scaled against originalWidth.
		scaledBackground = BitmapUtils.scaleBitmap(background, width * 1.0f / originalWidth);
		for (PosterLayer layer : layers) {
			// Layers are scaled against originalWidth, not by the incremental factor.
			layer.scaleTo(width * 1.0f / originalWidth);
		}
	}

	/**
	 * Draws the layers, the background and the outlines of the selected
	 * layers.
	 * 
	 * @param canvas
	 *            The {@link ModelView}'s Canvas
	 */
	public void draw(Canvas canvas) {
		// Draw each layer
		for (PosterLayer layer : layers) {
			// Layers are drawn before the background, so they show only where the background lets
			// them through. Moved or active layers are skipped here.
			if (!layer.moved && !layer.isActive()) {
				layer.draw(canvas);
			}
		}
		// The selected and target layers are drawn after the background, so they appear on top.
		canvas.drawBitmap(scaledBackground, 0, 0, null);
		// Handle layer swapping
		if (selectedLayer != null && targetLayer == null) {
			selectedLayer.setShowOutline(true);
			selectedLayer.draw(canvas);
		} else if (selectedLayer != null && targetLayer != null) {
			// Draw both layers without outlines and frame the target
			targetLayer.setShowOutline(false);
			targetLayer.draw(canvas);
			selectedLayer.setShowOutline(false);
			selectedLayer.draw(canvas);
			canvas.drawRect(targetLayer.bounds, borderPaint);
		}
	}

	public void setView(ModelView view) {
		this.view = view;
	}

	public void setLayerSelectListener(LayerSelectListener listener) {
		for (int i = 0; i < layers.size(); i++) {
			layers.get(i).setSelectListener(listener);
		}
	}

	public boolean handleTouch(MotionEvent event) {
		float x = event.getX(0);
		float y = event.getY(0);
		try {
			// On release with a selection, the first other active layer takes part in a swap and
			// consumes the event.
			if (selectedLayer != null
					&& event.getAction() == MotionEvent.ACTION_UP) {
				for (PosterLayer layer : layers) {
					if (layer != selectedLayer && layer.isActive()) {
						swapBitmaps(selectedLayer, layer);
						return true;
					}
				}
			}
			for (PosterLayer layer : layers) {
				if (layer.handleTouch(event)) {
					// Other layers under pointer 0 become active, and all the rest are
					// deactivated.
					for (PosterLayer layerInner : layers) {
						if (layerInner != layer) {
							if (layerInner.containsPoint(x, y)) {
								layerInner.setActive(true);
							} else {
								layerInner.setActive(false);
							}
						}
					}
					break;
				}
			}
		} catch (Throwable e) {
		}
		// Always returns true, so the view keeps receiving the rest of every gesture.
		return true;
	}
}

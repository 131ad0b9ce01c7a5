package com.jalravex.poster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Collage component that can be moved, scaled, and rotated by touch
 * 
 */
public class PosterLayer {
	// Canvas elements
	private Paint bitmapPaint, outlinePaint;
	private Bitmap sourceBitmap;
	private Bitmap overlayBitmap;
	private Bitmap scaledBitmap;
	private Path outline;
	// The scale that the outline is at, relative to the unscaled background
	private float outlineScale = 1;

	// Size and offset
	private int bitmapWidth, bitmapHeight;
	private float offsetX, offsetY, baseX, baseY;
	private float scale, minScale, maxScale;
	private int rotation;

	// x, y position of center
	private float centerX, centerY;

	// Tracking for zoom gesture
	private float startSpan, lastScale, lastAngle, lastX, lastY;
	private PointF downPoint, pinchPoint, pinchMid;
	private boolean pressed, pinching;
	private int moveRangeX, moveRangeY;

	// States
	private boolean showOutline;
	private boolean active;
	private boolean tapped;
	public boolean moved;

	// Layer bounds
	public RectF bounds;

	// listener for layer state, set by the PosterModel that holds the layer
	LayerStateListener stateListener;

	/**
	 * @param outline
	 *            The layer's frame, in the coordinates of the model's unscaled background
	 */
	public PosterLayer(Path outline) {
		this.outline = outline;
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(4);
		outlinePaint.setColor(HIGHLIGHT_COLOR);
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		downPoint = new PointF();
		pinchPoint = new PointF();
	}

	/**
	 * The outline, given in unscaled coordinates, is scaled from its last scale to scaleFixed, and
	 * the bounds are derived again. Calls with the same scaleFixed reuse those bounds.
	 */
	public void scaleTo(float scaleFixed) {
		if (bounds == null || scaleFixed != outlineScale) {
			Matrix matrix = new Matrix();
			matrix.postScale(scaleFixed / outlineScale, scaleFixed / outlineScale);
			outline.transform(matrix);
			outlineScale = scaleFixed;
			bounds = new RectF();
			outline.computeBounds(bounds, false);
			centerX = bounds.centerX();
			centerY = bounds.centerY();
		}
		// The fit uses the source size, whatever a zoom or an earlier fit has made of bitmapWidth.
		scale = GestureMath.computeFitScale(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
				(int) bounds.width(), (int) bounds.height());
		if (overlayBitmap != null) {
			scaledBitmap = BitmapUtils.scaleBitmap(overlayBitmap, scale);
		} else {
			scaledBitmap = BitmapUtils.scaleBitmap(sourceBitmap, scale);
		}
		bitmapWidth = scaledBitmap.getWidth();
		bitmapHeight = scaledBitmap.getHeight();
		// This centres the scaled bitmap over the bounds. For bounds 200 wide and a bitmap 260
		// wide, offsetX is left minus 30.
		setOffsetX(bounds.left - (bitmapWidth - bounds.width()) / 2.0f);
		setOffsetY(bounds.top - (bitmapHeight - bounds.height()) / 2.0f);
		// Pinch zoom stays between half and twice the fit scale. Dragging may move up to 70% of
		// the scaled size away from the base offset.
		maxScale = scale * 2.0f;
		minScale = scale * 0.5f;
		baseX = offsetX;
		baseY = offsetY;
		moveRangeX = (int) (scaledBitmap.getWidth() * 0.7f);
		moveRangeY = (int) (scaledBitmap.getHeight() * 0.7f);
	}

	// Listener for layer selection
	LayerSelectListener selectListener;

	// Display elements and appearance
	private static final int HIGHLIGHT_COLOR = Color.parseColor("#FF3E96");
	private PaintFlagsDrawFilter drawFilter;

	public void setBitmaps(Bitmap source, Bitmap overlay) {
		sourceBitmap = source;
		overlayBitmap = overlay;
		bitmapWidth = source.getWidth();
		bitmapHeight = source.getHeight();
		tapped = false;
		moved = false;
		pressed = false;
		pinching = false;
		active = false;
	}

	public void draw(Canvas canvas) {
		if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
			// Save the canvas, prior to clipping
			int restoreCount = canvas.save(Canvas.ALL_SAVE_FLAG);
			// A dragged layer that is neither tapped nor a drop target is drawn at about half
			// alpha and without clipping, so it shows outside its frame.
			if (moved && !tapped && !active) {
				bitmapPaint.setAlpha(125);
			} else {
				// Clip the canvas (prevents drawing outside layer bounds)
				canvas.clipPath(outline);
				bitmapPaint.setAlpha(255);
			}
			canvas.translate(offsetX, offsetY);
			canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
			// Draw the bitmap
			canvas.drawBitmap(scaledBitmap, 0, 0, bitmapPaint);
			canvas.setDrawFilter(drawFilter);
			// Restore to canvas with saved (non-clipped) state
			canvas.restoreToCount(restoreCount);
			// Draw layer outline when selected
			if ((pressed || tapped || active) && showOutline) {
				canvas.drawPath(outline, outlinePaint);
			}
		}
	}

	/**
	 * Sets a listener to capture a layer selection
	 */
	public void setSelectListener(LayerSelectListener listener) {
		selectListener = listener;
	}

	public void setShowOutline(boolean state) {
		showOutline = state;
	}

	/**
	 * Returns active state
	 * 
	 * @return active
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Reports if the specified point lies within the layer bounds
	 * 
	 * @param x
	 * @param y
	 * @return {@code true} if the layer bounds contain this point.
	 */
	public boolean containsPoint(float x, float y) {
		return bounds.contains(x, y);
	}

	/**
	 * Handles all touch events. Reports when a touch has occured.
	 * 
	 * @param event
	 *            The {@link MotionEvent} passed on from the {@link ModelView}
	 * @return {@code true} if the layer is currently pressed.
	 */
	public boolean handleTouch(MotionEvent event) {
		// Only pointer 0 drives the hit tests and dragging.
		float eventX = event.getX(0);
		float eventY = event.getY(0);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Every layer clears its state on DOWN. Only the layer that contains the point becomes
			// pressed.
			active = false;
			tapped = false;
			moved = false;
			stateListener.onLayerReleased(this);
			if (selectListener != null) {
				selectListener.onLayerDeselected(this);
			}
			if (containsPoint(eventX, eventY)) {
				lastAngle = 0;
				lastX = eventX;
				lastY = eventY;
				downPoint.set(eventX, eventY);
				pressed = true;
				downTime = event.getEventTime();
			}
			break;
		case MotionEvent.ACTION_UP:
			pressed = false;
			moved = false;
			pinching = false;
			stateListener.onLayerReleased(this);
			if (containsPoint(eventX, eventY)) {
				// Counts as a tap only when the finger lifts inside the bounds within 200 ms of
				// DOWN.
				if ((event.getEventTime() - downTime) < 200) {
					tapped = true;
					stateListener.onLayerTouched(this);
					if (selectListener != null) {
						selectListener.onLayerTapped(this);
					}
				} else {
					tapped = false;
					if (selectListener != null) {
						selectListener.onLayerDeselected(this);
					}
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			pinching = false;
			pressed = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			float touchX2 = event.getX(1);
			float touchY2 = event.getY(1);
			// A pinch starts only if the first finger went down on this layer.
			if (pressed) {
				moved = true;
				stateListener.onLayerTouched(this);
				pinching = true;
				startSpan = GestureMath.computeSpan(event);
				lastScale = 1;
				pinchPoint.set(touchX2, touchY2);
				pinchMid = GestureMath.computeMidpoint(event);
				lastAngle = GestureMath.computeAngle(downPoint, pinchPoint,
						pinchMid);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (pressed) {
				if (Math.abs(eventX - downPoint.x) > 5 || Math.abs(eventY - downPoint.y) > 5) {
					moved = true;
					stateListener.onLayerTouched(this);
				}
				if (pinching) {
					pinchPoint.set(event.getX(1), event.getY(1));
					float angle = GestureMath.computeAngle(downPoint,
							pinchPoint, pinchMid);
					// The angle change is damped to 70% and truncated to an int. A change of 10
					// adds 7.
					rotation += (int) ((lastAngle - angle) * 0.7f);
					lastAngle = angle;
					float currentSpan = GestureMath.computeSpan(event);
					// The zoom factor is applied in increments. If the span grows from 100 to 120
					// and then to 150, it applies 1.2 and then 1.25.
					float currentScale = currentSpan / startSpan;
					applyZoom(currentScale / lastScale);
					lastScale = currentScale;
				} else {
					moveBy(event.getX(0) - lastX, event.getY(0) - lastY);
					lastX = eventX;
					lastY = eventY;
				}
			}
			break;
		default:
			// No action
			break;
		}
		// The return value tells the model which layer owns the gesture.
		return pressed;
	}

	protected void setOffsetX(float x) {
		offsetX = x;
	}

	protected void setOffsetY(float y) {
		offsetY = y;
	}

	protected void applyZoom(float currentScale) {
		scale *= currentScale;
		if (scale >= maxScale) {
			scale = maxScale;
		}
		if (scale <= minScale) {
			scale = minScale;
		}
		Bitmap tempBitmap;
		if (overlayBitmap != null) {
			// Each zoom step rescales from the unscaled bitmap, so resampling loss does not build
			// up. The old scaled copy is recycled only after the new one exists.
			tempBitmap = BitmapUtils.scaleBitmap(overlayBitmap, scale);
		} else {
			tempBitmap = BitmapUtils.scaleBitmap(sourceBitmap, scale);
		}
		BitmapUtils.recycleBitmap(scaledBitmap);
		scaledBitmap = tempBitmap;
		// This keeps the centre in place by shifting half the size change, using integer division.
		// Growing from 200 to 240 shifts the offset by minus 20.
		setOffsetX(offsetX - (scaledBitmap.getWidth() - bitmapWidth) / 2);
		setOffsetY(offsetY - (scaledBitmap.getHeight() - bitmapHeight) / 2);
		bitmapWidth = scaledBitmap.getWidth();
		bitmapHeight = scaledBitmap.getHeight();
	}

	/**
	 * Moves the component along the specified x and y axes (clamped to a range
	 * around its base position)
	 * 
	 * @param x
	 *            The retrieved x
	 * @param y
	 *            The retrieved y
	 */
	protected void moveBy(float x, float y) {
		offsetX += x;
		offsetY += y;
		centerX += x;
		centerY += y;
		// Only the offsets are clamped, to the base plus or minus the move range.
		if (offsetX >= baseX + moveRangeX)
			offsetX = baseX + moveRangeX;
		if (offsetX <= baseX - moveRangeX)
			offsetX = baseX - moveRangeX;
		if (offsetY >= baseY + moveRangeY)
			offsetY = baseY + moveRangeY;
		if (offsetY <= baseY - moveRangeY)
			offsetY = baseY - moveRangeY;
	}

	public void setActive(boolean state) {
		active = state;
		// The listener is notified on every call, even when the state does not change.
		if (active) {
			stateListener.onLayerActivated(this);
		} else {
			stateListener.onLayerDeactivated(this);
		}
	}

	public void reset() {
		tapped = false;
		moved = false;
		pressed = false;
		pinching = false;
		active = false;
		// Requires a select listener to have been set.
		selectListener.onLayerDeselected(this);
		stateListener.onLayerReleased(this);
	}

	public Bitmap getSourceBitmap() {
		return sourceBitmap;
	}

	public Bitmap getOverlayBitmap() {
		return overlayBitmap;
	}

	private long downTime;
}

/*
 * Displays a PosterModel. Measuring fixes the view's height at 1.5 times its width within the
 * space offered. The first draw with a nonzero width after a model is set asks the model to resize
 * to that width. Each touch goes to the model and is followed by a redraw, and getResult draws the
 * current state into a new bitmap of the view's size.
 */
package com.jalravex.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ModelView extends View {
	private PosterModel model = null;
	private Bitmap resultBitmap;

	/**
	 * Height divided by width; zero skips the ratio step in onMeasure and keeps the default
	 * measurement.
	 */
	private float aspectRatio = 1.5f;
	/**
	 * Starts true so the first model is sized on its first draw; setModel sets it again when it
	 * replaces a model.
	 */
	private boolean needsSizing = true;

	// Constructors
	public ModelView(Context context) {
		super(context);
	}

	public ModelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Bitmap getResult() {
		// Clears layer selection first so drag fading and outlines stay out of the captured image;
		// draw below renders at once, while invalidate only schedules a redraw.
		model.resetLayers();
		invalidate();
		resultBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas resultCanvas = new Canvas(resultBitmap);
		draw(resultCanvas);
		return resultBitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
			if (model != null && getWidth() != 0) {
				if (needsSizing) {
					model.resize(getWidth());
					needsSizing = false;
				}
				model.draw(canvas);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMeasure(int widthSpecification, int heightSpecification) {
		try {
			super.onMeasure(widthSpecification, heightSpecification);
			if (aspectRatio != 0) {
				int defaultWidth = 0, defaultHeight = 0;
				int width, height;

				defaultWidth = getDefaultSize(0, widthSpecification);
				defaultHeight = getDefaultSize(0, heightSpecification);

				setMeasuredDimension(defaultWidth, defaultHeight);

				width = getMeasuredWidth();
				height = getMeasuredHeight();

				float heightRatio = height * 1.0f / width;
				int widthSpec, heightSpec;
				// Example: offered 800x600 gives ratio 0.75, below 1.5, so the view becomes
				// 400x600; offered 400x900 gives 2.25, so it becomes 400x600.
				if (aspectRatio > heightRatio) {
					widthSpec = MeasureSpec.makeMeasureSpec(
							(int) (height / aspectRatio), MeasureSpec.EXACTLY);
					heightSpec = MeasureSpec.makeMeasureSpec(height,
							MeasureSpec.EXACTLY);
				} else {
					widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
					heightSpec = MeasureSpec.makeMeasureSpec(
							(int) (width * aspectRatio), MeasureSpec.EXACTLY);
				}
				super.onMeasure(widthSpec, heightSpec);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// If no model exists, pass on this event to the super class
		boolean returnValue = false;
		if (model != null) {
			returnValue = model.handleTouch(event);
			invalidate();
		} else {
			returnValue = super.onTouchEvent(event);
		}

		return returnValue;
	}

	public void setModel(PosterModel model) {
		if (this.model != null) {
			needsSizing = true;
		}
		try {
			this.model = model;
			this.model.setView(this);
			invalidate();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void setOnLayerSelectListener(LayerSelectListener listener) {
		if (model != null) {
			model.setLayerSelectListener(listener);
		}
	}
}

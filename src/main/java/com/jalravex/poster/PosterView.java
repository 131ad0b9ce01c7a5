/*
 * Wraps a single ModelView child in a RelativeLayout, creating it at construction and passing
 * models and result requests through to it. The child stays invisible until a task posted to the
 * main looper moves it to offsets from DensityUtil.dpToPx(20) and dpToPx(50) and shows it. The
 * last layout's width and height are kept in viewWidth and viewHeight.
 */
package com.jalravex.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualato.fajie.mtpt.DensityUtil;

public class PosterView extends RelativeLayout {
	// Log tag
	private final String tag = this.getClass().getSimpleName();
	private ModelView modelView;
	private RelativeLayout.LayoutParams modelParams;
	private int viewWidth;
	private int viewHeight;

	public PosterView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initModelView();
	}

	private void initModelView() {
		modelView = new ModelView(getContext());
		modelParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(modelView, modelParams);
		modelView.setVisibility(View.INVISIBLE);
		Handler handler = new Handler(Looper.getMainLooper());
		// Runs on a later main-thread pass, after the constructor returns; any exception there is
		// swallowed and leaves the child hidden.
		handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					modelView.setX(DensityUtil.dpToPx(20));
					modelView.setY(DensityUtil.dpToPx(50));
					modelView.setVisibility(View.VISIBLE);
				} catch (Throwable e) {
				}

			}
		});
	}

	public ModelView getModelView() {
		return modelView;
	}

	public Bitmap getResult() {
		return modelView.getResult();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewWidth = getWidth();
		viewHeight = getHeight();
	}

	public void setModel(PosterModel model) {
		if (modelView != null) {
			modelView.setModel(model);
		}
	}

}

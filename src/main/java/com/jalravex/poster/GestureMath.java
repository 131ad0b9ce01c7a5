package com.jalravex.poster;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Measures for the layer gestures: the fit of a bitmap over its bounds, and the span, midpoint and
 * angle of a two-finger touch (pointers 0 and 1).
 */
public class GestureMath {

	/** The smallest scale at which the bitmap covers both sides of the bounds. */
	public static float computeFitScale(int bitmapWidth, int bitmapHeight,
			int boundsWidth, int boundsHeight) {
		return Math.max(boundsWidth * 1.0f / bitmapWidth, boundsHeight * 1.0f / bitmapHeight);
	}

	public static float computeSpan(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	public static PointF computeMidpoint(MotionEvent event) {
		return new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
	}

	/**
	 * The angle in degrees, from -180 to 180, by which the direction from first to mid lies clockwise
	 * of the direction from mid to second. It is 0 while the three points are in line, and it
	 * falls as the second point turns clockwise around mid.
	 */
	public static float computeAngle(PointF first, PointF second, PointF mid) {
		float ux = mid.x - first.x, uy = mid.y - first.y;
		float vx = second.x - mid.x, vy = second.y - mid.y;
		return (float) Math.toDegrees(Math.atan2(vx * uy - vy * ux, vx * ux + vy * uy));
	}
}

package com.jalravex.poster;

import static android.view.MotionEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.view.InputDevice;
import android.view.View.MeasureSpec;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README example, laid out at 300x450: the ModelView is 300x450 at (20, 50) in the PosterView,
 * the background white with holes (20,20)-(140,140) and (160,20)-(280,140). photo1 is 240 px, so
 * it fits its hole at half size: grey, with a red ring 55 to 60 px from its centre, green within.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterTest {
	private PosterView poster;
	private PosterLayer layer1, layer2, tapped;
	private Bitmap background;
	private long time;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		Bitmap photo1 = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		photo1.eraseColor(Color.GRAY);
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		new Canvas(photo1).drawRect(60, 60, 180, 180, paint);
		paint.setColor(Color.GREEN);
		new Canvas(photo1).drawRect(65, 65, 175, 175, paint);
		Bitmap photo2 = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		photo2.eraseColor(Color.BLUE);

		Path left = new Path(), right = new Path();
		left.addRect(20, 20, 140, 140, Path.Direction.CW);
		right.addRect(160, 20, 280, 140, Path.Direction.CW);
		layer1 = new PosterLayer(left);
		layer2 = new PosterLayer(right);
		layer1.setBitmaps(photo1, null);
		layer2.setBitmaps(photo2, null);
		background = Bitmap.createBitmap(300, 450, Bitmap.Config.ARGB_8888);
		background.eraseColor(Color.WHITE);
		background.setPixels(new int[120 * 120], 0, 120, 20, 20, 120, 120);
		background.setPixels(new int[120 * 120], 0, 120, 160, 20, 120, 120);
		poster = new PosterView(context, null);
		poster.setModel(new PosterModel(background, Arrays.asList(layer1, layer2)));
		poster.getModelView().setOnLayerSelectListener(new LayerSelectListener() {
			public void onLayerTapped(PosterLayer layer) {
				tapped = layer;
			}

			public void onLayerDeselected(PosterLayer layer) {
			}
		});

		poster.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(450, MeasureSpec.EXACTLY));
		poster.layout(0, 0, 300, 450);
		shadowOf(Looper.getMainLooper()).idle();
		poster.getResult(); // the first draw fits the photos to their holes
	}

	/** A finger event at the given ModelView points (x, y of pointer 0, then of pointer 1). */
	private void touch(int action, float... xy) {
		int n = xy.length / 2;
		PointerProperties[] properties = new PointerProperties[n];
		PointerCoords[] coords = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new PointerProperties();
			properties[i].id = i;
			properties[i].toolType = TOOL_TYPE_FINGER;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i] + 20;
			coords[i].y = xy[2 * i + 1] + 50;
		}
		time += 100;
		poster.dispatchTouchEvent(obtain(0, time, action, n, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	private int pixel(int x, int y) {
		return poster.getResult().getPixel(x, y);
	}

	@Test
	public void resultIsViewSizedWithPhotosShowingThroughHoles() {
		Bitmap result = poster.getResult();
		assertEquals(poster.getModelView().getWidth(), result.getWidth());
		assertEquals(poster.getModelView().getHeight(), result.getHeight());
		assertEquals(Color.GREEN, result.getPixel(80, 80));
		assertEquals(Color.BLUE, result.getPixel(220, 80));
		assertEquals(Color.WHITE, result.getPixel(150, 80));
	}

	@Test
	public void viewTakesThePosterRatioWithinTheGivenSides() {
		ModelView view = poster.getModelView();
		view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(700, MeasureSpec.AT_MOST));
		assertEquals(400, view.getMeasuredWidth());
		assertEquals(600, view.getMeasuredHeight());
	}

	@Test
	public void resizingTwiceFitsBackgroundAndSlotsToTheLastWidth() {
		PosterModel model = new PosterModel(background, Arrays.asList(layer1, layer2));
		model.resize(450);
		model.resize(600);
		Bitmap picture = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
		model.draw(new Canvas(picture));
		assertEquals(Color.WHITE, picture.getPixel(590, 890));
		// The left hole is now (40,40)-(280,280), and photo1 fills it at its full size.
		assertEquals(Color.GREEN, picture.getPixel(160, 160));
		assertEquals(Color.GRAY, picture.getPixel(270, 270));
	}

	/** One finger along y 80: down at fromX, two moves, up at toX. */
	private void dragAcross(float fromX, float viaX, float toX) {
		touch(ACTION_DOWN, fromX, 80);
		touch(ACTION_MOVE, viaX, 80);
		touch(ACTION_MOVE, toX, 80);
		touch(ACTION_UP, toX, 80);
	}

	@Test
	public void dragOntoOtherSlotSwapsPhotosEitherWay() {
		dragAcross(80, 120, 220);
		assertEquals(Color.BLUE, pixel(80, 80));
		assertEquals(Color.GREEN, pixel(220, 80));
		dragAcross(220, 180, 80);
		assertEquals(Color.GREEN, pixel(80, 80));
		assertEquals(Color.BLUE, pixel(220, 80));
	}

	@Test
	public void onlyQuickTapIsReported() {
		touch(ACTION_DOWN, 220, 80);
		time += 200;
		touch(ACTION_UP, 220, 80);
		assertNull(tapped);
		touch(ACTION_DOWN, 220, 80);
		touch(ACTION_UP, 220, 80);
		assertSame(layer2, tapped);
	}

	@Test
	public void pinchApartStopsAtTwiceFitScale() {
		touch(ACTION_DOWN, 80, 80);
		touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 80, 80, 90, 80);
		touch(ACTION_MOVE, 80, 80, 110, 80);
		touch(ACTION_MOVE, 80, 80, 130, 80);
		touch(ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, 80, 80, 130, 80);
		touch(ACTION_UP, 80, 80);
		// 5 times the span, but photo1 grows only to twice its fit, its full size: the hole shows
		// its middle 120 px, so the red ring lies just inside the hole's edge.
		assertEquals(Color.RED, pixel(22, 80));
	}

	@Test
	public void dragStopsAtSeventyPercentOfPhotoSize() {
		touch(ACTION_DOWN, 80, 80);
		touch(ACTION_MOVE, 80, 130);
		touch(ACTION_MOVE, 80, 300);
		touch(ACTION_UP, 80, 300);
		// photo1, 120 px high in its hole, goes down 220 px but stops 84 px down, at y 104.
		assertEquals(Color.TRANSPARENT, pixel(80, 100));
		assertEquals(Color.GRAY, pixel(80, 108));
	}
}

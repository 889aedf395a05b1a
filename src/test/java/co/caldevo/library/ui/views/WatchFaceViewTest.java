/*
 * Draws single library layers through a WatchFaceView into a RecordingCanvas and checks text,
 * positions, rotation angles and pixels, then checks when the view invalidates itself. A 320 dp
 * square mdpi screen with native graphics gives real text measurement and real pixels. Each layer
 * is added and the view attached and laid out once, then drawn directly with the view's calendar,
 * so each case changes the calendar or progress and draws again.
 */
package co.caldevo.library.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import co.caldevo.library.ui.activities.AnotherWatchFaceActivity;
import co.caldevo.library.ui.views.layers.DayOfMonthLayer;
import co.caldevo.library.ui.views.layers.DayOfWeekLayer;
import co.caldevo.library.ui.views.layers.PointerProgressLayer;
import co.caldevo.library.ui.views.layers.RectangleProgressLayer;
import co.caldevo.library.ui.views.layers.RoundProgressLayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Calendar;

/**
 * The library's layers drawn through a WatchFaceView, and the view's redraws.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h320dp-mdpi")
public class WatchFaceViewTest {
    private Activity mActivity;
    private WatchFaceView mView;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mView = new WatchFaceView(mActivity);
    }

    /**
     * The layer is added before the view becomes content, and the looper idled so layout has run
     * and the view's centre is known before drawing.
     */
    private void attach(WatchFaceLayer layer) {
        mView.addLayer(layer);
        mActivity.setContentView(mView);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the layer at the view's calendar, as the view's root layer does. */
    private RecordingCanvas draw(WatchFaceLayer layer) {
        // 320 by 320 px matches the 320 dp screen at mdpi.
        RecordingCanvas canvas = new RecordingCanvas(320, 320);
        layer.onDraw(mView, canvas);
        return canvas;
    }

    private static BitmapDrawable square(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return new BitmapDrawable(null, bitmap);
    }

    @Test
    public void dayOfMonthIsShiftedByWhereItsOnesStand() {
        DayOfMonthLayer layer = new DayOfMonthLayer();
        attach(layer);
        // Day and expected horizontal shift as a fraction of the text's width: 11 and 25 stay
        // centred, 15 and 10 move left by 7 percent, 21 moves right by 5 percent.
        Object[][] days = {{11, 0f}, {15, -0.07f}, {10, -0.07f}, {21, 0.05f}, {25, 0f}};
        for (Object[] day : days) {
            mView.getCalendar().set(Calendar.DAY_OF_MONTH, (Integer) day[0]);
            RecordingCanvas.Op text = draw(layer).ops.get(0);
            assertEquals(String.valueOf(day[0]), text.what);
            float shift = (Float) day[1] * layer.measureText(String.valueOf(day[0]));
            // Example: if "15" measured 20 px, the text is expected at 160 − 0.07 × 20 = 158.6.
            assertEquals(String.valueOf(day[0]), 160 + shift, text.at[0], 0.01f);
        }
    }

    @Test
    public void dayOfWeekNamesEachDayAndUsesASetFormatter() {
        DayOfWeekLayer layer = new DayOfWeekLayer();
        attach(layer);
        String[] names = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
        // Calendar.SUNDAY is 1, so day - 1 indexes the names from 0.
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            mView.getCalendar().set(Calendar.DAY_OF_WEEK, day);
            assertEquals(names[day - 1], draw(layer).ops.get(0).what);
        }
        layer.setDayOfWeekFormatter(new DayOfWeekLayer.Formatter() {
            @Override
            public String formatDayOfWeek(int dayOfWeek) {
                return "day " + dayOfWeek;
            }
        });
        mView.getCalendar().set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // The formatter receives the raw Calendar constant, and MONDAY is 2.
        assertEquals("day 2", draw(layer).ops.get(0).what);
    }

    @Test
    public void pointerTurnsByItsProgressClampedToTheRange() {
        PointerProgressLayer layer = new PointerProgressLayer();
        layer.setPointerDrawable(square(10));
        layer.setRotationDegree(-90);
        layer.setProgressRange(180);
        attach(layer);
        // Progress and expected angle: the pointer starts at -90 and sweeps 180 over progress 0 to
        // 1, so 0.5 gives -90 + 90 = 0 and 0.75 gives 45; progress 2 and -1 clamp to 1 and 0,
        // giving 90 and -90.
        float[][] cases = {{0.5f, 0}, {0.75f, 45}, {2, 90}, {-1, -90}};
        for (float[] c : cases) {
            layer.setProgress(c[0]);
            assertEquals(c[1], draw(layer).ops.get(0).angle, 0.01f);
        }
    }

    @Test
    public void rectangleMaskNeedsAllFourExtentsAndItsTopFallsWithProgress() {
        RectangleProgressLayer layer = new RectangleProgressLayer();
        layer.setBackgroundDrawable(square(10));
        layer.setProgressMaskTop(50);
        layer.setProgressMaskBottom(50);
        layer.setProgressMaskLeft(20);
        attach(layer);
        // With only three extents set just the background bitmap is drawn and no mask rectangle is
        // recorded.
        assertEquals(1, draw(layer).ops.size());

        layer.setProgressMaskRight(20);
        layer.setProgress(0.25f);
        RecordingCanvas canvas = draw(layer);
        float y = mView.getWatchFaceCenter().y;
        // Left and right extents of 20 either side of x = 160 give 140 to 180; the bottom is 50
        // below centre, and the top is 50 + 50 − 0.25 × 100 = 25 below centre at progress 0.25;
        // the mask is drawn before the bitmap.
        assertEquals(new RectF(140, y + 25, 180, y + 50), canvas.ops.get(0).what);
        assertTrue(canvas.ops.get(1).what instanceof Bitmap);
    }

    @Test
    public void roundProgressErasesTheWedgeLeft() {
        RoundProgressLayer layer = new RoundProgressLayer();
        layer.setProgressDrawable(square(100));
        attach(layer);
        layer.setProgress(0.75f);
        Bitmap drawn = draw(layer).bitmap;
        // 12 to 3 o'clock is erased; the rest stays.
        int y = (int) mView.getWatchFaceCenter().y;
        // Sample points sit 25 px from the centre at x = 160: up-right, up-left and down-right.
        assertEquals(Color.TRANSPARENT, drawn.getPixel(185, y - 25));
        assertEquals(Color.RED, drawn.getPixel(135, y - 25));
        assertEquals(Color.RED, drawn.getPixel(185, y + 25));
    }

    /**
     * Idles pending work first, clears the invalidated flag, then advances the main looper's clock
     * by millis; true means an invalidate happened inside that window only.
     */
    private boolean redrawnWithin(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(mView).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(mView).wasInvalidated();
    }

    /**
     * Same pattern as redrawnWithin, but the window holds one time-tick broadcast instead of
     * elapsed time.
     */
    private boolean redrawnOnTimeTick() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(mView).clearWasInvalidated();
        mActivity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(mView).wasInvalidated();
    }

    @Test
    public void redrawsFollowTheRefreshRateAndTimeTicks() throws InterruptedException {
        attach(new DayOfMonthLayer());
        mView.setWatchState(AnotherWatchFaceActivity.WatchState.ON);
        mView.setRefreshRate(AnotherWatchFaceActivity.RefreshRate.ONCE_PER_SECOND);
        // Zero elapsed time: no scheduled redraw has come due yet.
        assertFalse(redrawnWithin(0));
        assertTrue(redrawnWithin(1000));
        mView.setRefreshRate(AnotherWatchFaceActivity.RefreshRate.FASTEST);
        // No redraw in the 60 ms right after the switch to FASTEST but one in the next 10 ms, so
        // its first redraw falls between 60 and 70 ms.
        assertFalse(redrawnWithin(60));
        assertTrue(redrawnWithin(10));
        mView.setRefreshRate(AnotherWatchFaceActivity.RefreshRate.ONCE_PER_MINUTE);
        // ONCE_PER_MINUTE and NEVER both stay quiet over five seconds.
        assertFalse(redrawnWithin(5000));
        mView.setRefreshRate(AnotherWatchFaceActivity.RefreshRate.NEVER);
        assertFalse(redrawnWithin(5000));

        // While ON a time tick redraws even with NEVER; once OFF it does not.
        assertTrue(redrawnOnTimeTick());
        mView.setWatchState(AnotherWatchFaceActivity.WatchState.OFF);
        assertFalse(redrawnOnTimeTick());

        // A layer on another thread asks for a redraw while ON: it is posted.
        mView.setWatchState(AnotherWatchFaceActivity.WatchState.ON);
        shadowOf(mView).clearWasInvalidated();
        Thread layer = new Thread(new Runnable() {
            @Override
            public void run() {
                mView.postInvalidateWatchFace();
            }
        });
        // An exception on the other thread would not fail the test by itself, so it is parked in
        // the view's tag for assertNull to catch.
        layer.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                mView.setTag(e);
            }
        });
        layer.start();
        layer.join();
        assertNull(mView.getTag());
        // The posted invalidate lands only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(mView).wasInvalidated());

        // Detached: no more redraws, and the receiver is gone.
        mView.setWatchState(AnotherWatchFaceActivity.WatchState.ON);
        mView.setRefreshRate(AnotherWatchFaceActivity.RefreshRate.FASTEST);
        ((ViewGroup) mView.getParent()).removeView(mView);
        // After removal even FASTEST gives no invalidation over a second, and no time-tick
        // receiver remains registered on the application.
        assertFalse(redrawnWithin(1000));
        assertTrue(shadowOf(mActivity.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).isEmpty());
    }
}

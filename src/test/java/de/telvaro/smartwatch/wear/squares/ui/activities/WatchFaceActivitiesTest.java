/*
 * Tests the four activity faces, Squares and Circles with and without a border, on a 320 x 320
 * mdpi screen. Each test builds an activity, draws its face view onto a RecordingCanvas and
 * compares the drawn items with an expected list. In that list, drawable ids become the scaled
 * bitmaps of the activity's ScaledDrawable. The tests also check hand angles against the current
 * time, art sizes at hdpi, dimmed drawing while paused, and how time ticks are handled after pause
 * and after stop.
 */
package de.telvaro.smartwatch.wear.squares.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import co.caldevo.library.ui.scaling.ScaledDrawable;
import co.caldevo.library.ui.views.RecordingCanvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import watch.face.android.wear.squares.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h320dp-mdpi")
public class WatchFaceActivitiesTest {
    /**
     * Drawn by the border faces right after the face's name.
     */
    private static final List<String> BORDER_CAPTIONS = Arrays.asList("Smart Watch Face", "Company");

    /** ScaledDrawable keeps the first application's screen for the whole JVM; each test here has its own screen. */
    @Before
    @After
    public void forgetTheScreen() throws Exception {
        // Clears the private static field by reflection, so the next activity builds its
        // ScaledDrawable for its own screen.
        Field instance = ScaledDrawable.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static View faceOf(SquaresActivity activity) {
        // The face is the first child of the content frame.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static RecordingCanvas draw(SquaresActivity activity) {
        RecordingCanvas canvas = new RecordingCanvas(320, 320);
        faceOf(activity).draw(canvas);
        return canvas;
    }

    /** What the face should draw, in order: art ids stand for their scaled bitmaps. */
    private static List<Object> expected(SquaresActivity activity, Object... items) {
        ScaledDrawable art = activity.getScaledDrawable();
        List<Object> drawn = new ArrayList<>();
        for (Object item : items) {
            // An id becomes the bitmap at the art's own scale; a List is spliced in so the caption
            // lists flatten; any other item, such as the day text, is kept as it is.
            if (item instanceof Integer) {
                drawn.add(art.getScaledBitmap((Integer) item, art.getScale()));
            } else if (item instanceof List) {
                drawn.addAll((List<?>) item);
            } else {
                drawn.add(item);
            }
        }
        return drawn;
    }

    private static void assertAngle(float expected, float actual, float tolerance) {
        // Wraps the difference into -180 to 180 degrees; the +540 is needed because Java's % keeps
        // the sign. For expected 359 and actual 1: (1 - 359) % 360 = -358, + 540 = 182, % 360 =
        // 182, - 180 = 2.
        float difference = ((actual - expected) % 360 + 540) % 360 - 180;
        assertTrue(expected + " vs " + actual, Math.abs(difference) <= tolerance);
    }

    @Test
    public void eachFaceStartsAndDrawsItsLayersInOrder() {
        // Read before drawing. The tolerances below cover a minute passing in between: 1 degree on
        // the hour hand is two minutes, and 6 degrees on the minute hand is one.
        Calendar now = Calendar.getInstance();
        String day = String.valueOf(now.get(Calendar.DAY_OF_MONTH));
        List<Object> squares = new ArrayList<>(BORDER_CAPTIONS);
        squares.add(0, "Squares");
        List<Object> circles = new ArrayList<>(BORDER_CAPTIONS);
        circles.add(0, "Circles");
        List<Object> none = new ArrayList<>();
        // Each row gives the activity, then what it draws in order: background, captions, date
        // plate, day, seconds dial, seconds hand, hour hand, minute hand, centre cap.
        Object[][] faces = {
                {SquaresBorderActivity.class, R.drawable.standard_bg_application_active, squares, R.drawable.standard_l_date_active,
                        day, R.drawable.standard_scc_face, R.drawable.standard_scc_seconds_hand,
                        R.drawable.standard_lc_hour_hand_active, R.drawable.standard_lc_minute_hand_active, R.drawable.standard_lc_screw_active},
                {SquaresCleanActivity.class, R.drawable.standard_bg_application_active_no_border, none, R.drawable.standard_l_date_active,
                        day, R.drawable.standard_scc_face, R.drawable.standard_scc_seconds_hand,
                        R.drawable.standard_lc_hour_hand_active, R.drawable.standard_lc_minute_hand_active, R.drawable.standard_lc_screw_active},
                {CirclesBorderActivity.class, R.drawable.bg_black, circles, R.drawable.bg_black_date, day, R.drawable.bg_black_chrono,
                        R.drawable.second_hand, R.drawable.hour_hand, R.drawable.minute_hand, R.drawable.middle},
                {CirclesCleanActivity.class, R.drawable.bg_black, none, R.drawable.bg_black_date, day, R.drawable.bg_black_chrono,
                        R.drawable.second_hand, R.drawable.hour_hand, R.drawable.minute_hand, R.drawable.middle},
        };
        for (Object[] face : faces) {
            // The cast from Object cannot be checked, hence the suppression.
            @SuppressWarnings("unchecked")
            SquaresActivity activity = Robolectric.buildActivity((Class<? extends SquaresActivity>) face[0]).setup().get();
            RecordingCanvas canvas = draw(activity);

            assertEquals(face[0].toString(), expected(activity, Arrays.copyOfRange(face, 1, face.length)), canvas.drawn());
            List<RecordingCanvas.Op> ops = canvas.ops;
            // The last three ops are hour, minute and cap, so this is the hour hand's index: 8 of
            // 11 for Squares border, 5 of 8 for a clean face.
            int hands = ops.size() - 3;
            // Calendar.HOUR runs 0 to 11, at 30 degrees an hour; 3:30 gives (3 + 0.5) * 30 = 105.
            assertAngle((now.get(Calendar.HOUR) + now.get(Calendar.MINUTE) / 60f) * 30, ops.get(hands).angle, 1);
            assertAngle(now.get(Calendar.MINUTE) * 6, ops.get(hands + 1).angle, 6);
            // The date plate and its number sit at 0.88 across, the seconds dial at 0.72 down.
            RecordingCanvas.Op plate = ops.get(1 + ((List<?>) face[2]).size());
            assertEquals(0.88f * 320, plate.at[0], 1);
            assertEquals(0.72f * 320, ops.get(hands - 2).at[1], 1);
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp-hdpi")
    public void artIsSizedToTheScreenInPixelsAtAnyDensity() {
        List<Class<? extends SquaresActivity>> faces = Arrays.asList(SquaresBorderActivity.class, SquaresCleanActivity.class,
                CirclesBorderActivity.class, CirclesCleanActivity.class);
        for (Class<? extends SquaresActivity> face : faces) {
            SquaresActivity activity = Robolectric.buildActivity(face).setup().get();
            // hdpi is 1.5 pixels per dp, so the 320 dp screen is 480 px, the background's width.
            assertEquals(1.5f, activity.getScaledDrawable().getScale(), 0.001f);
            assertEquals(face.toString(), 480, activity.getActiveBackground().getIntrinsicWidth());
            BitmapDrawable hand = (BitmapDrawable) activity.getMinuteHandActiveDrawable();
            // The drawable reports its bitmap's own height, so the hand is not scaled a second
            // time for density.
            assertEquals(face.toString(), hand.getBitmap().getHeight(), hand.getIntrinsicHeight());
        }
    }

    @Test
    public void pausedFaceIsDimmedWithoutSecondsAndStoppedFaceIgnoresTicks() {
        ActivityController<SquaresBorderActivity> controller = Robolectric.buildActivity(SquaresBorderActivity.class).setup();
        SquaresBorderActivity activity = controller.get();
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        controller.pause();
        RecordingCanvas dimmed = draw(activity);
        // Paused: inactive art and no seconds dial or seconds hand, eight items in all.
        assertEquals(expected(activity, R.drawable.standard_bg_application_inactive, "Squares", BORDER_CAPTIONS,
                R.drawable.standard_l_date_inactive, day, R.drawable.standard_lc_hour_hand_inactive,
                R.drawable.standard_lc_minute_hand_inactive, R.drawable.standard_lc_screw_inactive), dimmed.drawn());
        // Op 1 is the face name, white when dimmed and light grey, 192 per channel, when active.
        assertEquals(Color.WHITE, dimmed.ops.get(1).color);

        controller.resume();
        RecordingCanvas active = draw(activity);
        assertEquals(11, active.ops.size());
        assertEquals(Color.rgb(192, 192, 192), active.ops.get(1).color);

        View face = faceOf(activity);
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared after idling, so only an invalidation caused by the tick below counts; a paused
        // face still redraws on ticks.
        shadowOf(face).clearWasInvalidated();
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(face).wasInvalidated());

        controller.stop();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(face).clearWasInvalidated();
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Five seconds of looper time after stop pass without any redraw, so the stopped face
        // ignores the tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(shadowOf(face).wasInvalidated());
    }
}

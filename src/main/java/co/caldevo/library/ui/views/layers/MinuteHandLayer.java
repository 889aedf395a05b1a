/*
 * Turns the minute hand 6 degrees per whole minute, so it jumps once a minute.
 */
package co.caldevo.library.ui.views.layers;

import co.caldevo.library.ui.views.WatchFace;

import java.util.Calendar;

/**
 * The minute hand: its drawable, pointing to 12, turned to the face's current time.
 */
public class MinuteHandLayer extends DrawableLayer {

    @Override
    protected float getRotation(WatchFace watchFace) {
        Calendar calendar = watchFace.getCalendar();
        // At 15 minutes this gives 90, pointing at 3.
        return calendar.get(Calendar.MINUTE) * 6;
    }
}

/*
 * Turns the hour hand 30 degrees per hour plus half a degree per minute.
 */
package co.caldevo.library.ui.views.layers;

import co.caldevo.library.ui.views.WatchFace;

import java.util.Calendar;

/**
 * The hour hand: its drawable, pointing to 12, turned to the face's current time, the hours
 * moving with the minutes.
 */
public class HourHandLayer extends DrawableLayer {

    @Override
    protected float getRotation(WatchFace watchFace) {
        Calendar calendar = watchFace.getCalendar();
        // Calendar.HOUR runs from 0 to 11: at 3:30 this is (3 + 0.5) * 30 = 105 degrees.
        return (calendar.get(Calendar.HOUR) + calendar.get(Calendar.MINUTE) / 60f) * 30;
    }
}

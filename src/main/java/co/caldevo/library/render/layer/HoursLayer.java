/*
 * An hour hand half the radius long. 3:30 gives (3 + 30/60) × 30 = 105 degrees, and Calendar.HOUR
 * makes noon 0.
 */
package co.caldevo.library.render.layer;

import java.util.Calendar;

/**
 * The hour hand at the current time, moving with the minutes.
 */
public class HoursLayer extends HandLayer {

    public HoursLayer() {
        super(0.5f, 0.05f);
    }

    @Override
    float getAngle(Calendar time) {
        return (time.get(Calendar.HOUR) + time.get(Calendar.MINUTE) / 60f) * 30;
    }
}

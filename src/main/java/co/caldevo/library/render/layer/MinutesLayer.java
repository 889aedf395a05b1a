/*
 * A minute hand 0.7 of the radius long. 12:20:30 gives (20 + 30/60) × 6 = 123 degrees.
 */
package co.caldevo.library.render.layer;

import java.util.Calendar;

/**
 * The minute hand at the current time, moving with the seconds.
 */
public class MinutesLayer extends HandLayer {

    public MinutesLayer() {
        super(0.7f, 0.035f);
    }

    @Override
    float getAngle(Calendar time) {
        return (time.get(Calendar.MINUTE) + time.get(Calendar.SECOND) / 60f) * 6;
    }
}

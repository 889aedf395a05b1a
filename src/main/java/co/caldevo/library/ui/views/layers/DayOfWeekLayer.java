/*
 * Shows the day of week as text, formatted by a replaceable Formatter that defaults to
 * three-letter English abbreviations. onDraw reads the day from the watch face calendar and calls
 * setText only when it differs from the cached day, then lets TextLayer draw.
 */
package co.caldevo.library.ui.views.layers;

import android.graphics.Canvas;

import co.caldevo.library.ui.views.WatchFace;

import java.util.Calendar;

/**
 * A WatchFaceLayer layer that displays day of week(abbreviated).
 */
public class DayOfWeekLayer extends TextLayer {

    private Formatter mDayOfWeekFormatter = new Formatter() {
        @Override
        public String formatDayOfWeek(int day) {
            String  dayOfWeek;
            switch (day) {
                case Calendar.SUNDAY:
                    dayOfWeek = "SUN";
                    break;
                case Calendar.MONDAY:
                    dayOfWeek = "MON";
                    break;
                case Calendar.TUESDAY:
                    dayOfWeek = "TUE";
                    break;
                case Calendar.WEDNESDAY:
                    dayOfWeek = "WED";
                    break;
                case Calendar.THURSDAY:
                    dayOfWeek = "THU";
                    break;
                case Calendar.FRIDAY:
                    dayOfWeek = "FRI";
                    break;
                case Calendar.SATURDAY:
                    dayOfWeek = "SAT";
                    break;
                // Any value outside Calendar.SUNDAY to Calendar.SATURDAY yields an empty string.
                default:
                    dayOfWeek = "";
            }

            return dayOfWeek;
        }
    };
    /**
     * -1 matches no Calendar day, so the first draw always sets the text.
     */
    private int mLastDayOfWeek = -1;

    public void onDraw(WatchFace watchFace, Canvas canvas) {

        int dayOfWeek = watchFace.getCalendar().get(Calendar.DAY_OF_WEEK);
        if (mLastDayOfWeek != dayOfWeek) {
            setText(mDayOfWeekFormatter.formatDayOfWeek(dayOfWeek));
            mLastDayOfWeek = dayOfWeek;
        }
        super.onDraw(watchFace, canvas);
    }

    public interface Formatter {
        String formatDayOfWeek(int dayOfWeek);
    }

    /**
     * The cached day is kept, so text from the new formatter appears only once the day of week
     * next changes.
     */
    public void setDayOfWeekFormatter(Formatter dayOfWeekFormatter) {
        mDayOfWeekFormatter = dayOfWeekFormatter;
    }

}

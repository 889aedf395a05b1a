package co.caldevo.library.ui.views.layers;

import android.graphics.Canvas;

import co.caldevo.library.ui.views.WatchFace;

import java.util.Calendar;

/**
 * A WatchFaceLayer layer that displays the day of month, it also applies an
 * empirical shift that depends on where the digit one appears in the string.
 */
public class DayOfMonthLayer extends TextLayer {

    private static final char CHAR_ONE = '1';
    private static final String STRING_ELEVEN = "11";
    private int mLastDayOfMonth = -1;
    private String mDayOfMonthString;
    private float mTextShift;

    public void onDraw(WatchFace watchFace, Canvas canvas) {
        prepareDayOfMonth(watchFace);
        setText(mDayOfMonthString);
        canvas.translate(mTextShift, 0);
        super.onDraw(watchFace, canvas);
    }

    /**
     * The text and its shift are rebuilt only when the day changes. -1 never matches, so the first
     * draw always builds them.
     */
    private void prepareDayOfMonth(WatchFace watchFace) {
        // Recompute the text and its shift only when the day changes
        int dayOfMonth = watchFace.getCalendar().get(Calendar.DAY_OF_MONTH);
        if (dayOfMonth != mLastDayOfMonth) {
            mDayOfMonthString = String.valueOf(dayOfMonth);
            mLastDayOfMonth = dayOfMonth;
            mTextShift = getDayHorizontalShift(mDayOfMonthString);
        }
    }

    /**
     * "11" gets no shift. A leading '1' (1, 10, 12 to 19) gets -7% of the text width, and a second
     * digit '1' (21, 31) gets +5%. For example, "21" 40 px wide gives +2. onDraw applies the
     * result on the x axis.
     */
    private float getDayHorizontalShift(String dayOfMonthString) {

        float shift = 0;
        if (dayOfMonthString.equals(STRING_ELEVEN)) {
            shift = 0;
        } else if (dayOfMonthString.charAt(0) == CHAR_ONE) {
            shift = -0.07f * measureText(dayOfMonthString);
        } else if (dayOfMonthString.length() > 1 && dayOfMonthString.charAt(1) == CHAR_ONE) {
            shift = +0.05f  * measureText(dayOfMonthString);
        }

        return shift;
    }

}

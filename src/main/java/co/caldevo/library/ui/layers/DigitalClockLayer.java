package co.caldevo.library.ui.layers;

import android.graphics.Canvas;

import co.caldevo.library.ui.WatchFace;

import java.util.Calendar;
import java.util.TimeZone;

/** This layer represents the current time digitally */
public class DigitalClockLayer extends TextLayer {
    private boolean mIs24hMode = false;
    private String mPreviousTimeString = null;
    private int mPreviousHour = -1;
    private int mPreviousMinute = -1;
    /**
     * Own calendar, so this clock can use a different time zone from the face. The instant still
     * comes from watchFace.getCurrentTime().
     */
    private Calendar mCalendar;

    public DigitalClockLayer() {
        mCalendar = Calendar.getInstance();
    }

    @Override
    protected void preDraw(WatchFace watchFace, Canvas canvas) {
        super.preDraw(watchFace, canvas);
        // The text is refreshed on every draw, before the layer's transform is applied.
        setText(getCurrentTimeString(watchFace));
    }

    /** Returns if DigitalClockLayer has 24hMode set to true or false. */
    public boolean is24hMode() {
        return mIs24hMode;
    }

    /**
     * Set DigitalClockLayer to 24h Mode or leave it in 12h Mode; both are formatted as hh:mm.
     * @param is24hMode true for 24h Mode, false for 12h Mode
     */
    public void setIs24hMode(boolean is24hMode) {
        mIs24hMode = is24hMode;
        mPreviousHour = -1;
    }

    public void setTimeZone(TimeZone tz) {
        mCalendar.setTimeZone(tz);
    }

    private String getCurrentTimeString(WatchFace watchFace) {
        String currentTimeString;
        mCalendar.setTimeInMillis(watchFace.getCurrentTime());
        int hours = mCalendar.get(Calendar.HOUR_OF_DAY); //24 hr clock time
        int minutes = mCalendar.get(Calendar.MINUTE);

        // The string is rebuilt only when the hour or minute changes or the mode is set. The -1
        // values force a build on the first draw.
        if (hours != mPreviousHour || minutes != mPreviousMinute) {
            currentTimeString = getHourString(mCalendar) + ":" + getMinuteString(mCalendar);

            mPreviousTimeString = currentTimeString;
            mPreviousHour = hours;
            mPreviousMinute = minutes;
        } else {
            currentTimeString = mPreviousTimeString;
        }

        return currentTimeString;
    }

    private String getHourString(Calendar calendar) {
        int hours = calendar.get(Calendar.HOUR_OF_DAY); // military/24 hr clock time
        // In 12h mode, 13..23 become 1..11, 0 becomes 12, and 12 stays 12. For example, 00:05
        // gives "12:05" and 15:07 gives "03:07". No AM/PM marker is added.
        if (!mIs24hMode && hours > 12) {
            hours -= 12; // no military/24 hr time in the UI
        }
        if (!mIs24hMode && hours == 0) {
            hours = 12; // midnight is 12 on a 12 hr clock
        }
        // Zero-padded to two digits, for example 7 gives "07".
        return (hours < 10) ? "0" + hours : String.valueOf(hours);
    }

    private String getMinuteString(Calendar calendar) {
        int minutes = calendar.get(Calendar.MINUTE);
        return (minutes < 10) ? "0" + minutes : String.valueOf(minutes);
    }
}

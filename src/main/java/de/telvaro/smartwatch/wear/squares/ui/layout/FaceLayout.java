/*
 * Holds the seven active colours each subclass passes in, and derives the ambient ones from the
 * render config's low-bit flag. The date and seconds colours have no ambient variant here, and the
 * ambient background is black in both modes.
 */
package de.telvaro.smartwatch.wear.squares.ui.layout;

import android.graphics.Color;

import co.caldevo.library.render.config.RenderConfig;

/**
 * The colours of the watch face's layers for one shape and style. The date ring is translucent, as
 * the time text drawn before it sits under it. Ambient colours are shared: black and greys, pure
 * black and white where the device's ambient mode is low-bit.
 */
public abstract class FaceLayout {
    private final RenderConfig mConfig;
    private final int mBackgroundColor;
    private final int mShadowColor;
    private final int mDateColor;
    private final int mSecondsColor;
    private final int mHoursColor;
    private final int mMinutesColor;
    private final int mExtraColor;

    /**
     * Subclasses pass colours in this order: background, shadow, date, seconds, hours, minutes,
     * extra. A swap still compiles, since all are ints.
     */
    FaceLayout(RenderConfig config, int backgroundColor, int shadowColor, int dateColor, int secondsColor,
               int hoursColor, int minutesColor, int extraColor) {
        mConfig = config;
        mBackgroundColor = backgroundColor;
        mShadowColor = shadowColor;
        mDateColor = dateColor;
        mSecondsColor = secondsColor;
        mHoursColor = hoursColor;
        mMinutesColor = minutesColor;
        mExtraColor = extraColor;
    }

    private int ambient(int lowBitColor, int color) {
        // The low-bit flag is read on each call, not stored at construction; the first argument is
        // the low-bit colour.
        return mConfig.isLowBitAmbient() ? lowBitColor : color;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public int getAmbientBackgroundColor() {
        return Color.BLACK;
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public int getAmbientShadowColor() {
        return ambient(Color.BLACK, Color.rgb(24, 24, 24));
    }

    public int getDateColor() {
        return mDateColor;
    }

    public int getSecondsColor() {
        return mSecondsColor;
    }

    public int getHoursColor() {
        return mHoursColor;
    }

    public int getAmbientHoursColor() {
        // Ambient greys fall from 200 for hours to 170 for minutes to 128 for extra, so the hours
        // stay brightest; on low-bit screens all three become white.
        return ambient(Color.WHITE, Color.rgb(200, 200, 200));
    }

    public int getMinutesColor() {
        return mMinutesColor;
    }

    public int getAmbientMinutesColor() {
        return ambient(Color.WHITE, Color.rgb(170, 170, 170));
    }

    public int getExtraColor() {
        return mExtraColor;
    }

    public int getAmbientExtraColor() {
        return ambient(Color.WHITE, Color.rgb(128, 128, 128));
    }
}

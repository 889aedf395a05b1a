/*
 * Builds a complete analog watch face in onCreate by adding layers to the face obtained from the
 * base activity: background, optional text, a date window with the day number, a seconds dial with
 * its hand, hour and minute hands, and a center screw. Subclasses choose every image through the
 * abstract getters and may add text through applyTextLayers, while this class fixes the positions,
 * sizes and order of the layers. The getters and applyTextLayers run during onCreate, after
 * mWatchFace and mScaledDrawable are set, so subclasses can rely on both fields.
 */
package de.telvaro.smartwatch.wear.squares.ui.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import co.caldevo.library.ui.scaling.ScaledDrawable;
import co.caldevo.library.ui.activities.AnotherWatchFaceActivity;
import co.caldevo.library.ui.views.WatchFace;
import co.caldevo.library.ui.views.layers.DayOfMonthLayer;
import co.caldevo.library.ui.views.layers.DrawableLayer;
import co.caldevo.library.ui.views.layers.HourHandLayer;
import co.caldevo.library.ui.views.layers.MinuteHandLayer;
import co.caldevo.library.ui.views.layers.SecondsHandLayer;

import pl.tellezo.android.utils.graphics.TypefaceFactory;

public abstract class SquaresActivity extends AnotherWatchFaceActivity {
    /**
     * Text colors shared with subclasses for their text layers.
     */
    protected static final int COLOR_WHITE = Color.WHITE;
    protected static final int COLOR_GREY = Color.rgb(192, 192, 192);

    protected WatchFace mWatchFace;
    protected ScaledDrawable mScaledDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These fields must be assigned before any layer is built, because the getters and
        // applyTextLayers read them.
        mWatchFace = getWatchFace();
        mScaledDrawable = getScaledDrawable();

        final Typeface typeface = TypefaceFactory.get(this, "fonts/HelveticaNeue.ttf");

        // Multiplier taken from the scaled drawables and applied to text sizes so they match the
        // images. For example, the date digits get 28 * 1.25 = 35 at a scale of 1.25.
        final float scale = mScaledDrawable.getScale();

        // Background layer
        DrawableLayer drawableLayer = new DrawableLayer();
        drawableLayer.setActiveDrawable(getActiveBackground());
        drawableLayer.setDimmedDrawable(getDimmedBackground());
        mWatchFace.addLayer(drawableLayer);

        // Runs between the background and date layers, so any subclass text is added directly
        // after the background.
        applyTextLayers();

        // Date background layer
        drawableLayer = new DrawableLayer();
        drawableLayer.setActiveDrawable(getDateActiveBackground());
        drawableLayer.setDimmedDrawable(getDateDimmedBackground());
        // The date background and the day-of-month text share the x position 0.88, which puts the
        // number at the date window's position.
        drawableLayer.setPositionX(0.88f);
        mWatchFace.addLayer(drawableLayer);

        // Date text layer
        final DayOfMonthLayer dayOfMonthLayer = new DayOfMonthLayer();
        dayOfMonthLayer.setAnchorY(0.85f);
        dayOfMonthLayer.setPositionX(0.88f);
        dayOfMonthLayer.setTypeface(typeface);
        dayOfMonthLayer.setTextSize(28f * scale);
        mWatchFace.addLayer(dayOfMonthLayer);

        // Seconds complication background layer
        drawableLayer = new DrawableLayer();
        drawableLayer.setActiveDrawable(getSecondsFaceDrawable());
        // The same getter feeds both states, so the seconds dial looks the same whether active or
        // dimmed.
        drawableLayer.setDimmedDrawable(getSecondsFaceDrawable());
        drawableLayer.setHideWhenNotActive(true);
        drawableLayer.setPositionY(0.72f);
        mWatchFace.addLayer(drawableLayer);

        // Seconds complication seconds hand
        final SecondsHandLayer secondsHandLayer = new SecondsHandLayer();
        secondsHandLayer.setActiveDrawable(getSecondHandDrawable());
        secondsHandLayer.setDimmedDrawable(getSecondHandDrawable());
        secondsHandLayer.setHideWhenNotActive(true);
        // The dial and its hand share y position 0.72 and both set hideWhenNotActive, so the hand
        // is placed at the dial's position and follows the same hiding rule.
        secondsHandLayer.setPositionY(0.72f);
        mWatchFace.addLayer(secondsHandLayer);

        // Hour hand layer
        final HourHandLayer hourHandLayer = new HourHandLayer();
        hourHandLayer.setActiveDrawable(getHourHandActiveDrawable());
        hourHandLayer.setDimmedDrawable(getHourHandInactiveDrawable());
        mWatchFace.addLayer(hourHandLayer);

        // Minute hand layer
        final MinuteHandLayer minuteHandLayer = new MinuteHandLayer();
        minuteHandLayer.setActiveDrawable(getMinuteHandActiveDrawable());
        minuteHandLayer.setDimmedDrawable(getMinuteHandInactiveDrawable());
        mWatchFace.addLayer(minuteHandLayer);

        // Screw layer
        drawableLayer = new DrawableLayer();
        drawableLayer.setActiveDrawable(getScrewActiveDrawable());
        drawableLayer.setDimmedDrawable(getScrewInactiveDrawable());
        mWatchFace.addLayer(drawableLayer);
    }

    protected abstract void applyTextLayers();

    protected abstract Drawable getActiveBackground();

    protected abstract Drawable getDimmedBackground();

    protected abstract Drawable getDateActiveBackground();

    protected abstract Drawable getDateDimmedBackground();

    protected abstract Drawable getSecondsFaceDrawable();

    protected abstract Drawable getHourHandActiveDrawable();

    protected abstract Drawable getHourHandInactiveDrawable();

    protected abstract Drawable getMinuteHandActiveDrawable();

    protected abstract Drawable getMinuteHandInactiveDrawable();

    protected abstract Drawable getSecondHandDrawable();

    protected abstract Drawable getScrewActiveDrawable();

    protected abstract Drawable getScrewInactiveDrawable();
}

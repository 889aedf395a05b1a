/*
 * Gives the Squares face its bordered look. Unlike the Circles variants, it supplies separate
 * active and inactive images for the background, date window, hands and screw, while the seconds
 * dial and its hand each use one image for both states. It also adds three lines of text between
 * the background and the date window. Every getter reads mScaledDrawable, which the base onCreate
 * sets before the first call.
 */
package de.telvaro.smartwatch.wear.squares.ui.activities;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import co.caldevo.library.ui.views.layers.TextLayer;

import pl.tellezo.android.utils.graphics.TypefaceFactory;

import watch.face.android.wear.squares.R;

public class SquaresBorderActivity extends SquaresActivity {
    @Override
    protected Drawable getActiveBackground() {
        return mScaledDrawable.getScaledDrawable(R.drawable.standard_bg_application_active);
    }

    /**
     * Used for the dimmed state of the background layer. The base class pairs it with
     * getActiveBackground on the same layer.
     */
    @Override
    protected Drawable getDimmedBackground() {
        return mScaledDrawable.getScaledDrawable(R.drawable.standard_bg_application_inactive);
    }

    @Override
    protected Drawable getDateActiveBackground() {
        return mScaledDrawable.getScaledDrawable(R.drawable.standard_l_date_active);
    }

    @Override
    protected Drawable getDateDimmedBackground() {
        return mScaledDrawable.getScaledDrawable(R.drawable.standard_l_date_inactive);
    }

    @Override
    protected Drawable getSecondsFaceDrawable() {
        return mScaledDrawable.getScaledDrawable(R.drawable.standard_scc_face);
    }

    @Override
    protected Drawable getHourHandActiveDrawable() {
        return mScaledDrawable.getScaledDrawable(R.drawable.standard_lc_hour_hand_active);
    }

    @Override
    protected Drawable getHourHandInactiveDrawable() {
        return mScaledDrawable.getScaledDrawable(R.drawable.standard_lc_hour_hand_inactive);
    }

    @Override
    protected Drawable getMinuteHandActiveDrawable() {
        return mScaledDrawable.getScaledDrawable(R.drawable.standard_lc_minute_hand_active);
    }

    @Override
    protected Drawable getMinuteHandInactiveDrawable() {
        return mScaledDrawable.getScaledDrawable(R.drawable.standard_lc_minute_hand_inactive);
    }

    @Override
    protected Drawable getSecondHandDrawable() {
        return mScaledDrawable.getScaledDrawable(R.drawable.standard_scc_seconds_hand);
    }

    @Override
    protected Drawable getScrewActiveDrawable() {
        return mScaledDrawable.getScaledDrawable(R.drawable.standard_lc_screw_active);
    }

    @Override
    protected Drawable getScrewInactiveDrawable() {
        return mScaledDrawable.getScaledDrawable(R.drawable.standard_lc_screw_inactive);
    }

    /**
     * Runs inside the base onCreate after mWatchFace is assigned, so its context is available for
     * loading the typeface.
     */
    @Override
    protected void applyTextLayers() {
        Typeface typeface = TypefaceFactory.get(mWatchFace.getContext(), "fonts/HelveticaNeue.ttf");

        TextLayer textLayer = new TextLayer();
        textLayer.setActiveColor(COLOR_GREY);
        textLayer.setDimmedColor(COLOR_WHITE);
        textLayer.setTypeface(typeface);
        // The title is size 18 scaled, for instance 18 * 2 = 36 at a scale of 2, and the two lines
        // after it use size 12 scaled.
        textLayer.setTextSize(18.f * mScaledDrawable.getScale());
        // The three lines take increasing y positions 0.2, 0.26 and 0.3, with the larger title
        // first.
        textLayer.setPositionY(0.2f);
        textLayer.setText("Squares");
        mWatchFace.addLayer(textLayer);

        textLayer = new TextLayer();
        textLayer.setActiveColor(COLOR_GREY);
        textLayer.setDimmedColor(COLOR_WHITE);
        textLayer.setTypeface(typeface);
        textLayer.setTextSize(12.f * mScaledDrawable.getScale());
        textLayer.setPositionY(0.26f);
        textLayer.setText("Smart Watch Face");
        mWatchFace.addLayer(textLayer);

        textLayer = new TextLayer();
        textLayer.setActiveColor(COLOR_GREY);
        textLayer.setDimmedColor(COLOR_WHITE);
        textLayer.setTypeface(typeface);
        textLayer.setTextSize(12.f * mScaledDrawable.getScale());
        textLayer.setPositionY(0.3f);
        textLayer.setText("Company");
        mWatchFace.addLayer(textLayer);
    }
}

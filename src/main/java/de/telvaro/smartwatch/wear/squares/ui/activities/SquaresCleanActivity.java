/*
 * Uses the same Squares images as the bordered variant except for the two background images, which
 * are the no-border versions, and it adds no text. The background, date window, hands and screw
 * have separate active and inactive images, while the seconds dial and its hand each use one
 * image. The getters read mScaledDrawable, which the base onCreate assigns before calling them.
 */
package de.telvaro.smartwatch.wear.squares.ui.activities;

import android.graphics.drawable.Drawable;

import watch.face.android.wear.squares.R;

public class SquaresCleanActivity extends SquaresActivity {
    @Override
    protected Drawable getActiveBackground() {
        // Only the two background getters differ from SquaresBorderActivity, and every other
        // getter returns the same resources.
        return mScaledDrawable.getScaledDrawable(R.drawable.standard_bg_application_active_no_border);
    }

    @Override
    protected Drawable getDimmedBackground() {
        return mScaledDrawable.getScaledDrawable(R.drawable.standard_bg_application_inactive_no_border);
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
     * Empty, so the base onCreate adds nothing between the background and date layers.
     */
    @Override
    protected void applyTextLayers() {

    }
}

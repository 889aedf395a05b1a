/*
 * Uses the same black Circles images as the bordered variant, with one resource per element for
 * both the active and dimmed states, but adds no text. Each getter reads mScaledDrawable, which
 * the base onCreate assigns before calling any of them.
 */
package de.telvaro.smartwatch.wear.squares.ui.activities;

import android.graphics.drawable.Drawable;

import watch.face.android.wear.squares.R;

public class CirclesCleanActivity extends SquaresActivity {
	@Override
	protected Drawable getActiveBackground() {
		return mScaledDrawable.getScaledDrawable(R.drawable.bg_black);
	}

	@Override
	protected Drawable getDimmedBackground() {
		return mScaledDrawable.getScaledDrawable(R.drawable.bg_black);
	}

	@Override
	protected Drawable getDateActiveBackground() {
		return mScaledDrawable.getScaledDrawable(R.drawable.bg_black_date);
	}

	@Override
	protected Drawable getDateDimmedBackground() {
		return mScaledDrawable.getScaledDrawable(R.drawable.bg_black_date);
	}

	@Override
	protected Drawable getSecondsFaceDrawable() {
		// The base onCreate calls this twice, once for the active state and once for the dimmed
		// state of the seconds dial.
		return mScaledDrawable.getScaledDrawable(R.drawable.bg_black_chrono);
	}

	@Override
	protected Drawable getHourHandActiveDrawable() {
		return mScaledDrawable.getScaledDrawable(R.drawable.hour_hand);
	}

	@Override
	protected Drawable getHourHandInactiveDrawable() {
		return mScaledDrawable.getScaledDrawable(R.drawable.hour_hand);
	}

	@Override
	protected Drawable getMinuteHandActiveDrawable() {
		return mScaledDrawable.getScaledDrawable(R.drawable.minute_hand);
	}

	@Override
	protected Drawable getMinuteHandInactiveDrawable() {
		return mScaledDrawable.getScaledDrawable(R.drawable.minute_hand);
	}

	@Override
	protected Drawable getSecondHandDrawable() {
		return mScaledDrawable.getScaledDrawable(R.drawable.second_hand);
	}

	@Override
	protected Drawable getScrewActiveDrawable() {
		return mScaledDrawable.getScaledDrawable(R.drawable.middle);
	}

	@Override
	protected Drawable getScrewInactiveDrawable() {
		return mScaledDrawable.getScaledDrawable(R.drawable.middle);
	}

	/**
	 * Left empty, so the base onCreate adds no text layers between the background and the date
	 * layers.
	 */
	@Override
	protected void applyTextLayers() {
	}
}

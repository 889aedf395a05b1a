/*
 * Supplies the Circles look to the shared watch face setup: a plain black background, date window
 * and seconds dial images, and three lines of text. It uses one resource for both the active and
 * dimmed state of every element. Every getter reads mScaledDrawable, which the base onCreate
 * assigns before it calls any of them.
 */
package de.telvaro.smartwatch.wear.squares.ui.activities;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import co.caldevo.library.ui.views.layers.TextLayer;

import pl.tellezo.android.utils.graphics.TypefaceFactory;

import watch.face.android.wear.squares.R;

public class CirclesBorderActivity extends SquaresActivity {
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
	 * The base onCreate calls this right after adding the background layer and before the date
	 * layer. By then mWatchFace is already set, so its context can be used here.
	 */
	@Override
	protected void applyTextLayers() {
		Typeface typeface = TypefaceFactory.get(mWatchFace.getContext(), "fonts/HelveticaNeue.ttf");

		// Each line of text gets its own TextLayer with a grey active color and a white dimmed
		// color. All three lines share one typeface.
		TextLayer textLayer = new TextLayer();
		textLayer.setActiveColor(COLOR_GREY);
		textLayer.setDimmedColor(COLOR_WHITE);
		textLayer.setTypeface(typeface);
		// The size scales with the drawable scale, for example 18 * 1.5 = 27 at a scale of 1.5, so
		// the text keeps its proportion to the scaled images.
		textLayer.setTextSize(18.f * mScaledDrawable.getScale());
		textLayer.setPositionY(0.2f);
		textLayer.setText("Circles");
		mWatchFace.addLayer(textLayer);

		textLayer = new TextLayer();
		textLayer.setActiveColor(COLOR_GREY);
		textLayer.setDimmedColor(COLOR_WHITE);
		textLayer.setTypeface(typeface);
		textLayer.setTextSize(12.f * mScaledDrawable.getScale());
		// The two smaller lines use size 12 instead of 18 and take y positions 0.26 and 0.3, after
		// the title at 0.2.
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

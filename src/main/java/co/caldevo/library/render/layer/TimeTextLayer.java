/*
 * Overrides getText to format each frame's time, asking the device for its 12- or 24-hour setting
 * on every draw.
 */
package co.caldevo.library.render.layer;

import android.text.format.DateFormat;

import co.caldevo.library.render.LayerRenderer;

import java.util.Calendar;

/**
 * The current time as hh:mm, in 12 or 24 hours as the device is set, at its position.
 */
public class TimeTextLayer extends TextLayer {

    @Override
    protected String getText(LayerRenderer renderer, Calendar time) {
        boolean is24Hours = DateFormat.is24HourFormat(renderer.getContext());
        // 14:05 shows as 14:05 or as 02:05, because hh pads single-digit hours.
        return DateFormat.format(is24Hours ? "HH:mm" : "hh:mm", time).toString();
    }

    public void setPosition(float positionX, float positionY) {
        mPositionX = positionX;
        mPositionY = positionY;
    }
}

/*
 * Base of every drawable layer. draw sets the paint's colour from the renderer's ambient state,
 * then hands off to the subclass's onDraw, which reads sizes as fractions of radiusOf.
 * LayerRenderer checks isVisible and isAmbientMode before calling draw.
 */
package co.caldevo.library.render.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import co.caldevo.library.render.LayerRenderer;

import java.util.Calendar;

/**
 * A layer that a LayerRenderer draws: its colour and its ambient colour, white unless set, whether
 * it is visible and whether it shows in ambient mode.
 */
public abstract class Layer {
    /**
     * One paint per layer, with its colour reset on every draw. Subclasses set the stroke, cap,
     * text alignment and typeface on it once.
     */
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor = Color.WHITE;
    private int mAmbientColor = Color.WHITE;
    private boolean mVisible = true;
    private boolean mAmbientMode = true;

    /**
     * Sets the paint to the colour for the renderer's mode, then draws the layer.
     */
    public void draw(LayerRenderer renderer, Canvas canvas, Rect bounds, Calendar time) {
        // setColor also resets the alpha from the colour, which undoes any per-frame alpha change
        // from the previous draw.
        mPaint.setColor(renderer.isAmbientMode() ? mAmbientColor : mColor);
        onDraw(renderer, canvas, bounds, time);
    }

    protected abstract void onDraw(LayerRenderer renderer, Canvas canvas, Rect bounds, Calendar time);

    /** Half the shorter side of the bounds. */
    protected static float radiusOf(Rect bounds) {
        // For example, 320 by 290 bounds give 145.
        return Math.min(bounds.width(), bounds.height()) / 2f;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setAmbientColor(int ambientColor) {
        mAmbientColor = ambientColor;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isAmbientMode() {
        return mAmbientMode;
    }

    /** Whether the layer shows in ambient mode. */
    public void setAmbientMode(boolean ambientMode) {
        mAmbientMode = ambientMode;
    }
}

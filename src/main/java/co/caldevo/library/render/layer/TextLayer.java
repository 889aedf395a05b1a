/*
 * Draws one line of text centred horizontally at a point given as fractions of the bounds.
 * Subclasses override getText to supply the text for each frame, as TimeTextLayer does.
 */
package co.caldevo.library.render.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import co.caldevo.library.render.LayerRenderer;

import java.util.Calendar;

/**
 * Text centred across at its position: fractions of the face's width and height, its baseline at
 * the vertical one.
 */
public class TextLayer extends Layer {
    protected float mPositionX = 0.5f;
    protected float mPositionY = 0.5f;
    private String mText;

    public TextLayer() {
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(LayerRenderer renderer, Canvas canvas, Rect bounds, Calendar time) {
        String text = getText(renderer, time);
        // With no text set, nothing is drawn.
        if (text != null) {
            // For example, bounds 320 wide starting at 0 with a 0.5 position put the centre at x
            // 160. y is the baseline, so the text sits above it.
            canvas.drawText(text, bounds.left + mPositionX * bounds.width(), bounds.top + mPositionY * bounds.height(), mPaint);
        }
    }

    protected String getText(LayerRenderer renderer, Calendar time) {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTypeface(Typeface typeface) {
        mPaint.setTypeface(typeface);
    }

    public void setTextSize(float textSize) {
        mPaint.setTextSize(textSize);
    }

    public void setVerticalPosition(float positionY) {
        mPositionY = positionY;
    }
}

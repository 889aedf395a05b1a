/*
 * Base of the hour and minute hands. Subclasses supply a fixed length and width and an angle for
 * the time. onDraw rotates the canvas about the centre and draws a round-capped line straight up.
 */
package co.caldevo.library.render.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import co.caldevo.library.render.LayerRenderer;

import java.util.Calendar;

/**
 * A hand from the face's centre, turned clockwise from 12 by the angle of the time; its length and
 * width are fractions of the face's radius.
 */
abstract class HandLayer extends Layer {
    private final float mLength;
    private final float mWidth;

    HandLayer(float length, float width) {
        mLength = length;
        mWidth = width;
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Degrees clockwise from 12 at that time. */
    abstract float getAngle(Calendar time);

    @Override
    protected void onDraw(LayerRenderer renderer, Canvas canvas, Rect bounds, Calendar time) {
        float radius = radiusOf(bounds);
        mPaint.setStrokeWidth(mWidth * radius);
        canvas.save();
        // Rotating the canvas and then drawing toward negative y puts angle 0 at 12. Save and
        // restore keep the rotation from reaching later layers.
        canvas.rotate(getAngle(time), bounds.exactCenterX(), bounds.exactCenterY());
        canvas.drawLine(bounds.exactCenterX(), bounds.exactCenterY(), bounds.exactCenterX(),
                bounds.exactCenterY() - mLength * radius, mPaint);
        canvas.restore();
    }
}

/*
 * Draws a filled disc or a ring as a single stroked circle centred on the bounds. The stroke width
 * comes from the two radius fractions and the face radius.
 */
package co.caldevo.library.render.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import co.caldevo.library.render.LayerRenderer;

import java.util.Calendar;

/**
 * A disc, or a ring, from its inner to its outer radius: fractions of the face's radius, 0 and 1
 * unless set.
 */
public class CircleLayer extends Layer {
    private float mInnerRadius = 0f;
    private float mOuterRadius = 1f;

    public CircleLayer() {
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(LayerRenderer renderer, Canvas canvas, Rect bounds, Calendar time) {
        float radius = radiusOf(bounds);
        // A stroke as wide as the ring, along its middle; with no inner radius it fills the disc.
        mPaint.setStrokeWidth((mOuterRadius - mInnerRadius) * radius);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), (mInnerRadius + mOuterRadius) / 2 * radius, mPaint);
    }

    public void setInnerRadius(float innerRadius) {
        mInnerRadius = innerRadius;
    }

    public void setOuterRadius(float outerRadius) {
        mOuterRadius = outerRadius;
    }
}

/*
 * Draws the seconds mark as a 3 px line from its inner radius out to the face edge, rotated about
 * the centre by six degrees per second.
 */
package co.caldevo.library.render.layer;

import android.graphics.Canvas;
import android.graphics.Rect;

import co.caldevo.library.render.LayerRenderer;

import java.util.Calendar;

/**
 * A mark at the seconds angle from its inner radius, a fraction of the face's radius, to the edge.
 * It sweeps smoothly, or ticks by the second; dimmed, it is drawn at half its alpha.
 */
public class SecondsLayer extends Layer {
    private float mInnerRadius = 0f;
    private boolean mSweeping = true;
    private boolean mDimmed;

    public SecondsLayer() {
        mPaint.setStrokeWidth(3f);
    }

    @Override
    protected void onDraw(LayerRenderer renderer, Canvas canvas, Rect bounds, Calendar time) {
        float seconds = time.get(Calendar.SECOND);
        if (mSweeping) {
            // Sweeping adds the milliseconds, so 15.5 s gives 93 degrees rather than 90.
            seconds += time.get(Calendar.MILLISECOND) / 1000f;
        }
        if (mDimmed) {
            // The halving does not compound over frames, because Layer.draw resets the alpha from
            // the colour first. Opaque 255 becomes 127.
            mPaint.setAlpha(mPaint.getAlpha() / 2);
        }
        float radius = radiusOf(bounds);
        canvas.save();
        canvas.rotate(seconds * 6, bounds.exactCenterX(), bounds.exactCenterY());
        // The line is drawn upward from the centre before rotation, so zero seconds points at 12.
        canvas.drawLine(bounds.exactCenterX(), bounds.exactCenterY() - mInnerRadius * radius,
                bounds.exactCenterX(), bounds.exactCenterY() - radius, mPaint);
        canvas.restore();
    }

    public void setInnerRadius(float innerRadius) {
        mInnerRadius = innerRadius;
    }

    public void setSweeping(boolean sweeping) {
        mSweeping = sweeping;
    }

    public void setDimmed(boolean dimmed) {
        mDimmed = dimmed;
    }
}

/*
 * Draws up to three drawables centered on the watch face: a background, a progress image that is
 * partly erased to show a fraction, and an icon on top. init must run before onDraw, because it
 * builds the erasing paint that onDraw uses. The setters only store references and the progress
 * value, so changes appear on the next draw, and any drawable left null is skipped.
 */
package co.caldevo.library.ui.views.layers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import co.caldevo.library.ui.views.WatchFace;

public class RoundProgressLayer extends BasicLayer {

    /**
     * Reused on every draw. It holds the progress drawable's bounds padded by 10 pixels on each
     * side and serves both as the offscreen layer bounds and as the oval for the erasing arc.
     */
    private final RectF mProgressMaskRect = new RectF();

    private Paint mProgressMaskPaint;

    private Drawable mBackgroundDrawable;
    private Drawable mIconDrawable;
    private Drawable mProgressDrawable;
    /**
     * Fraction of the progress drawable left visible. The default of 1 gives a sweep of 0, so
     * nothing is erased.
     */
    private float mProgress = 1f;

    @Override
    public void init(WatchFace watchFace) {
        super.init(watchFace);

        mProgressMaskPaint = new Paint();
        mProgressMaskPaint.setColor(Color.BLACK);
        // DST_OUT clears destination pixels wherever this opaque paint draws, so the arc removes
        // part of the progress drawable instead of painting black over it.
        mProgressMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    public void onDraw(WatchFace watchFace, Canvas canvas) {
        super.onDraw(watchFace, canvas);

        float x = watchFace.getWatchFaceCenter().x;
        float y = watchFace.getWatchFaceCenter().y;

        if (mBackgroundDrawable != null) {
            final float backgroundHalfWidth = mBackgroundDrawable.getIntrinsicWidth() / 2f;
            final float backgroundHalfHeight = mBackgroundDrawable.getIntrinsicHeight() / 2f;

            mBackgroundDrawable.setBounds((int) (x - backgroundHalfWidth), (int) (y - backgroundHalfHeight), (int) (x + backgroundHalfWidth), (int) (y + backgroundHalfHeight));
            mBackgroundDrawable.draw(canvas);
        }

        if (mProgressDrawable != null) {
            final float progressHalfWidth = mProgressDrawable.getIntrinsicWidth() / 2f;
            final float progressHalfHeight = mProgressDrawable.getIntrinsicHeight() / 2f;
            // The 10 pixel padding makes the arc's oval larger than the drawable, so the wedge
            // reaches the drawable's corners.
            mProgressMaskRect.set(x - progressHalfWidth - 10, y - progressHalfHeight - 10, x + progressHalfWidth + 10, y + progressHalfHeight + 10);

            // The offscreen layer lets the DST_OUT arc erase only the progress drawable
            canvas.saveLayer(mProgressMaskRect, null, 0);

            mProgressDrawable.setBounds((int) (x - progressHalfWidth), (int) (y - progressHalfHeight), (int) (x + progressHalfWidth), (int) (y + progressHalfHeight));
            mProgressDrawable.draw(canvas);

            // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise over the unfinished
            // part, and the true flag draws a pie wedge to the center. For example, progress 0.25
            // gives a sweep of 0.75 * 360 = 270 degrees, which erases from 12 to 9 o'clock and
            // leaves the quarter from 9 to 12 visible.
            canvas.drawArc(mProgressMaskRect, -90, (1f - mProgress) * 360, true, mProgressMaskPaint);
            // Restoring composites the partly erased layer back onto the canvas. Without it, later
            // drawing would go into the offscreen layer.
            canvas.restore();
        }

        // The icon is drawn after the layer is restored, so the arc never erases it.
        if (mIconDrawable != null) {
            final float iconHalfWidth = mIconDrawable.getIntrinsicWidth() / 2f;
            final float iconHalfHeight = mIconDrawable.getIntrinsicHeight() / 2f;

            mIconDrawable.setBounds((int) (x - iconHalfWidth), (int) (y - iconHalfHeight), (int) (x + iconHalfWidth), (int) (y + iconHalfHeight));
            mIconDrawable.draw(canvas);
        }
    }

    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        mBackgroundDrawable = backgroundDrawable;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        mIconDrawable = iconDrawable;
    }

    public void setProgressDrawable(Drawable progressDrawable) {
        mProgressDrawable = progressDrawable;
    }

    public void setProgress(float progress) {
        // clamp is given 0 and 1 as bounds, so values outside that range never reach the sweep
        // computed in onDraw.
        mProgress = clamp(0f, progress, 1f);
    }
}

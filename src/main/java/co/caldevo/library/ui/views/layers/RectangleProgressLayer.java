/*
 * Draws a filled rectangle whose top edge drops as progress falls, then draws a drawable centred
 * on the watch face over it. Both are rotated together about one axis. The rectangle is given by
 * four distances from the watch face centre and is drawn only when all four are positive. Nothing
 * at all is drawn while no background drawable is set.
 */
package co.caldevo.library.ui.views.layers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import co.caldevo.library.ui.views.WatchFace;

/**
 * A WatchFaceLayer layer that displays a background drawable over a rectangular progress mask,
 * for watch face designs that show progress as a filling rectangle.
 */
public class RectangleProgressLayer extends BasicLayer {

    private Drawable mBackgroundDrawable;

    /**
     * -1 marks an unset distance; any value of zero or less skips the mask.
     */
    private float mProgressMaskTop  = -1;
    private float mProgressMaskBottom  = -1;
    private float mProgressMaskLeft  = -1;
    private float mProgressMaskRight  = -1;

    private float mProgressMaskRotationDegree = 0;

    private PointF mProgressMaskRotationAxis;
    private Paint mProgressMaskPaint;

    /**
     * Starts at 1, a full mask; setProgress passes new values through clamp with bounds 0 and 1.
     */
    private float mProgress = 1f;

    /**
     * The white paint and the centre axis set here replace any paint or axis set earlier through
     * their setters.
     */
    public void init(WatchFace watchFace) {
        super.init(watchFace);

        mProgressMaskPaint = new Paint();
        mProgressMaskPaint.setColor(Color.WHITE);
        mProgressMaskRotationAxis = watchFace.getWatchFaceCenter();
    }

    public void onDraw(WatchFace watchFace, Canvas canvas) {
        super.onDraw(watchFace, canvas);

        float centerX = watchFace.getWatchFaceCenter().x;
        float centerY = watchFace.getWatchFaceCenter().y;

        if (mBackgroundDrawable != null) {
            canvas.save();
            canvas.rotate(mProgressMaskRotationDegree, mProgressMaskRotationAxis.x, mProgressMaskRotationAxis.y);

            if (mProgressMaskTop > 0 && mProgressMaskBottom > 0 && mProgressMaskLeft > 0 && mProgressMaskRight > 0) {
                // Only the top edge moves. With top 50, bottom 50 and progress 0.25, the offset is
                // 75, so the top edge sits 25 below the centre and the rectangle keeps 25 of its
                // 100 pixels of height.
                float heightOffset = (1 - mProgress) * (mProgressMaskTop + mProgressMaskBottom);
                RectF progressMaskRect = new RectF(centerX - mProgressMaskLeft, centerY - mProgressMaskTop + heightOffset, mProgressMaskRight + centerX, mProgressMaskBottom + centerY);
                canvas.drawRect(progressMaskRect, mProgressMaskPaint);
            }

            // The mask is drawn first, so the drawable is painted over it. The drawable is centred
            // on the watch face centre, not on the rotation axis.
            float dx = mBackgroundDrawable.getIntrinsicWidth() / 2f;
            float dy = mBackgroundDrawable.getIntrinsicHeight() / 2f;

            mBackgroundDrawable.setBounds((int)(centerX - dx), (int)(centerY - dy),
                    (int)(centerX + dx), (int)(centerY + dy));
            mBackgroundDrawable.draw(canvas);
            canvas.restore();
        }
    }

    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        mBackgroundDrawable = backgroundDrawable;
    }

    public void setProgressMaskTop(float progressMaskTop) {
        mProgressMaskTop = progressMaskTop;
    }

    public void setProgressMaskBottom(float progressMaskBottom) {
        mProgressMaskBottom = progressMaskBottom;
    }

    public void setProgressMaskLeft(float progressMaskLeft) {
        mProgressMaskLeft = progressMaskLeft;
    }

    public void setProgressMaskRight(float progressMaskRight) {
        mProgressMaskRight = progressMaskRight;
    }

    public void setProgressMaskRotationDegree(float progressMaskRotationDegree) {
        mProgressMaskRotationDegree = progressMaskRotationDegree;
    }

    public void setProgressMaskRotationAxis(PointF progressMaskRotationAxis) {
        mProgressMaskRotationAxis = progressMaskRotationAxis;
    }

    public void setProgressMaskPaint(Paint progressMaskPaint) {
        mProgressMaskPaint = progressMaskPaint;
    }

    public void setProgress(float progress) {
        mProgress = clamp(0, progress, 1);
    }

}

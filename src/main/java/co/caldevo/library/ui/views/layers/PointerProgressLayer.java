/*
 * Draws a drawable centred on a rotation axis and turned by a fixed offset plus the progress share
 * of a range. init points the axis at the watch face's centre object. onDraw applies the rotation
 * inside a saved canvas state, so it does not reach later drawing.
 */
package co.caldevo.library.ui.views.layers;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import co.caldevo.library.ui.views.WatchFace;

/**
 * A WatchFaceLayer layer that displays a rotatable pointer drawable reflecting a progress. You can
 * adjust the rotation axis, the rotation range and the static degree, and update the
 * current progress. The pointer is rotated accordingly.
 */
public class PointerProgressLayer extends BasicLayer {

    @Override
    public void init(WatchFace watchFace) {
        super.init(watchFace);
        // Runs after any earlier setRotationAxis call and replaces its value.
        mRotationAxis = watchFace.getWatchFaceCenter();
    }

    private Drawable mPointerDrawable;

    private PointF mRotationAxis;
    private float mRotationDegree = 0;
    private float mProgressRange = 180;
    private float mProgress = 0f;

    public void setPointerDrawable(Drawable pointerDrawable) {
        mPointerDrawable = pointerDrawable;
    }

    public Drawable getPointerDrawable() {
        return mPointerDrawable;
    }

    public void setRotationDegree(float rotationDegree) {
        mRotationDegree = rotationDegree;
    }

    public void setRotationAxis(PointF rotationAxis) {
        mRotationAxis = rotationAxis;
    }

    public void setProgressRange(float progressRange) {
        mProgressRange = progressRange;
    }

    public void setProgress(float progress) {
        // Passed through clamp with bounds 0 and 1 before it is used in the rotation.
        mProgress = clamp(0, progress, 1);
    }

    public void onDraw(WatchFace watchFace, Canvas canvas) {
        super.onDraw(watchFace, canvas);

        if (mPointerDrawable != null) {
            canvas.save();
            // The angle is mRotationDegree + mProgressRange * mProgress; e.g. -90 + 180 * 0.5 = 0
            // degrees.
            canvas.rotate(mRotationDegree + mProgressRange * mProgress, mRotationAxis.x, mRotationAxis.y);
            float dx = mPointerDrawable.getIntrinsicWidth() / 2f;
            float dy = mPointerDrawable.getIntrinsicHeight() / 2f;
            // Bounds are recomputed on every draw from the intrinsic size, which keeps the
            // drawable centred on the axis.
            mPointerDrawable.setBounds((int)(mRotationAxis.x - dx), (int)(mRotationAxis.y - dy),
                    (int)(mRotationAxis.x + dx), (int)(mRotationAxis.y + dy));
            mPointerDrawable.draw(canvas);
            canvas.restore();
        }
    }
}

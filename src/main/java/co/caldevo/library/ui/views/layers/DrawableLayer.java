/*
 * Draws one of two drawables, chosen by whether the watch is ON. The shift from BasicLayer and
 * then the rotation from getRotation are applied before the bounds are set, so the drawable turns
 * about the layer's position.
 */
package co.caldevo.library.ui.views.layers;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import co.caldevo.library.ui.activities.AnotherWatchFaceActivity;
import co.caldevo.library.ui.views.WatchFace;

/**
 * A drawable centred at the layer's position at its intrinsic size: the active one while the
 * watch is ON, the dimmed one otherwise. Subclasses may turn it about its centre.
 */
public class DrawableLayer extends BasicLayer {

    private Drawable mActiveDrawable;
    private Drawable mDimmedDrawable;

    @Override
    public void onDraw(WatchFace watchFace, Canvas canvas) {
        super.onDraw(watchFace, canvas);
        Drawable drawable = watchFace.getWatchState() == AnotherWatchFaceActivity.WatchState.ON
                ? mActiveDrawable : mDimmedDrawable;
        // A null drawable for the current state skips drawing, so a layer with only an active
        // drawable vanishes when the watch is not ON.
        if (drawable == null) {
            return;
        }
        PointF center = watchFace.getWatchFaceCenter();
        canvas.rotate(getRotation(watchFace), center.x, center.y);
        float dx = drawable.getIntrinsicWidth() / 2f;
        float dy = drawable.getIntrinsicHeight() / 2f;
        // Bounds are truncated to ints: centre (160, 160) and a 21x41 drawable give (149, 139,
        // 170, 180), which keeps the 21x41 size.
        drawable.setBounds((int) (center.x - dx), (int) (center.y - dy), (int) (center.x + dx), (int) (center.y + dy));
        drawable.draw(canvas);
    }

    /**
     * Degrees clockwise the drawable is turned; none here.
     */
    protected float getRotation(WatchFace watchFace) {
        return 0;
    }

    public void setActiveDrawable(Drawable activeDrawable) {
        mActiveDrawable = activeDrawable;
    }

    public void setDimmedDrawable(Drawable dimmedDrawable) {
        mDimmedDrawable = dimmedDrawable;
    }
}

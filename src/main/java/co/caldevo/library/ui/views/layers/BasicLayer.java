/*
 * Base for all layers: stores a position and a hide flag, and turns the position into a canvas
 * shift before subclasses draw. The lifecycle callbacks do nothing, so subclasses override only
 * what they need. isVisible is read by the caller, not by onDraw.
 */
package co.caldevo.library.ui.views.layers;

import android.graphics.Canvas;

import co.caldevo.library.ui.activities.AnotherWatchFaceActivity;
import co.caldevo.library.ui.views.WatchFace;
import co.caldevo.library.ui.views.WatchFaceLayer;

/**
 * A layer at a position on the face: fractions of its width and height, 0.5 its centre. onDraw
 * moves the canvas there, so a subclass that draws at the face centre lands at its position.
 */
public class BasicLayer implements WatchFaceLayer {

    private float mPositionX = 0.5f;
    private float mPositionY = 0.5f;
    private boolean mHideWhenNotActive;

    @Override
    public void init(WatchFace watchFace) {
    }

    @Override
    public void onDraw(WatchFace watchFace, Canvas canvas) {
        // The shift is the offset from the centre times the face size: position 0.75 on a
        // 320-pixel-wide face moves 80 pixels right, and 0.5 does not move.
        canvas.translate((mPositionX - 0.5f) * watchFace.getWatchFaceWidth(),
                (mPositionY - 0.5f) * watchFace.getWatchFaceHeight());
    }

    @Override
    public void onDestroy(WatchFace watchFace) {
    }

    @Override
    public void onWatchStateChanged(WatchFace watchFace, AnotherWatchFaceActivity.WatchState watchState) {
    }

    /**
     * Visible, unless it hides when not active and the watch is not ON.
     */
    @Override
    public boolean isVisible(WatchFace watchFace) {
        return !mHideWhenNotActive || watchFace.getWatchState() == AnotherWatchFaceActivity.WatchState.ON;
    }

    public void setPositionX(float positionX) {
        mPositionX = positionX;
    }

    public void setPositionY(float positionY) {
        mPositionY = positionY;
    }

    public void setHideWhenNotActive(boolean hideWhenNotActive) {
        mHideWhenNotActive = hideWhenNotActive;
    }

    /**
     * Pins val into [min, max], so clamp(0, 1.2, 1) is 1; if min exceeds max it returns min.
     */
    protected static float clamp(float min, float val, float max) {
        return Math.max(min, Math.min(val, max));
    }
}

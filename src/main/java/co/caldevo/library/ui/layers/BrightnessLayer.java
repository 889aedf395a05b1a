/*
 * Darkens the face by painting translucent black over it. There is one strength for the ON state
 * and another for every other state. Both strengths are chosen from level strings "1" to "6".
 */
package co.caldevo.library.ui.layers;

import android.graphics.Canvas;
import android.graphics.Color;

import co.caldevo.library.ui.WatchFace;

public class BrightnessLayer extends BasicLayer {
    /**
     * These are ARGB colors. 0 is fully transparent, so until a level is set the layer has no
     * visible effect.
     */
    private int mActiveBrightnessOverlay = 0;
    private int mDimmedBrightnessOverlay = 0;

    public BrightnessLayer() {
        super();
    }

    @Override
    protected void onDraw(WatchFace watchFace, Canvas canvas) {
        super.onDraw(watchFace, canvas);
        // AMBIENT and OFF both use the dimmed overlay.
        final int overlayColor =
                watchFace.getWatchState() == WatchFace.WatchState.ON
                        ? mActiveBrightnessOverlay
                        : mDimmedBrightnessOverlay;
        // drawColor fills the whole clip with source-over blending, so the layer's position and
        // rotation do not limit it. It darkens only what was drawn earlier; layers drawn later
        // stay on top.
        canvas.drawColor(overlayColor);
    }

    /** Configure the brightness layer with a desired brightness level (1-6, where 6 is the brightest) */
    public void setBrightnessLevel(String brightnessLevel) {
        setActiveBrightnessLevel(brightnessLevel);
        setDimmedBrightnessLevel(brightnessLevel);
    }

    /** Configure the brightness layer with a desired brightness level (1-6, where 6 is the brightest) */
    public void setActiveBrightnessLevel(String brightnessLevel) {
        mActiveBrightnessOverlay = brightnessLevelToColor(brightnessLevel);
    }

    /** Configure the brightness layer with a desired brightness level (1-6, where 6 is the brightest) */
    public void setDimmedBrightnessLevel(String brightnessLevel) {
        mDimmedBrightnessOverlay = brightnessLevelToColor(brightnessLevel);
    }

    /**
     * Calling equals on the literal makes null safe here. For example, "3" gives alpha 128 of 255,
     * which darkens by about half, and "1" gives 230, which darkens by about 90%. Any other
     * string, including null, gives 0, the same as "6".
     */
    private static int brightnessLevelToColor(String brightnessLevel) {
        int overlayColor = 0;
        if ("6".equals(brightnessLevel)) {
            overlayColor = 0;
        } else if ("5".equals(brightnessLevel)) {
            overlayColor = Color.argb(50, 0, 0, 0);
        } else if ("4".equals(brightnessLevel)) {
            overlayColor = Color.argb(101, 0, 0, 0);
        } else if ("3".equals(brightnessLevel)) {
            overlayColor = Color.argb(128, 0, 0, 0);
        } else if ("2".equals(brightnessLevel)) {
            overlayColor = Color.argb(178, 0, 0, 0);
        } else if ("1".equals(brightnessLevel)) {
            overlayColor = Color.argb(230, 0, 0, 0);
        }
        return overlayColor;
    }
}

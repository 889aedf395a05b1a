package co.caldevo.library.ui.views;

import android.graphics.Canvas;

import co.caldevo.library.ui.activities.AnotherWatchFaceActivity;

/**
 * A layer that is drawn in a WatchFace; layers are added with {@code WatchFace.addLayer()}.
 */
public interface WatchFaceLayer {

    /**
     * Initializes the layer, the watch face instance passed in contains useful information about the current
     * watch face.
     * @param watchFace The current watch face instance
     */
    void init(WatchFace watchFace);

    /**
     * Draws the layer.
     * @param watchFace The current watch face instance.
     * @param canvas On which the current layer should draw.
     */
    void onDraw(WatchFace watchFace, Canvas canvas);

    /**
     * Notifies when the layer can clean its resources.
     *
     * @param watchFace The current watch face instance.
     */
    void onDestroy(WatchFace watchFace);

    /**
     * Notifies when the watch face's state has changed.
     *
     * @param watchFace The current watch face.
     * @param watchState The current watch state.
     */
    void onWatchStateChanged(WatchFace watchFace, AnotherWatchFaceActivity.WatchState watchState);

    /**
     * Indicates whether this layer is visible, should be considered by subclasses while drawing.
     *
     * @param watchFace The current watch face.
     * @return {@code true} if visible, {@code false} otherwise.
     */
    boolean isVisible(WatchFace watchFace);
}

/*
 * Groups layers so they share one position and one lifecycle: each callback runs on the group,
 * then on every child in the order added. The group's own shift from BasicLayer stays in force for
 * all children, so a child's position offsets from the group's.
 */
package co.caldevo.library.ui.views.layers;

import android.graphics.Canvas;

import co.caldevo.library.ui.activities.AnotherWatchFaceActivity;
import co.caldevo.library.ui.views.WatchFace;
import co.caldevo.library.ui.views.WatchFaceLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of layers, drawn in the order they were added. Each visible child draws between a
 * canvas save and restore, so one layer's moves don't reach the next.
 */
public class CompoundBasicLayer extends BasicLayer {

    private final List<WatchFaceLayer> mLayers = new ArrayList<>();

    /**
     * Add children before init, since init reaches only those already in the list; a layer added
     * twice is drawn and called twice.
     */
    public void addLayer(WatchFaceLayer layer) {
        mLayers.add(layer);
    }

    @Override
    public void init(WatchFace watchFace) {
        super.init(watchFace);
        for (WatchFaceLayer layer : mLayers) {
            layer.init(watchFace);
        }
    }

    @Override
    public void onDraw(WatchFace watchFace, Canvas canvas) {
        super.onDraw(watchFace, canvas);
        for (WatchFaceLayer layer : mLayers) {
            // Each child's visibility is checked here; the group's own visibility is left to
            // whoever draws the group.
            if (layer.isVisible(watchFace)) {
                int saveCount = canvas.save();
                layer.onDraw(watchFace, canvas);
                canvas.restoreToCount(saveCount);
            }
        }
    }

    @Override
    public void onDestroy(WatchFace watchFace) {
        super.onDestroy(watchFace);
        for (WatchFaceLayer layer : mLayers) {
            layer.onDestroy(watchFace);
        }
    }

    @Override
    public void onWatchStateChanged(WatchFace watchFace, AnotherWatchFaceActivity.WatchState watchState) {
        super.onWatchStateChanged(watchFace, watchState);
        for (WatchFaceLayer layer : mLayers) {
            layer.onWatchStateChanged(watchFace, watchState);
        }
    }
}

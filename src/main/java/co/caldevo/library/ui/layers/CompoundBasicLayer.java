package co.caldevo.library.ui.layers;

import android.graphics.Canvas;

import co.caldevo.library.ui.WatchFace;
import co.caldevo.library.ui.WatchFaceLayer;

import org.apache.commons.lang3.ArrayUtils;

/**
 * The CompoundLayer is the {@link BasicLayer} that is used as a container for other Layers.
 * It implements the same logic as {@link BasicLayer} and additionally iterates through its child
 * layers (as a container should).
 */
public class CompoundBasicLayer extends BasicLayer {
    private static final WatchFaceLayer[] EMPTY_LAYER_ARRAY = {};
    /**
     * Each add or remove replaces the array instead of changing it in place.
     */
    private WatchFaceLayer[] mLayers = EMPTY_LAYER_ARRAY;


    /** Add a new sub-layer (child) to this CompoundLayer. */
    public void addLayer(WatchFaceLayer layer) {
            // Null is ignored. The same layer may be added twice and is then drawn twice.
            if (layer != null) {
                mLayers = ArrayUtils.add(mLayers, layer);
            }
    }

    /** Remove all sub-layers (children) from this CompoundLayer */
    public void removeAllLayers(WatchFace watchFace) {
        final int count = mLayers.length;
        for (int i = 0; i < count; i++) {
            // Children are destroyed before being dropped so their resources are released. The
            // container itself stays initialized.
            mLayers[i].destroy(watchFace);
        }
        mLayers = EMPTY_LAYER_ARRAY;
    }

    @Override
    protected void onDestroy(WatchFace watchFace) {
        super.onDestroy(watchFace);
        final int count = mLayers.length;
        for (int i = 0; i < count; i++) {
            mLayers[i].destroy(watchFace);
        }
    }

    @Override
    protected void onDraw(WatchFace watchFace, Canvas canvas) {
        super.onDraw(watchFace, canvas);
        final int count = mLayers.length;
        for (int i = 0; i < count; i++) {
            // Hidden children are skipped entirely, so they are not initialized until their first
            // visible draw.
            if (mLayers[i].isVisible(watchFace)) {
                mLayers[i].draw(watchFace, canvas);
            }
        }
    }

    @Override
    public void onWatchStateChanged(WatchFace watchFace, WatchFace.WatchState watchState) {
        super.onWatchStateChanged(watchFace, watchState);
        final int count = mLayers.length;
        for (int i = 0; i < count; i++) {
            // Every child gets the state, whether visible or not, and even if it is not yet
            // initialized.
            mLayers[i].onWatchStateChanged(watchFace, watchState);
        }
    }
}

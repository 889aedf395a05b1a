/*
 * Keeps the layers in insertion order, so later layers paint over earlier ones. draw sets one
 * reused Calendar to now and passes it to every layer, so all layers see the same instant each
 * frame. The engine switches ambient mode here, and each Layer reads it back to pick its colour.
 */
package co.caldevo.library.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import co.caldevo.library.render.layer.Layer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Draws a watch face engine's layers, in the order they were added, at the current time. In
 * ambient mode it draws only the layers that show there, in their ambient colours.
 */
public class LayerRenderer {
    private final Context mContext;
    private final List<Layer> mLayers = new ArrayList<>();
    /**
     * Shared and overwritten each frame, so layers should read it only during draw.
     */
    private final Calendar mTime = Calendar.getInstance();
    private boolean mAmbientMode;

    public LayerRenderer(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addLayer(Layer layer) {
        mLayers.add(layer);
    }

    public boolean isAmbientMode() {
        return mAmbientMode;
    }

    public void setAmbientMode(boolean ambientMode) {
        mAmbientMode = ambientMode;
    }

    public void draw(Canvas canvas, Rect bounds) {
        mTime.setTimeInMillis(System.currentTimeMillis());
        for (Layer layer : mLayers) {
            if (layer.isVisible() && (!mAmbientMode || layer.isAmbientMode())) {
                layer.draw(this, canvas, bounds, mTime);
            }
        }
    }

    /** Drops the layers: the renderer draws nothing after it. */
    public void release() {
        mLayers.clear();
    }
}

/*
 * Layers get this interface in every callback. They use it to read the frame's time and state,
 * place themselves by the face's centre and size, and ask for redraws.
 */
package co.caldevo.library.ui.views;

import android.content.Context;
import android.graphics.PointF;

import co.caldevo.library.ui.activities.AnotherWatchFaceActivity;
import co.caldevo.library.ui.scaling.ScaledDrawable;

import java.util.Calendar;

/**
 * A watch face that draws a stack of layers; what the layers may ask of it.
 */
public interface WatchFace {

    void addLayer(WatchFaceLayer layer);

    /** The time of the frame being drawn, in milliseconds. */
    long getCurrentTime();

    /** The calendar set to the time of the frame being drawn. */
    Calendar getCalendar();

    /**
     * The point layers draw at; BasicLayer shifts the canvas so that this point lands at the
     * layer's position.
     */
    PointF getWatchFaceCenter();

    float getWatchFaceWidth();

    float getWatchFaceHeight();

    void invalidateWatchFace();

    void postInvalidateWatchFace();

    AnotherWatchFaceActivity.WatchState getWatchState();

    ScaledDrawable getScaledDrawable();

    Context getContext();
}

package co.caldevo.library.ui.layers;

import android.graphics.Canvas;
import android.graphics.PointF;

import co.caldevo.library.ui.WatchFace;
import co.caldevo.library.ui.WatchFaceLayer;

/**
 * The {@link BasicLayer} is the most basic implementation of a layer.
 * The Layer is drawn on the canvas translated to its position and rotated by its rotation.
 * Aside from the general {@link WatchFaceLayer} methods it holds a logic which checks if layer is initialized,
 * setters and getters for its properties and definitions of {@link #onDraw(WatchFace, Canvas)} & the corresponding method.
 *
 */
public class BasicLayer implements WatchFaceLayer {
    protected static final boolean DEBUG = false;
    /** Static empty layer instance. */
    public static final BasicLayer EMPTY = new BasicLayer();

    /**
     * Returns the clamped version of the value.
     * @param min the minimum value that should be returned from the method
     * @param val the value which will be clamped
     * @param max the maximum value that should be returned from the method
     * @return the clamped value
     */
    protected static float clamp(float min, float val, float max) {
        // For example, clamp(0, 1.4, 1) = 1 and clamp(0, -0.2, 1) = 0. If min > max, the result is
        // always min.
        return Math.max(min, Math.min(max, val));
    }
    private boolean mVisible = true;
    private boolean mVisibleWhenActive = true;
    private boolean mVisibleWhenDimmed = true;
    /**
     * Normalized position within the face; 0.5 on both axes means no translation.
     */
    private float mPositionX = 0.5f;
    private float mPositionY = 0.5f;
    private float mRotation = 0.f;
    /**
     * Set by the first draw and cleared by destroy(), so init() and onDestroy() alternate.
     */
    private boolean mIsInitialized = false;

    /**
     * Initializes this layer and its attached resources (e.g. Drawables, etc).
     * Called before the first draw, and again before drawing after the layer has been destroyed.
     * @param watchFace the WatchFace in which this Layer is drawn
     */
    protected void init(WatchFace watchFace) {
    }

    /**
     * Drawing method for including some other data (e.g. other Layers) into the parent Layer.
     * Property/position changes are not yet in effect, so all Canvas ops will still affect
     * everything. onDraw is where you really draw the resource that this Layer is meant to draw.
     *
     * @param watchFace The WatchFace in which this WatchFaceLayer will be drawn
     * @param canvas The Canvas on which this WatchFaceLayer will be drawn
     */
    protected void preDraw(WatchFace watchFace, Canvas canvas) {
    }

    /**
     * Drawing method that must be overridden when creating custom Layer.
     * onDraw is where you really draw the resource that this Layer is meant to draw.
     * This Layer is always drawn with its position and rotation already applied.
     *
     * @param watchFace The WatchFace in which this WatchFaceLayer will be drawn
     * @param canvas The Canvas on which this WatchFaceLayer will be drawn
     */
    protected void onDraw(WatchFace watchFace, Canvas canvas) {
    }

    /**
     * @see WatchFaceLayer#draw(WatchFace, Canvas)
     */
    @Override
    public final void draw(WatchFace watchFace, Canvas canvas) {
        // Initialization is lazy, on draw. The current state is replayed so that state-dependent
        // setup also happens for a layer created after the last state change.
        if (!mIsInitialized) {
            init(watchFace);
            // initialize the correct state
            onWatchStateChanged(watchFace, watchFace.getWatchState());
            mIsInitialized = true;
        }
        // preDraw runs before save(), so canvas changes it makes are not undone by this layer's
        // restore.
        preDraw(watchFace, canvas);

        int count = canvas.save();
        {
            // Offset from the face center in pixels. For example, width 320 and positionX 0.75
            // give a translation of (0.75 - 0.5) * 320 = 80 px to the right.
            final float translateX = (mPositionX - 0.5f) * watchFace.getWatchFaceWidth();
            final float translateY = (mPositionY - 0.5f) * watchFace.getWatchFaceHeight();
            canvas.translate(translateX, translateY);

            final float centerX = watchFace.getWatchFaceWidth() / 2f;
            final float centerY = watchFace.getWatchFaceHeight() / 2f;
            // The pivot is the face center in translated coordinates, which is the layer's own
            // position, so the layer turns around where it is placed.
            canvas.rotate(mRotation, centerX, centerY);

            onDraw(watchFace, canvas);
        }
        // Undoes the translate and rotate, plus any saves left open by onDraw.
        canvas.restoreToCount(count);
    }

    /**
     * Destroys this Layer; it is initialized again on its next draw.
     * @param watchFace The WatchFace in which this WatchFaceLayer will be drawn
     */
    @Override
    public final void destroy(WatchFace watchFace) {
        // Repeated calls are harmless; onDestroy runs at most once per initialization.
        if (mIsInitialized) {
            onDestroy(watchFace);
            mIsInitialized = false;
        }
    }

    /**
     * Checks the visibility of the WatchFaceLayer.
     * @param watchFace The WatchFace in which this visibility will be checked
     * @return if and when (active or dimmed) this WatchFaceLayer should be visible
     */
    @Override
    public boolean isVisible(WatchFace watchFace) {
        // mVisible overrides both per-state flags. Any state other than ON uses the dimmed flag.
        if (!mVisible) {
            return false;
        }

        final WatchFace.WatchState state = watchFace.getWatchState();
        return (state == WatchFace.WatchState.ON) ? mVisibleWhenActive : mVisibleWhenDimmed;
    }

    /**
     * Does nothing by default. Override it to react to watch state changes.
     * @param watchFace the WatchFace this layer is drawn in
     * @param watchState the state that the watch face went into.
     */
    @Override
    public void onWatchStateChanged(WatchFace watchFace, WatchFace.WatchState watchState) {
    }

    /** @return true if this Layer is already initialized */
    public boolean isInitialized() {
        return mIsInitialized;
    }

    /**
     * This method is guaranteed never to get invoked more than once (per intialization).
     * The method tidies up resources (tidies up bitmaps/drawables) attached to this layer.
     * @param watchFace The WatchFace in which this WatchFaceLayer will be drawn
     */
    protected void onDestroy(WatchFace watchFace) {
    }

    /** Sets the relative position of this {@link WatchFaceLayer} within its parent Layer */
    public final void setPosition(float x, float y) {
        setPositionX(x);
        setPositionY(y);
    }

    /** Sets the relative position of this {@link WatchFaceLayer} within its parent Layer */
    public final void setPosition(PointF pt) {
        setPosition(pt.x, pt.y);
    }

    /** Sets the relative X coordinate of this {@link WatchFaceLayer} within its parent Layer */
    public final void setPositionX(float x) {
        // Values outside 0..1 are clamped without notice; the same applies to Y.
        x = clamp(0, x, 1);
        mPositionX = x;
    }

    public final void setPositionY(float y) {
        y = clamp(0f, y, 1f);
        mPositionY = y;
    }

    /**
     * Sets the rotation of this {@link WatchFaceLayer} around its position, measured in degrees.
     */
    public void setRotation(float degrees) {
        // Not clamped. Positive degrees turn clockwise, as with Canvas.rotate.
        mRotation = degrees;
    }

    public final void setVisible(boolean visible) {
        mVisible = visible;
    }

    public final void setVisibleWhenActive(boolean visible) {
        mVisibleWhenActive = visible;
    }

    public final void setVisibleWhenDimmed(boolean visible) {
        mVisibleWhenDimmed = visible;
    }
}

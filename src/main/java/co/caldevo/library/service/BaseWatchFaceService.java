/*
 * Owns one LayerRenderer, one RenderConfig and one Wearable client for the service's lifetime.
 * They are created in onCreate before any engine exists, and the client is released in onDestroy.
 * The inner Engine applies the style from onConfigureStyle. It drives redraws with a main-looper
 * handler that fires on whole seconds while visible and interactive, and relies on onTimeTick in
 * ambient mode. It also copies ambient and low-bit state into the renderer and the config, and
 * calls the subclass hooks from its own callbacks.
 */
package co.caldevo.library.service;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import co.caldevo.library.render.LayerRenderer;
import co.caldevo.library.render.config.RenderConfig;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

/**
 * The library's watch face service: its engine draws the LayerRenderer's layers each second while
 * interactive, and once a minute, on the time tick, in ambient mode. Subclasses add the layers in
 * onCreate and hear of the style, the window insets and the engine's end.
 */
public abstract class BaseWatchFaceService extends CanvasWatchFaceService {
    private static final long INTERACTIVE_UPDATE_RATE_MS = 1000;

    private LayerRenderer mRenderer;
    private RenderConfig mRenderConfig;
    private GoogleApiClient mClient;

    @Override
    public void onCreate() {
        super.onCreate();
        mRenderer = new LayerRenderer(this);
        mRenderConfig = new RenderConfig();
        mClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        // connect returns at once and the client connects in the background, so getClient may hand
        // out a client that is not yet connected.
        mClient.connect();
    }

    @Override
    public void onDestroy() {
        mClient.disconnect();
        super.onDestroy();
    }

    public LayerRenderer getRenderer() {
        return mRenderer;
    }

    public RenderConfig getRenderConfig() {
        return mRenderConfig;
    }

    public GoogleApiClient getClient() {
        return mClient;
    }

    /** Sets the watch face style that the engine applies. */
    protected void onConfigureStyle(WatchFaceStyle.Builder style) {
    }

    protected void onApplyWindowInsets(WindowInsets insets) {
    }

    protected void onEngineDestroyed() {
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    private class Engine extends CanvasWatchFaceService.Engine {
        private final Handler mUpdateHandler = new Handler(Looper.getMainLooper());
        private final Runnable mUpdate = new Runnable() {
            @Override
            public void run() {
                // Redraws first, then schedules the next run only while shouldTick holds, so the
                // chain stops by itself in ambient mode or when hidden.
                invalidate();
                if (shouldTick()) {
                    long now = System.currentTimeMillis();
                    // Aligns to the next whole second. When now ends in 250 ms the delay is 750
                    // ms, so the seconds change exactly on the second.
                    mUpdateHandler.postDelayed(this, INTERACTIVE_UPDATE_RATE_MS - now % INTERACTIVE_UPDATE_RATE_MS);
                }
            }
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            WatchFaceStyle.Builder style = new WatchFaceStyle.Builder(BaseWatchFaceService.this);
            // Subclasses set fields on the builder before it is built and applied.
            onConfigureStyle(style);
            setWatchFaceStyle(style.build());
            // Starts the tick chain, which also draws the first frame.
            updateTimer();
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            BaseWatchFaceService.this.onApplyWindowInsets(insets);
            // Redraws so that anything the subclass changed in its hook shows at once.
            invalidate();
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            // Defaults to false when the host omits the property.
            mRenderConfig.setLowBitAmbient(properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false));
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            mRenderer.setAmbientMode(inAmbientMode);
            // Entering ambient mode stops the per-second chain; leaving it restarts the chain.
            updateTimer();
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            // In ambient mode this minute tick is the only source of redraws.
            invalidate();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            updateTimer();
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            mRenderer.draw(canvas, bounds);
        }

        @Override
        public void onDestroy() {
            // Removing the callback first keeps a pending tick from invalidating a destroyed
            // engine.
            mUpdateHandler.removeCallbacks(mUpdate);
            onEngineDestroyed();
            super.onDestroy();
        }

        /** Draws now, and each second after while visible and not in ambient mode. */
        private void updateTimer() {
            // Removing before posting keeps at most one chain alive, however often this is called.
            mUpdateHandler.removeCallbacks(mUpdate);
            mUpdateHandler.post(mUpdate);
        }

        private boolean shouldTick() {
            return isVisible() && !isInAmbientMode();
        }
    }
}

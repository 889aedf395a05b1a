package android.support.wearable.watchface;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

/**
 * Stand-in for the wearable support library's CanvasWatchFaceService (not served on the
 * registries), a plain stand-in for the watch's watch face host. The host creates the engine and
 * calls its entry points (onCreate, insets, properties, ambient mode, time ticks, visibility,
 * onDestroy); here a test or the start does that. A frame that the engine invalidates is drawn,
 * on the main looper, onto a surface of the screen's size.
 */
public abstract class CanvasWatchFaceService extends Service {
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder in this stub, unlike the real service, a WallpaperService whose onBind
        // returns the binder the host connects through.
        return null;
    }

    public abstract Engine onCreateEngine();

    /** One watch face on the host's screen. */
    public class Engine {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final Runnable mDrawFrame = new Runnable() {
            @Override
            public void run() {
                mFramePending = false;
                onDraw(new Canvas(mSurface), new Rect(0, 0, mSurface.getWidth(), mSurface.getHeight()));
            }
        };
        private Bitmap mSurface;
        private WatchFaceStyle mStyle;
        private boolean mFramePending;
        private boolean mAmbient;
        private boolean mVisible = true;

        public void onCreate(SurfaceHolder holder) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The holder is ignored here and frames go to a display-sized bitmap, unlike the real
            // engine, which draws on the SurfaceHolder's canvas.
            mSurface = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        }

        public void setWatchFaceStyle(WatchFaceStyle style) {
            mStyle = style;
        }

        public void onApplyWindowInsets(WindowInsets insets) {
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            mAmbient = inAmbientMode;
        }

        public void onTimeTick() {
        }

        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        public void onDestroy() {
            mHandler.removeCallbacks(mDrawFrame);
        }

        public boolean isInAmbientMode() {
            return mAmbient;
        }

        public boolean isVisible() {
            return mVisible;
        }

        /** Asks the host for a frame. */
        public void invalidate() {
            if (!mFramePending && mSurface != null) {
                mFramePending = true;
                mHandler.post(mDrawFrame);
            }
        }

        /** The host's screen: the last frame drawn. */
        public Bitmap getSurface() {
            return mSurface;
        }
    }
}

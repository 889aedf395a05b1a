package android.support.wearable.watchface;

import android.app.Service;
import android.view.Gravity;

/**
 * Stand-in for the wearable support library's WatchFaceStyle and its Builder (not served on the
 * registries): how the watch's host draws its indicators over a watch face.
 */
public class WatchFaceStyle {
    final int mStatusBarGravity;
    final int mHotwordIndicatorGravity;

    WatchFaceStyle(int statusBarGravity, int hotwordIndicatorGravity) {
        mStatusBarGravity = statusBarGravity;
        mHotwordIndicatorGravity = hotwordIndicatorGravity;
    }

    /** Builds a style for the given service. */
    public static class Builder {
        private int mStatusBarGravity = Gravity.NO_GRAVITY;
        private int mHotwordIndicatorGravity = Gravity.NO_GRAVITY;

        /**
         * The service is ignored in this stub; the real Builder keeps its component for the style.
         */
        public Builder(Service service) {
        }

        public Builder setStatusBarGravity(int statusBarGravity) {
            mStatusBarGravity = statusBarGravity;
            return this;
        }

        public Builder setHotwordIndicatorGravity(int hotwordIndicatorGravity) {
            mHotwordIndicatorGravity = hotwordIndicatorGravity;
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(mStatusBarGravity, mHotwordIndicatorGravity);
        }
    }
}

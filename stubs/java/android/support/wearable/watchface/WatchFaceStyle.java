package android.support.wearable.watchface;

/**
 * Stand-in for the wearable support library's WatchFaceStyle (not served on the registries): how
 * the watch's host draws its indicators over a watch face.
 */
public class WatchFaceStyle {
    final int mStatusBarGravity;
    final int mHotwordIndicatorGravity;

    WatchFaceStyle(int statusBarGravity, int hotwordIndicatorGravity) {
        mStatusBarGravity = statusBarGravity;
        mHotwordIndicatorGravity = hotwordIndicatorGravity;
    }
}

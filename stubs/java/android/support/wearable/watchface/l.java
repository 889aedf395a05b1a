package android.support.wearable.watchface;

import android.app.Service;
import android.view.Gravity;

/**
 * Stand-in for the wearable support library's WatchFaceStyle builder, under the name the code
 * uses (not served on the registries): d sets the status bar's gravity, e the hotword indicator's.
 */
public class l {
    private int mStatusBarGravity = Gravity.NO_GRAVITY;
    private int mHotwordIndicatorGravity = Gravity.NO_GRAVITY;

    public l(Service service) {
    }

    public l d(int statusBarGravity) {
        mStatusBarGravity = statusBarGravity;
        return this;
    }

    public l e(int hotwordIndicatorGravity) {
        mHotwordIndicatorGravity = hotwordIndicatorGravity;
        return this;
    }

    public WatchFaceStyle a() {
        return new WatchFaceStyle(mStatusBarGravity, mHotwordIndicatorGravity);
    }
}

/*
 * Puts one WatchFaceView in as the activity's whole content and drives its state and redraw rate
 * from the lifecycle callbacks. onCreate must run first, because every later callback and
 * getWatchFace use the view it builds. Layers reach the face through the WatchFace interface that
 * getWatchFace returns.
 */
package co.caldevo.library.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import co.caldevo.library.ui.scaling.ScaledDrawable;
import co.caldevo.library.ui.views.WatchFace;
import co.caldevo.library.ui.views.WatchFaceView;

/**
 * A watch face shown as an activity: its content is a WatchFaceView, whose state and refresh rate
 * follow the activity's lifecycle. Resumed it is ON and redrawn each second; paused (the watch
 * dimmed) it is AMBIENT and redrawn once a minute; stopped it is OFF.
 */
public abstract class AnotherWatchFaceActivity extends Activity {

    /** What the watch's screen shows. */
    public enum WatchState {
        /**
         * Layers treat only ON as active: AMBIENT and OFF both give the dimmed drawable or colour,
         * and both hide layers that are set to hide when not active.
         */
        ON, AMBIENT, OFF
    }

    /** How often the watch face is redrawn besides the time ticks. */
    public enum RefreshRate {
        NEVER, ONCE_PER_MINUTE, ONCE_PER_SECOND, FASTEST
    }

    private WatchFaceView mWatchFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWatchFace = new WatchFaceView(this);
        setContentView(mWatchFace);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWatchFace.setWatchState(WatchState.ON);
        mWatchFace.setRefreshRate(RefreshRate.ONCE_PER_SECOND);
    }

    @Override
    protected void onPause() {
        // The view is told before the activity's own pause runs, while on resume it is told after
        // super.onResume.
        mWatchFace.setWatchState(WatchState.AMBIENT);
        mWatchFace.setRefreshRate(RefreshRate.ONCE_PER_MINUTE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mWatchFace.setWatchState(WatchState.OFF);
        mWatchFace.setRefreshRate(RefreshRate.NEVER);
        super.onStop();
    }

    public WatchFace getWatchFace() {
        return mWatchFace;
    }

    public ScaledDrawable getScaledDrawable() {
        return ScaledDrawable.getInstance(this);
    }
}

/*
 * Draws a watch face by passing a shared Calendar, its size and its centre to a root
 * CompoundBasicLayer that holds every added layer. Attaching to a window starts a Handler redraw
 * loop paced by the refresh rate, initialises the layers and registers for time broadcasts.
 * Detaching stops the loop, unregisters and tells the layers to release resources. Each draw pass
 * first sets the calendar to the current time, so all layers in one pass read the same instant.
 */
package co.caldevo.library.ui.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import co.caldevo.library.ui.scaling.ScaledDrawable;
import co.caldevo.library.ui.activities.AnotherWatchFaceActivity;
import co.caldevo.library.ui.views.layers.CompoundBasicLayer;

import java.util.Calendar;

/**
 * Watch face view that draws a stack of layers and redraws them at the configured refresh rate.
 */
public class WatchFaceView extends View implements WatchFace {

    /**
     * Created with the view, so it posts to the looper of the thread that builds the view.
     */
    private Handler mHandler = new Handler();

    private CompoundBasicLayer mRootLayer;
    private AnotherWatchFaceActivity.RefreshRate mRefreshRate = AnotherWatchFaceActivity.RefreshRate.NEVER;

    private Calendar mCalendar;

    private float mWidth, mHeight;
    private ScaledDrawable mScaledDrawable;

    /**
     * Final and only changed in place by onSizeChanged, so layers that keep the point returned by
     * getWatchFaceCenter see the new centre after a resize.
     */
    private final PointF mCenter = new PointF();
    private AnotherWatchFaceActivity.WatchState mWatchState = AnotherWatchFaceActivity.WatchState.OFF;

    private Runnable mRedraw = new Runnable() {
        @Override
        public void run() {
            // Read before invalidate so the time spent in this run can be taken off the next
            // delay.
            long now = SystemClock.elapsedRealtime();
            long delay = getDelay(System.currentTimeMillis(), mRefreshRate);

            invalidate();

            // Drops any other queued copy so at most one redraw stays pending; a negative delay
            // leaves none queued, which ends the loop.
            mHandler.removeCallbacks(this);
            if (delay >= 0) {
                // Subtract the time already spent in this run from the next delay.
                mHandler.postDelayed(this, Math.max(0, delay - (SystemClock.elapsedRealtime() - now)));
            }
        }

        // Returns milliseconds until the next redraw, or -1 to stop self-scheduling;
        // ONCE_PER_MINUTE redraws then come only from the time-tick broadcast. For ONCE_PER_SECOND
        // the delay lands on the next whole second, e.g. at 12345 ms it is 1000 - 345 = 655.
        // FASTEST waits a fixed 66 ms.
        private long getDelay(long currentTime, AnotherWatchFaceActivity.RefreshRate refreshRate) {

            long delay;
            switch (refreshRate) {
                case NEVER:
                    delay = -1;
                    break;
                case ONCE_PER_MINUTE:
                    delay = -1;
                    break;
                case ONCE_PER_SECOND:
                    delay = 1000 - (currentTime % 1000);
                    break;
                case FASTEST:
                    delay = 66;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown refresh rate: " + refreshRate);
            }

            return delay;
        }
    };

    private BroadcastReceiver mTimeTickReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            onTimeTick(intent);
        }
    };

    public WatchFaceView(Context context) {
        super(context);
        init(context);
    }

    public WatchFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WatchFaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mCalendar = Calendar.getInstance();
        mScaledDrawable = ScaledDrawable.getInstance(context);
        mRootLayer = new CompoundBasicLayer();
    }

    @Override
    public void addLayer(WatchFaceLayer layer) {
        mRootLayer.addLayer(layer);
    }

    /**
     * Called at the start of each onDraw, so getCurrentTime and getCalendar give the time of the
     * current draw pass.
     */
    private void updateData() {
        mCalendar.setTimeInMillis(System.currentTimeMillis());
    }

    @Override
    public long getCurrentTime() {
        return mCalendar.getTimeInMillis();
    }

    @Override
    public Calendar getCalendar() {
        return mCalendar;
    }

    /**
     * Restarts the loop at once with the new rate, dropping any redraw queued under the old one.
     */
    public void setRefreshRate(AnotherWatchFaceActivity.RefreshRate refreshRate) {
        mRefreshRate = refreshRate;
        startRefresh();
    }

    /**
     * A null state is ignored, keeping the previous state and notifying no layer.
     */
    public void setWatchState(AnotherWatchFaceActivity.WatchState watchState) {
        if (watchState != null) {
            mWatchState = watchState;
            mRootLayer.onWatchStateChanged(this, mWatchState);
        }
    }

    private void startRefresh() {
        mHandler.removeCallbacks(mRedraw);
        mHandler.post(mRedraw);
    }

    private void stopRefresh() {
        mHandler.removeCallbacks(mRedraw);
    }

    /**
     * The intent is not read: any received action, and the first call from onAttachedToWindow,
     * just triggers a redraw unless the state is OFF.
     */
    private void onTimeTick(Intent intent) {
        if (mWatchState != AnotherWatchFaceActivity.WatchState.OFF) {
            invalidateWatchFace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        startRefresh();

        mRootLayer.init(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // The returned intent can be null; onTimeTick ignores it and is called here so the face
        // updates without waiting for the first broadcast.
        Intent intent = getContext().registerReceiver(mTimeTickReceiver, filter);
        onTimeTick(intent);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopRefresh();

        getContext().unregisterReceiver(mTimeTickReceiver);

        mRootLayer.onDestroy(this);
    }

    @SuppressLint("WrongCall")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateData();
        mRootLayer.onDraw(this, canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;
        mCenter.set(w / 2f, h / 2f);
    }

    @Override
    public PointF getWatchFaceCenter() {
        return mCenter;
    }

    @Override
    public float getWatchFaceWidth() {
        return mWidth;
    }

    @Override
    public float getWatchFaceHeight() {
        return mHeight;
    }

    @Override
    public void invalidateWatchFace() {
        // In any state other than ON, both an immediate and a posted invalidate are issued; in ON
        // only the immediate one.
        if (mWatchState != AnotherWatchFaceActivity.WatchState.ON) {
            invalidate();
            postInvalidate();
        } else {
            invalidate();
        }
    }

    @Override
    public void postInvalidateWatchFace() {
        if (mWatchState != AnotherWatchFaceActivity.WatchState.ON) {
            postInvalidate();
            postInvalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    public AnotherWatchFaceActivity.WatchState getWatchState() {
        return mWatchState;
    }

    @Override
    public ScaledDrawable getScaledDrawable() {
        return mScaledDrawable;
    }
}

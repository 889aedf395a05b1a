/*
 * An abstract Android view that hosts a watch face built from layers, and passes its own size,
 * time and state to them. Attaching to a window makes it visible, which sets state ON, connects a
 * Wearable GoogleApiClient, registers a time-zone receiver and resets the shared Calendar.
 * Detaching destroys every layer, then sets state OFF, unregisters the receiver and disconnects
 * the client. Each draw measures a square face, stores its center and the current time, then draws
 * the root layer, whose children read these back through the WatchFace getters.
 */
package co.caldevo.library.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import co.caldevo.library.ui.layers.CompoundBasicLayer;
import co.caldevo.library.ui.scaling.ScaledDrawable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import java.util.Calendar;
import java.util.TimeZone;

@SuppressLint("WrongCall")
public abstract class CaldeVoView extends View
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, WatchFace {
    private static final String TAG = "CaldeVoService";
    private boolean mIsRound = false;
    private boolean mVisible = false;
    /**
     * Starts OFF, so the first attach counts as a change and layers are notified of ON.
     */
    private WatchState mWatchState = WatchState.OFF;
    /**
     * One Calendar is shared with every layer. It is refreshed on each draw, on becoming visible,
     * and on each time-zone broadcast.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private final PointF mWatchCenter = new PointF();
    private final CompoundBasicLayer mRootLayer = new CompoundBasicLayer();
    /**
     * Field initializers run after the View constructor, so getContext() is already set here. The
     * client is only connected while the view is visible.
     */
    private final GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(getContext())
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(Wearable.API)
            .build();
    private ScaledDrawable mScaledDrawable;
    /**
     * Width and height stay zero until the first onDraw sets them.
     */
    private float mWidth;
    private float mHeight;

    public CaldeVoView(Context context) {
        super(context);
        init();
    }

    public CaldeVoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CaldeVoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private final BroadcastReceiver mTimeZoneReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Setting the millis again after changing the zone makes the Calendar fields
                    // recompute in the new zone.
                    TimeZone timeZone = TimeZone.getTimeZone(intent.getStringExtra("time-zone"));
                    mCalendar.setTimeZone(timeZone);
                    mCalendar.setTimeInMillis(System.currentTimeMillis());
                }
            };

    /**
     * Runs in every constructor, after the field initializers.
     */
    private void init() {
        Log.d(TAG, "CaldeVoService initialization.");
        mScaledDrawable = ScaledDrawable.getInstance(getContext());
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Subclass hook. It receives the new pixel size from the four-argument override.
     */
    protected abstract void onSizeChanged(int width, int height);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "Called onAttachedToWindow()");
        onVisibilityChanged(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "Called onDetachedFromWindow()");
        // The root layer is destroyed before the state goes OFF, so each child runs onDestroy and
        // is initialized again on its next draw.
        mRootLayer.destroy(this);
        onVisibilityChanged(false);
    }

    /**
     * Returns the sticky intent or null. An IllegalArgumentException from the context is swallowed
     * and also yields null.
     */
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Intent intent = null;
        try {
            intent = getContext().registerReceiver(receiver, filter);
        } catch (IllegalArgumentException e) {
            // ignored
        }
        return intent;
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. It
            // is ignored here, so a detach without a matching attach does not crash.
            getContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // receiver was not registered
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "Called onSizeChanged(w=" + w + ", h=" + h + ")");
        onSizeChanged(w, h);
    }

    private void onVisibilityChanged(boolean visible) {
        Log.d(TAG, "Called onVisibilityChanged(visible=" + visible + ")");
        mVisible = visible;
        // The state is updated before the client connects or the receiver registers, so layers
        // learn of ON or OFF first.
        updateWatchState(mVisible);
        invalidate();
        if (visible) {
            mGoogleApiClient.connect();
            registerReceiver(mTimeZoneReceiver, new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
            // The zone goes back to the device default on each show, replacing any zone set by an
            // earlier broadcast.
            mCalendar.setTimeZone(TimeZone.getDefault());
            mCalendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            unregisterReceiver(mTimeZoneReceiver);
            if (mGoogleApiClient != null) {
                mGoogleApiClient.disconnect();
            }
        }
    }

    protected void onWatchStateChanged(WatchFace.WatchState state) {
        Log.d(TAG, "Called onWatchStateChanged(state=" + state + ")");
    }

    protected void onTimeTick() {
        Log.d(TAG, "Called onTimeTick()");
    }

    protected GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    protected final WatchFace getWatchFace() {
        return this;
    }

    private boolean shouldTimerBeRunning() {
        return mVisible;
    }

    @Override
    public ScaledDrawable getScaledDrawable() {
        return mScaledDrawable;
    }

   protected Drawable getScaledDrawable(int drawableId, float scale) {
        return mScaledDrawable.getScaledDrawable(drawableId, scale);
    }

    protected Drawable getScaledDrawableWithColor(int drawableId, int color, float scale) {
        return mScaledDrawable.getScaledDrawableWithColor(drawableId, color, scale);
    }

    @Override
    public WatchState getWatchState() {
        return mWatchState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The larger canvas side is used for both dimensions, so the face is always square. For
        // example, a 320x290 canvas gives width = height = 320 and center (160, 160).
        mWidth = Math.max(canvas.getWidth(), canvas.getHeight());
        mHeight = mWidth;
        mWatchCenter.set(mWidth/2.f, mHeight/2.f);
        // The time is taken once per frame, so every layer in the frame sees the same value from
        // getCurrentTime.
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        canvas.drawColor(Color.TRANSPARENT);
        mRootLayer.draw(this, canvas);
    }



    // GoogleApiClient.ConnectionCallbacks
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "Called onConnected: " + connectionHint);
    }

    // GoogleApiClient.ConnectionCallbacks
    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "Called onConnectionSuspended: " + cause);
    }

    // GoogleApiClient.OnConnectionFailedListener
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d(TAG, "Called onConnectionFailed: " + result);
    }

    @Override
    public PointF getWatchFaceCenter() {
        // Returns the live PointF, which each draw overwrites in place.
        return mWatchCenter;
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
        invalidate();
    }

    @Override
    public void postInvalidateWatchFace() {
        postInvalidate();
    }

    @Override
    public Calendar getCalendar() {
        return mCalendar;
    }

    @Override
    public long getCurrentTime() {
        // This is the time stored at the last draw, show or zone change, not a fresh reading of
        // the clock.
        return mCalendar.getTimeInMillis();
    }

    @Override
    public void addLayer(WatchFaceLayer layer) {
        Log.d(TAG, "Called addLayer(layer=" + layer + ")");
        // A null layer is ignored. A new layer is initialized on its first draw.
        mRootLayer.addLayer(layer);
    }

    @Override
    public void removeAllLayers() {
        Log.d(TAG, "Called removeAllLayers()");
        mRootLayer.removeAllLayers(this);
    }

    private void updateWatchState(boolean isVisible) {
        Log.d(TAG, "Called updateWatchState(isVisible=" + isVisible + ")");
        // Only ON and OFF come from here. The root layer and the subclass are notified only when
        // the state actually changes, so a repeated attach does not signal twice.
        WatchState state = (isVisible) ? WatchState.ON : WatchState.OFF;
        if (state != mWatchState) {
            mWatchState = state;
            mRootLayer.onWatchStateChanged(this, mWatchState);
            onWatchStateChanged(state);
        }
    }

    @Override
    public boolean isRound() {
        return mIsRound;
    }
}

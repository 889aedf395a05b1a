/*
 * Draws a drawable centered on the face and turned to follow the device heading from the
 * rotation-vector sensor. init looks up the sensor manager and sensor. BasicLayer then passes the
 * current state to onWatchStateChanged, which registers the listener while the state is ON and
 * unregisters it otherwise. Each sensor event turns the azimuth into degrees stored in mRotation,
 * and onDraw reads that value. onDestroy unregisters the listener.
 */
package co.caldevo.library.ui.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import co.caldevo.library.ui.WatchFace;

public class CompassLayer extends BasicLayer {
    private static final String TAG = CompassLayer.class.getSimpleName();
    private Drawable mActiveDrawable;
    private Drawable mDimmedDrawable;

    /**
     * Null on devices without this sensor. State changes then do nothing, and the drawable stays
     * at rotation 0.
     */
    private Sensor mRotationSensor;
    private SensorManager mSensorManager;

    public CompassLayer() {
    }

    public void setActiveDrawable(Drawable drawable) {
        mActiveDrawable = drawable;
    }

    public void setDimmedDrawable(Drawable drawable) {
        mDimmedDrawable = drawable;
    }

    public void setDrawable(Drawable drawable) {
        setActiveDrawable(drawable);
        setDimmedDrawable(drawable);
    }

    /**
     * This field is separate from the rotation set through BasicLayer.setRotation. The sensor
     * callback writes it and onDraw reads it.
     */
    private float mRotation = 0f;

    private final SensorEventListener mRotationListener =
            new SensorEventListener() {
                // These buffers are reused, so no arrays are allocated per event.
                private final float[] mValues = new float[3];
                private final float[] mRotationMatrix = new float[9];

                public void onSensorChanged(SensorEvent event) {
                    SensorManager.getRotationMatrixFromVector(mRotationMatrix, event.values);
                    SensorManager.getOrientation(mRotationMatrix, mValues);
                    // getOrientation puts the azimuth, in radians, in mValues[0]. Negating it
                    // rotates against the heading. For example, a heading of 90 degrees east gives
                    // -90, a counter-clockwise turn on the canvas, so the top of the drawable
                    // points north.
                    CompassLayer.this.mRotation = (float) Math.toDegrees(-mValues[0]);
                }

                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };

    @Override
    protected void init(WatchFace watchFace) {
        super.init(watchFace);
        mSensorManager =
                (SensorManager) watchFace.getContext().getSystemService(Context.SENSOR_SERVICE);
        mRotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    @Override
    public void onWatchStateChanged(WatchFace watchFace, WatchFace.WatchState watchState) {
        super.onWatchStateChanged(watchFace, watchState);

        if (mRotationSensor != null) {
            switch (watchState) {
                // Updates arrive at the UI sensor rate, only while the state is ON.
                case ON: {
                    // active mode
                    mSensorManager.registerListener(
                            mRotationListener, mRotationSensor, SensorManager.SENSOR_DELAY_UI);
                    break;
                }
                case AMBIENT:
                {
                    mSensorManager.unregisterListener(mRotationListener);
                    break;
                }
                case OFF:
                    mSensorManager.unregisterListener(mRotationListener);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy(WatchFace watchFace) {
        super.onDestroy(watchFace);
        // BasicLayer calls this only after init has run, so mSensorManager is set.
        mSensorManager.unregisterListener(mRotationListener);
    }

    @Override
    protected void onDraw(WatchFace watchFace, Canvas canvas) {
        super.onDraw(watchFace, canvas);

        // A missing drawable for the current state draws nothing.
        final Drawable drawable =
                (watchFace.getWatchState() == WatchFace.WatchState.ON) ? mActiveDrawable : mDimmedDrawable;
        if (drawable == null) {
            return;
        }

        // The face center is used rather than the layer position. Because BasicLayer has already
        // translated the canvas, the layer offset still shifts the result.
        final PointF pos = watchFace.getWatchFaceCenter();

        final float width = drawable.getIntrinsicWidth();
        final float height = drawable.getIntrinsicHeight();
        final float halfWidth = width / 2f;
        final float halfHeight = height / 2f;

        int count = canvas.save();
        {
            canvas.rotate(mRotation, pos.x, pos.y);

            // Bounds use the drawable's intrinsic size centered on the point. For example, a
            // 100x60 drawable at (160, 160) gets bounds (110, 130, 210, 190).
            drawable.setBounds(
                    (int) (pos.x - halfWidth),
                    (int) (pos.y - halfHeight),
                    (int) (pos.x + halfWidth),
                    (int) (pos.y + halfHeight));
            drawable.draw(canvas);
        }
        // Restoring undoes the heading rotation before BasicLayer restores its own transform.
        canvas.restoreToCount(count);
    }
}

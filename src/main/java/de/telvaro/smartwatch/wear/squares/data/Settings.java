/*
 * Keeps the device's shape apart from the synced values so that it survives each load.
 * setDeviceShape records the shape and writes it into the values. load's wrapped callback puts it
 * back after the phone's item has replaced them. Only one listener is held, in mListener.
 */
package de.telvaro.smartwatch.wear.squares.data;

import android.content.Context;

import co.caldevo.library.model.datastores.DataStoreListener;

import com.google.android.gms.common.api.GoogleApiClient;

import de.telvaro.smartwatch.mobile.squares.base.model.SettingsStore;

/**
 * The watch's side of the phone's "/settings" item. The watch adds its own shape, which the
 * phone reads to offer the border only for a square watch.
 */
public class Settings extends SettingsStore {
    private static final int DEVICE_SQUARE = 1;

    private Shape mDeviceShape;
    private DataStoreListener mListener;

    public Settings(Context context) {
        super(context);
    }

    public String getHeaderText() {
        return getCustomName();
    }

    public boolean isTicking() {
        return getDiscreteSeconds();
    }

    /**
     * @param deviceShape 1 for a square device, 2 for a round one.
     */
    public void setDeviceShape(int deviceShape) {
        // Any value other than 1 counts as round, including 0 or unknown codes.
        mDeviceShape = deviceShape == DEVICE_SQUARE ? Shape.RECT : Shape.ROUND;
        setShape(mDeviceShape);
    }

    /**
     * Makes the listener the one told of updates.
     */
    public void setListener(DataStoreListener listener) {
        // The previous listener is dropped first, so at most one listener set here stays
        // registered.
        if (mListener != null) {
            unregisterListener(mListener);
        }
        mListener = listener;
        registerListener(listener);
    }

    /**
     * Also forgets the listener if it is the one set, so the store no longer holds it.
     */
    @Override
    public void unregisterListener(DataItemStoreListener listener) {
        super.unregisterListener(listener);
        if (listener == mListener) {
            mListener = null;
        }
    }

    /**
     * The loaded item replaces the values; the device's shape is kept and, where no item was
     * loaded or the item holds another, written to the item for the phone.
     */
    @Override
    public void load(final GoogleApiClient client, final Callback callback) {
        super.load(client, new Callback() {
            @Override
            public void onResult(boolean found) {
                // Until setDeviceShape has run, mDeviceShape is null and the loaded shape is kept.
                // Example: a square watch that loads an item saying ROUND sets RECT and commits
                // it, with no callback.
                if (mDeviceShape != null && (!found || getShape() != mDeviceShape)) {
                    setShape(mDeviceShape);
                    commit(client, null);
                }
                // Runs after the shape fix, so the caller already sees the device's shape.
                if (callback != null) {
                    callback.onResult(found);
                }
            }
        });
    }
}

/*
 * Keeps a local DataMap as the working copy of one data item and mirrors it to the Wearable data
 * layer. Callers put values, then commit. Loads and remote changes arrive through setValues, which
 * swaps the whole map. Every notification passes a localChange flag: true after a commit, false
 * after a load or a remote change. Values put but not committed are lost when a load or a remote
 * change replaces the map.
 */
package co.caldevo.library.model.datastores;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The values of one Wearable data item at a path. Values change locally through the put methods;
 * commit writes them to the data layer, load reads them back, and a data item changed on the
 * other device replaces them. Listeners are told after each of these.
 */
public class DataItemStore {
    private static final String TAG = DataItemStore.class.getSimpleName();

    private final String mPath;
    /**
     * The working copy. Puts and removes change only this map, and no listener hears of them until
     * commit.
     */
    private final DataMap mDataMap = new DataMap();
    /**
     * Copy-on-write, so a listener may register or unregister itself or another from inside
     * onDataItemStoreUpdated without disturbing the loop in progress.
     */
    private final List<DataItemStoreListener> mListeners = new CopyOnWriteArrayList<>();

    public DataItemStore(Context context, String path) {
        mPath = path;
    }

    /**
     * DataItemStoreContainer matches this exactly against a changed item's URI path.
     */
    public String getPath() {
        return mPath;
    }

    /**
     * Writes the values to the data layer, then tells the listeners (localChange true).
     */
    public void commit(GoogleApiClient client, final Callback callback) {
        PutDataMapRequest request = PutDataMapRequest.create(mPath);
        // The whole map is copied into the request, so the put replaces the item at the path with
        // exactly the local keys.
        request.getDataMap().putAll(mDataMap);
        Wearable.DataApi.putDataItem(client, request.asPutDataRequest()).setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
            @Override
            public void onResult(DataApi.DataItemResult result) {
                Log.d(TAG, "Committed " + mPath + ": " + result.getStatus().isSuccess());
                // Listeners are told with localChange true whether or not the put succeeded; only
                // the callback learns the status.
                notifyListeners(true);
                if (callback != null) {
                    callback.onResult(result.getStatus().isSuccess());
                }
            }
        });
    }

    /**
     * Reads the item back from the data layer, then tells the listeners (localChange false). With
     * no item stored yet, the values stay as they are and the callback is told false.
     */
    public void load(GoogleApiClient client, final Callback callback) {
        Uri uri = new Uri.Builder().scheme(PutDataRequest.WEAR_URI_SCHEME).path(mPath).build();
        Wearable.DataApi.getDataItem(client, uri).setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
            @Override
            public void onResult(DataApi.DataItemResult result) {
                // If an item is found, setValues replaces the map and notifies. If none is found,
                // listeners are still told, with the old values, so they run either way.
                if (result.getDataItem() != null) {
                    setValues(result.getDataItem(), false);
                } else {
                    notifyListeners(false);
                }
                if (callback != null) {
                    callback.onResult(result.getDataItem() != null);
                }
            }
        });
    }

    /**
     * Replaces the values with the item's, then tells the listeners.
     */
    void setValues(DataItem item, boolean localChange) {
        DataMap values = DataMapItem.fromDataItem(item).getDataMap();
        // Clearing first drops keys the incoming item lacks. For example, local {a, b} and
        // incoming {b, c} leave {b, c}.
        mDataMap.clear();
        mDataMap.putAll(values);
        notifyListeners(localChange);
    }

    public void registerListener(DataItemStoreListener listener) {
        // Duplicates are ignored, so a listener is told once per change however often it
        // registers.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(DataItemStoreListener listener) {
        mListeners.remove(listener);
    }

    private void notifyListeners(boolean localChange) {
        for (DataItemStoreListener listener : mListeners) {
            listener.onDataItemStoreUpdated(localChange);
        }
    }

    public boolean containsKey(String key) {
        return mDataMap.containsKey(key);
    }

    public void remove(String key) {
        // Like the puts, this reaches the data layer only at the next commit.
        mDataMap.remove(key);
    }

    /** A null value is stored as null: the key is kept and getString gives null. */
    public void putString(String key, String value) {
        mDataMap.putString(key, value);
    }

    /** @return the value, or null when absent. */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return mDataMap.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        mDataMap.putInt(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return mDataMap.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        mDataMap.putLong(key, value);
    }

    public long getLong(String key, long defaultValue) {
        return mDataMap.getLong(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        mDataMap.putFloat(key, value);
    }

    public float getFloat(String key, float defaultValue) {
        return mDataMap.getFloat(key, defaultValue);
    }

    public void putDouble(String key, double value) {
        mDataMap.putDouble(key, value);
    }

    public double getDouble(String key, double defaultValue) {
        return mDataMap.getDouble(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mDataMap.putBoolean(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mDataMap.getBoolean(key, defaultValue);
    }

    /**
     * Told after the store's values were committed, loaded or changed on the other device.
     */
    public interface DataItemStoreListener {
        /**
         * localChange is true only after this store's own commit; loads and remote changes pass
         * false.
         */
        void onDataItemStoreUpdated(boolean localChange);
    }

    /**
     * Told whether a commit reached the data layer, or whether a load found an item.
     */
    public interface Callback {
        void onResult(boolean success);
    }
}

/*
 * Holds the single process-wide list of stores, created lazily under a lock on the first
 * getInstance. A store must be added here to receive remote changes or take part in reloadAll.
 * Each load reports to the shared callback separately, so a container of three stores calls it
 * three times.
 */
package co.caldevo.library.model.datastores;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process's data item stores: reloads them and hands each changed data item to the stores of
 * its path.
 */
public class DataItemStoreContainer {
    private static DataItemStoreContainer sInstance;

    private final List<DataItemStore> mStores = new CopyOnWriteArrayList<>();

    public static synchronized DataItemStoreContainer getInstance() {
        if (sInstance == null) {
            sInstance = new DataItemStoreContainer();
        }
        return sInstance;
    }

    public void addStore(DataItemStore store) {
        if (!mStores.contains(store)) {
            mStores.add(store);
        }
    }

    public void reloadAll(GoogleApiClient client, DataItemStore.Callback callback) {
        for (DataItemStore store : mStores) {
            store.load(client, callback);
        }
    }

    /**
     * Called with a data item changed on the other device; the stores of its path take its values.
     */
    public void onDataItemChanged(DataItem item) {
        for (DataItemStore store : mStores) {
            // The path must match exactly, and every store registered on that path takes the item.
            if (store.getPath().equals(item.getUri().getPath())) {
                store.setValues(item, false);
            }
        }
    }
}

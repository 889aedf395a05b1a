package co.caldevo.library.model.datastores;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The process's data item stores, by path: reloads them and hands each changed data item to the
 * store of its path.
 */
public class DataItemStoreContainer {
    private static DataItemStoreContainer sInstance;

    private final Map<String, DataItemStore> mStores = new LinkedHashMap<>();

    public static synchronized DataItemStoreContainer getInstance() {
        if (sInstance == null) {
            sInstance = new DataItemStoreContainer();
        }
        return sInstance;
    }

    /**
     * A store added for a path replaces the one added before for it.
     */
    public synchronized void addStore(DataItemStore store) {
        mStores.put(store.getPath(), store);
    }

    public void reloadAll(GoogleApiClient client, DataItemStore.Callback callback) {
        for (DataItemStore store : getStores()) {
            store.load(client, callback);
        }
    }

    /**
     * Called with a data item changed on either device; the store of its path takes its values.
     */
    public void onDataItemChanged(DataItem item) {
        DataItemStore store;
        synchronized (this) {
            store = mStores.get(item.getUri().getPath());
        }
        if (store != null) {
            store.setValues(item, false);
        }
    }

    private synchronized List<DataItemStore> getStores() {
        return new ArrayList<>(mStores.values());
    }
}

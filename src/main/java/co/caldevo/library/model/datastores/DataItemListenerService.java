/*
 * Passes every item changed on the other device to DataItemStoreContainer, which routes it by
 * path. Deletion events are skipped, so stores keep their last values.
 */
package co.caldevo.library.model.datastores;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.WearableListenerService;

/**
 * The library's WearableListenerService: hands each data item changed on the other device to the
 * store of its path, which tells its listeners.
 */
public class DataItemListenerService extends WearableListenerService {

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        for (DataEvent event : dataEvents) {
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                DataItemStoreContainer.getInstance().onDataItemChanged(event.getDataItem());
            }
        }
    }
}

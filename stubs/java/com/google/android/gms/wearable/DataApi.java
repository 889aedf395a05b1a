package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' DataApi (not served on the registries). Data items are kept
 * in memory for the whole process by path, so the phone's code and the watch's code in one JVM
 * share them as the two devices do; nothing is sent anywhere.
 */
public class DataApi {
    private static final Map<String, DataItem> sItems = new HashMap<>();

    DataApi() {
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, final PutDataRequest request) {
        return new PendingResult<DataItemResult>(client) {
            @Override
            protected DataItemResult execute() {
                // The authority is always "local", where Play services puts the writing node's id.
                DataItem item = new DataItem(new Uri.Builder().scheme(PutDataRequest.WEAR_URI_SCHEME)
                        .authority("local").path(request.mPath).build(), request.mDataMap);
                synchronized (sItems) {
                    // Storing notifies no data listener, unlike Play services.
                    sItems.put(request.mPath, item);
                }
                return new DataItemResult(item);
            }
        };
    }

    /** The item at the uri's path, or a result without an item and a failed status. */
    public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, final Uri uri) {
        return new PendingResult<DataItemResult>(client) {
            @Override
            protected DataItemResult execute() {
                synchronized (sItems) {
                    return new DataItemResult(sItems.get(uri.getPath()));
                }
            }
        };
    }

    /** Removes the item at the uri's path. */
    public PendingResult<DeleteDataItemsResult> deleteDataItems(GoogleApiClient client, final Uri uri) {
        return new PendingResult<DeleteDataItemsResult>(client) {
            @Override
            protected DeleteDataItemsResult execute() {
                synchronized (sItems) {
                    sItems.remove(uri.getPath());
                }
                // The result has no status or count of removed items, unlike Play services.
                return new DeleteDataItemsResult();
            }
        };
    }

    /** What a delete call gives back. */
    public static class DeleteDataItemsResult {
    }

    /** What a data item call gives back. */
    public static class DataItemResult {
        private final DataItem mDataItem;

        DataItemResult(DataItem dataItem) {
            mDataItem = dataItem;
        }

        public Status getStatus() {
            return new Status(mDataItem != null);
        }

        public DataItem getDataItem() {
            return mDataItem;
        }
    }
}

package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * Stand-in for Google Play services' DataItem (not served on the registries): a path on the data
 * layer and its values.
 */
public class DataItem {
    private final Uri mUri;
    /**
     * Unlike Play services, there is no getData.
     */
    final DataMap mDataMap = new DataMap();

    public DataItem(Uri uri, DataMap dataMap) {
        mUri = uri;
        mDataMap.putAll(dataMap);
    }

    public Uri getUri() {
        return mUri;
    }
}

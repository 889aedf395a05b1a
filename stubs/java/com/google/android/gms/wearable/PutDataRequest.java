package com.google.android.gms.wearable;

/**
 * Stand-in for Google Play services' PutDataRequest (not served on the registries): a data item's
 * path and values, ready to be written.
 */
public class PutDataRequest {
    public static final String WEAR_URI_SCHEME = "wear";

    final String mPath;
    final DataMap mDataMap = new DataMap();

    /**
     * Play services also offers PutDataRequest.create; here none exists.
     */
    PutDataRequest(String path, DataMap dataMap) {
        mPath = path;
        mDataMap.putAll(dataMap);
    }
}

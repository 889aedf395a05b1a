package com.google.android.gms.wearable;

/**
 * Stand-in for Google Play services' DataMapItem (not served on the registries): a data item's
 * values read as a DataMap.
 */
public class DataMapItem {
    /**
     * Has no getUri, unlike Play services.
     */
    private final DataMap mDataMap = new DataMap();

    private DataMapItem(DataItem item) {
        mDataMap.putAll(item.mDataMap);
    }

    public static DataMapItem fromDataItem(DataItem item) {
        return new DataMapItem(item);
    }

    public DataMap getDataMap() {
        return mDataMap;
    }
}

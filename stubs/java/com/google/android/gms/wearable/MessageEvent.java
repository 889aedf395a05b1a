package com.google.android.gms.wearable;

/**
 * Stand-in for Google Play services' MessageEvent (not served on the registries): a message
 * between the phone and the watch.
 */
public class MessageEvent {
    private final String mPath;
    private final String mSourceNodeId;
    private final byte[] mData;

    /**
     * Has no getRequestId, unlike Play services.
     */
    public MessageEvent(String path, String sourceNodeId, byte[] data) {
        mPath = path;
        mSourceNodeId = sourceNodeId;
        mData = data;
    }

    public String getPath() {
        return mPath;
    }

    public String getSourceNodeId() {
        return mSourceNodeId;
    }

    public byte[] getData() {
        return mData;
    }
}

package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' PendingResult (not served on the registries). The call runs
 * when its client is connected: at once if it is, else as soon as it connects, as calls enqueued
 * on a connecting client do. The callback gets the result once there is one.
 */
public abstract class PendingResult<R> {
    private R mResult;
    private boolean mDone;
    private ResultCallback<? super R> mCallback;

    protected PendingResult(GoogleApiClient client) {
        client.runWhenConnected(new Runnable() {
            @Override
            public void run() {
                mResult = execute();
                mDone = true;
                if (mCallback != null) {
                    mCallback.onResult(mResult);
                }
            }
        });
    }

    /** Does the call's work; runs only on a connected client. */
    protected abstract R execute();

    public void setResultCallback(ResultCallback<? super R> callback) {
        mCallback = callback;
        if (mDone) {
            callback.onResult(mResult);
        }
    }
}

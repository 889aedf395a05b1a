package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' PendingResult (not served on the registries). The call runs
 * when its client is connected: at once if it is, else as soon as it connects, as calls enqueued
 * on a connecting client do. The callback gets the result later, on the main looper.
 */
public abstract class PendingResult<R> {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private R mResult;
    private boolean mDone;
    private ResultCallback<? super R> mCallback;

    /**
     * The work runs on the thread that constructs this or connects the client, and there is no
     * await or cancel as Play services offers.
     */
    protected PendingResult(GoogleApiClient client) {
        client.runWhenConnected(new Runnable() {
            @Override
            public void run() {
                mResult = execute();
                mDone = true;
                deliver();
            }
        });
    }

    /** Does the call's work; runs only on a connected client. */
    protected abstract R execute();

    public void setResultCallback(ResultCallback<? super R> callback) {
        mCallback = callback;
        deliver();
    }

    private void deliver() {
        final ResultCallback<? super R> callback = mCallback;
        if (mDone && callback != null) {
            mCallback = null;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(mResult);
                }
            });
        }
    }
}

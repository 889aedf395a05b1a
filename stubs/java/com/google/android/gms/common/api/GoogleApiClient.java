package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Play services' GoogleApiClient (not served on the registries; Play services
 * and the paired device are a host and a device). Connecting always succeeds; calls made before
 * the client connects wait for it. getConnectionCount tells how many clients are connected.
 */
public class GoogleApiClient {
    private static int sConnectionCount;
    private final List<Runnable> mPendingCalls = new ArrayList<>();
    private boolean mConnected;

    private GoogleApiClient() {
    }

    /**
     * Connects synchronously, always succeeds and runs queued calls on this thread, whereas Play
     * services connects asynchronously.
     */
    public void connect() {
        synchronized (GoogleApiClient.class) {
            if (!mConnected) {
                sConnectionCount++;
            }
        }
        mConnected = true;
        List<Runnable> calls = new ArrayList<>(mPendingCalls);
        mPendingCalls.clear();
        for (Runnable call : calls) {
            call.run();
        }
    }

    /**
     * Ignores the timeout, whereas Play services' blockingConnect can fail or time out.
     */
    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        connect();
        return new ConnectionResult(ConnectionResult.SUCCESS);
    }

    public void disconnect() {
        synchronized (GoogleApiClient.class) {
            if (mConnected) {
                sConnectionCount--;
            }
        }
        mConnected = false;
    }

    public static synchronized int getConnectionCount() {
        return sConnectionCount;
    }

    public boolean isConnected() {
        return mConnected;
    }

    /** Runs a call now if connected, else when the client connects. */
    public void runWhenConnected(Runnable call) {
        if (mConnected) {
            call.run();
        } else {
            mPendingCalls.add(call);
        }
    }

    /** Builds a client for the APIs added. */
    public static final class Builder {
        public Builder(Context context) {
        }

        /**
         * The api is ignored, unlike Play services.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}

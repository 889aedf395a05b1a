package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Google Play services' WearableListenerService (not served on the registries). The
 * host calls onMessageReceived and onDataChanged; here a test or the start does that.
 */
public abstract class WearableListenerService extends Service {
    /**
     * Returns null, unlike Play services, whose binder receives the host's events.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }
}

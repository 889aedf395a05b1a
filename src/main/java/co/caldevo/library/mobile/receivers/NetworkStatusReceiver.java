/*
 * Turns each connectivity broadcast into a NetworkStatusChangedEvent on the application's bus. It
 * reads the state afresh from the active network rather than from the intent.
 */
package co.caldevo.library.mobile.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import co.caldevo.library.mobile.SmartWatchMobileApplication;
import co.caldevo.library.mobile.events.NetworkStatusChangedEvent;

/**
 * Posts a NetworkStatusChangedEvent on the application's bus when connectivity changes.
 */
public class NetworkStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as disconnected; a network that exists but is
        // still connecting counts as disconnected too.
        boolean connected = networkInfo != null && networkInfo.isConnected();
        SmartWatchMobileApplication.getEventBus().post(new NetworkStatusChangedEvent(connected));
    }
}

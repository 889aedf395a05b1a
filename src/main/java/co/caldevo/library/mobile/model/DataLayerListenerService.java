/*
 * Handles messages sent from the watch over the Wearable message API. For "/watch_awake" it
 * connects a GoogleApiClient with a blocking call. Then, once only, it picks a temperature unit
 * from the device locale, saves it, and sends the choice back to the sending node. Last it posts
 * WearDeviceAwakeEvent, which the application listener turns into alarm and battery work. For
 * "/rate_us_clicked" it switches to the main thread, turns the screen on and opens RateUsActivity.
 */
package co.caldevo.library.mobile.model;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import co.caldevo.library.mobile.SmartWatchMobileApplication;
import co.caldevo.library.mobile.SmartWatchPreferences;
import co.caldevo.library.mobile.events.WearDeviceAwakeEvent;
import co.caldevo.library.mobile.ui.activities.RateUsActivity;
import co.caldevo.library.model.TemperatureFormat;
import co.caldevo.library.model.datastores.DataItemListenerService;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DataLayerListenerService extends DataItemListenerService {


    private static final String TAG = DataLayerListenerService.class.getSimpleName();
    /**
     * These paths must equal the ones the watch sends. Any other path is handled only by the
     * superclass call.
     */
    private static final String PATH_WATCH_AWAKE = "/watch_awake";

    private static final String PATH_RATE_US_CLICKED = "/rate_us_clicked";

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // The base class sees every message first, before the path checks here.
        super.onMessageReceived(messageEvent);
        if( messageEvent.getPath().equals(PATH_WATCH_AWAKE) ){
            Log.d(TAG, "Received watch awake message.");
            GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
            // Blocks this thread for up to 30 seconds. On failure the unit choice is skipped, but
            // the awake event is still posted below.
            ConnectionResult connectionResult = googleApiClient.blockingConnect(30, TimeUnit.SECONDS);
            if (connectionResult.isSuccess()) {

                SmartWatchPreferences pref = SmartWatchMobileApplication.getInstance().getPreferences();
                // Runs only while no format is stored. After the first successful awake message,
                // later ones just log the saved value.
                if (!pref.containsTemperatureFormat()) {
                    Locale locale = Locale.getDefault();
                    Log.d(TAG, "    ...it doesnt have temperature format set (Locale: " + locale + ")");
                    // Uses exact equality with en_US. For example en_GB or es_US both fall to
                    // Celsius.
                    if (Locale.US.equals(locale)) {
                        Log.d(TAG, "    ...setting temperature format to: " + TemperatureFormat.FAHRENHEIT);
                        pref.setTemperatureFormat(TemperatureFormat.FAHRENHEIT);
                        // Replies only to the node that sent the awake message, with no payload.
                        // The path alone carries the unit.
                        Wearable.MessageApi.sendMessage(googleApiClient, messageEvent.getSourceNodeId(), "/switch_to_fahrenheit", null);
                    } else {
                        Log.d(TAG, "    ...setting temperature format to: " + TemperatureFormat.CELSIUS);
                        pref.setTemperatureFormat(TemperatureFormat.CELSIUS);
                        Wearable.MessageApi.sendMessage(googleApiClient, messageEvent.getSourceNodeId(), "/switch_to_celsius", null);
                    }
                } else {
                    Log.d(TAG, "    ...it has temperature format set to: " + pref.getTemperatureFormat());
                }
            }
            // Disconnects whether or not the connect succeeded. The event is posted afterwards, so
            // listeners run even when the unit step was skipped.
            googleApiClient.disconnect();
            SmartWatchMobileApplication.getEventBus().post(new WearDeviceAwakeEvent());
        }else if( messageEvent.getPath().equals(PATH_RATE_US_CLICKED) ) {
            Log.d(TAG, "Received rate us clicked message.");
            // Posted to the main looper so the wake lock and activity start run on the main
            // thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    PowerManager pm = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);

                    // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on. The 5000 ms
                    // timeout releases it without an explicit release call.
                    pm.newWakeLock(
                            PowerManager.FULL_WAKE_LOCK |
                                    PowerManager.ACQUIRE_CAUSES_WAKEUP,
                            "Rate us lock").acquire(5000);
                    // A Service context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                    // CLEAR_TASK also removes any existing activities in that task first.
                    startActivity(new Intent(getApplicationContext(), RateUsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).setAction(Intent.ACTION_VIEW));
                }
            });
        }
    }

    /**
     * Initialized when the service instance is created, so it exists before any message callback
     * uses it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
}

/*
 * Runs one request at a time on the IntentService's worker thread. It reads the sticky battery
 * broadcast, stores level divided by scale in the battery store, and pushes that store to the data
 * layer through a short-lived Wearable client. createUpdateNowIntent builds the intent that starts
 * it.
 */
package co.caldevo.library.mobile.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import co.caldevo.library.mobile.SmartWatchMobileApplication;
import co.caldevo.library.mobile.model.DefaultStore;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import java.util.concurrent.TimeUnit;

/**
 * Reads the phone's battery level, a fraction from 0 to 1, into the battery store and commits it
 * for the watch.
 */
public class BatteryLevelService extends IntentService {
    private static final String TAG = BatteryLevelService.class.getSimpleName();

    public BatteryLevelService() {
        super(TAG);
    }

    public static Intent createUpdateNowIntent(Context context) {
        return new Intent(context, BatteryLevelService.class);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The battery-changed broadcast is sticky: registering no receiver returns its last value.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            Log.d(TAG, "No battery status.");
            return;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing extras come back as -1, and a scale of zero is refused, which keeps the division
        // below defined. Either way nothing is stored or committed.
        if (level < 0 || scale <= 0) {
            Log.d(TAG, "No battery level.");
            return;
        }
        DefaultStore store = SmartWatchMobileApplication.getInstance().getBatteryStore();
        // For example, level 45 on scale 100 stores 0.45.
        store.setPhoneBatteryLevel(level / (float) scale);
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        // Blocking is allowed here because onHandleIntent runs off the main thread.
        googleApiClient.blockingConnect(30, TimeUnit.SECONDS);
        store.commit(googleApiClient, null);
        googleApiClient.disconnect();
    }
}

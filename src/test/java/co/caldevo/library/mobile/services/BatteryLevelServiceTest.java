/*
 * Checks that BatteryLevelService reads the sticky battery broadcast, stores level divided by
 * scale in the application's battery store, and commits it to the Wearable data layer. The commit
 * is verified by loading a fresh DefaultStore through a separate client.
 */
package co.caldevo.library.mobile.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import co.caldevo.library.mobile.SmartWatchMobileApplication;
import co.caldevo.library.mobile.model.DefaultStore;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryLevelServiceTest {

    @Test
    public void storesAndCommitsTheBatteryLevelOfTheBroadcast() {
        Application app = SmartWatchMobileApplication.getInstance();
        // Level 42 of scale 100 is expected to become 0.42 in the store.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Intent update = BatteryLevelService.createUpdateNowIntent(app);
        int connections = GoogleApiClient.getConnectionCount();

        // onHandleIntent is called directly on the created service, so the work runs synchronously
        // on the test thread.
        Robolectric.buildService(BatteryLevelService.class, update).create().get().onHandleIntent(update);

        assertEquals(connections, GoogleApiClient.getConnectionCount());
        // The argument -1 differs from 0.42, so a match means a stored value was read.
        assertEquals(0.42f, SmartWatchMobileApplication.getInstance().getBatteryStore().getPhoneBatteryLevel(-1), 0.0001f);
        GoogleApiClient client = new GoogleApiClient.Builder(app).addApi(Wearable.API).build();
        client.connect();
        DefaultStore loaded = new DefaultStore(app);
        loaded.load(client, null);
        // Idled so the load has completed before the loaded store is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.42f, loaded.getPhoneBatteryLevel(-1), 0.0001f);
    }
}

/*
 * Robolectric tests that feed watch messages straight into
 * DataLayerListenerService.onMessageReceived and check the effects through the application's
 * shared preferences, the Wearable sent-message log, and shadowed alarm and service state. The
 * preferences come from the application singleton, so values from earlier tests carry over unless
 * a test sets them again. The default Locale is changed freely during a test and restored
 * afterwards. The awake helper builds the message the watch sends on waking, and lastSent reads
 * the newest outgoing message.
 */
package co.caldevo.library.mobile.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;

import co.caldevo.library.mobile.SmartWatchMobileApplication;
import co.caldevo.library.mobile.SmartWatchPreferences;
import co.caldevo.library.mobile.services.BatteryLevelService;
import co.caldevo.library.mobile.ui.activities.RateUsActivity;
import co.caldevo.library.model.TemperatureFormat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DataLayerListenerServiceTest {
    /**
     * Captured when the test instance is built, before any test changes the default, so tearDown
     * can put it back; Locale.setDefault is process-wide and would otherwise leak into later
     * tests.
     */
    private final Locale mLocale = Locale.getDefault();
    private Application mApp;
    private SmartWatchPreferences mPreferences;
    private DataLayerListenerService mService;

    @Before
    public void setUp() {
        mApp = SmartWatchMobileApplication.getInstance();
        mPreferences = SmartWatchMobileApplication.getInstance().getPreferences();
        mService = Robolectric.setupService(DataLayerListenerService.class);
    }

    @After
    public void tearDown() {
        Locale.setDefault(mLocale);
    }

    private MessageEvent awake() {
        return new MessageEvent("/watch_awake", "watch-node", null);
    }

    /**
     * Returns null when nothing has been sent, so callers that read its path or node assume at
     * least one message went out.
     */
    private MessageEvent lastSent() {
        List<MessageEvent> sent = Wearable.MessageApi.getSentMessages();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    @Test
    public void watchAwakeWithoutFormatPicksItByLocaleAndTellsTheWatch() {
        mPreferences.setWeatherUpdates(true);
        mPreferences.setWeatherUpdatesAlarmVersion(0);
        mPreferences.setPhoneBatteryChecking(true);
        Locale.setDefault(Locale.US);
        mPreferences.setTemperatureFormat(null);
        // Read before the call so the later equality shows the handler's connects and disconnects
        // balance out.
        int connections = GoogleApiClient.getConnectionCount();

        mService.onMessageReceived(awake());

        assertEquals(connections, GoogleApiClient.getConnectionCount());
        assertEquals(TemperatureFormat.FAHRENHEIT, mPreferences.getTemperatureFormat());
        assertEquals("/switch_to_fahrenheit", lastSent().getPath());
        assertEquals("watch-node", lastSent().getSourceNodeId());
        // The awake event: time stored, weather alarm set, battery update started.
        assertTrue(System.currentTimeMillis() - mPreferences.getLastWatchAwakeReceivedDate() < 10000);
        AlarmManager alarms = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(BatteryLevelService.class.getName(),
                shadowOf(mApp).getNextStartedService().getComponent().getClassName());

        // Second pass: the format is cleared again and the locale switched to UK, so with the same
        // message the chosen format and the reply follow the locale, Celsius here against
        // Fahrenheit for US.
        Locale.setDefault(Locale.UK);
        mPreferences.setTemperatureFormat(null);
        mService.onMessageReceived(awake());
        assertEquals(TemperatureFormat.CELSIUS, mPreferences.getTemperatureFormat());
        assertEquals("/switch_to_celsius", lastSent().getPath());
    }

    @Test
    public void watchAwakeWithFormatKeepsItAndSendsNothing() {
        // Battery checking off is why no BatteryLevelService start is expected at the end.
        mPreferences.setPhoneBatteryChecking(false);
        // Seeded with -1 so the assertNotEquals shows the handler overwrote the awake time even
        // though it sent nothing.
        mPreferences.setLastWatchAwakeReceivedDate(-1);
        mPreferences.setTemperatureFormat(TemperatureFormat.CELSIUS);
        Locale.setDefault(Locale.US);
        // The Wearable log is shared across tests, so counts before and after are compared instead
        // of expecting an empty log.
        int sent = Wearable.MessageApi.getSentMessages().size();

        mService.onMessageReceived(awake());

        assertEquals(TemperatureFormat.CELSIUS, mPreferences.getTemperatureFormat());
        assertEquals(sent, Wearable.MessageApi.getSentMessages().size());
        assertNotEquals(-1, mPreferences.getLastWatchAwakeReceivedDate());
        assertNull(shadowOf(mApp).getNextStartedService());
    }

    @Test
    public void rateUsClickedWakesThePhoneAndOpensTheStorePage() {
        mService.onMessageReceived(new MessageEvent("/rate_us_clicked", "watch-node", null));
        // Idles the main looper so anything the handler posted has run before the wake lock and
        // started activity are checked.
        shadowOf(Looper.getMainLooper()).idle();

        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals(RateUsActivity.class.getName(), started.getComponent().getClassName());

        // The recorded intent is replayed into a real RateUsActivity, which must start the store
        // page and finish itself within the same setup pass.
        RateUsActivity rateUs = Robolectric.buildActivity(RateUsActivity.class, started).setup().get();
        assertEquals(Uri.parse("market://details?id=watch.face.android.wear.squares"),
                shadowOf(rateUs).getNextStartedActivity().getData());
        assertTrue(rateUs.isFinishing());
    }
}

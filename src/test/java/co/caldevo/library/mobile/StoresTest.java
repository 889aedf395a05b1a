/*
 * Round-trips the library's stores. Each test checks defaults, sets values, commits them through a
 * Wearable client, loads them into a second instance after running the main looper's pending work,
 * then checks the values. The third test does the same for the shared-preferences wrapper, which
 * needs no client.
 */
package co.caldevo.library.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import co.caldevo.library.mobile.model.DefaultSettingsStore;
import co.caldevo.library.mobile.model.DefaultStore;
import co.caldevo.library.model.TemperatureFormat;
import co.caldevo.library.model.WatchModel;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library's stores keep their values through commit and load, and give defaults when unset.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private Application mApp;
    private GoogleApiClient mClient;

    @Before
    public void setUp() {
        mApp = SmartWatchMobileApplication.getInstance();
        // Each test gets a fresh, unconnected client and decides when to connect it.
        mClient = new GoogleApiClient.Builder(mApp).addApi(Wearable.API).build();
    }

    @Test
    public void defaultStoreKeepsValuesThroughCommitAndLoad() {
        DefaultStore store = new DefaultStore(mApp);
        // A delta of 0 demands exact equality; the fresh store reports -1 for its temperature.
        assertEquals(-1, store.getTemperature(), 0);
        assertEquals(0, store.getForecastDate());
        assertEquals(600, store.getSunrise());
        assertEquals(1800, store.getSunset());
        assertTrue(store.isMinimalDimmedMode());
        assertTrue(store.isWatchRound(true));
        assertNull(store.getCity());
        // Getters that take a default return it when the key is unset. Later they are passed null,
        // so a non-null result must come from the store.
        assertEquals(WatchModel.MOTO_360, store.getWatchModel(WatchModel.MOTO_360));
        assertEquals(TemperatureFormat.CELSIUS, store.getTemperatureFormat(TemperatureFormat.CELSIUS));

        store.setTemperature(21.5);
        store.setMaxTemperature(25);
        store.setMinTemperature(12);
        store.setCity("Berlin");
        store.setWatchModel(WatchModel.LG_G_WATCH_R);
        store.setWatchRound(false);
        store.setPhoneBatteryLevel(0.5f);
        store.setMinimalDimmedMode(false);
        store.setTemperatureFormat(TemperatureFormat.FAHRENHEIT);
        store.setForecastDate(1234L);
        // Clearing after setting removes the key, so the loaded copy must report no minimum
        // temperature rather than 12.
        store.clearMinTemperature();
        // Committed before the client connects: the write waits for the connection.
        store.commit(mClient, null);
        mClient.connect();

        // This second instance is never set directly, so the checks below test the round trip.
        DefaultStore loaded = new DefaultStore(mApp);
        loaded.load(mClient, null);
        // Runs what is queued on the main looper before the asserts read the loaded values.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(21.5, loaded.getTemperature(), 0);
        assertEquals(25, loaded.getMaxTemperature(), 0);
        assertFalse(loaded.containsMinTemperature());
        assertEquals("Berlin", loaded.getCity());
        assertEquals(WatchModel.LG_G_WATCH_R, loaded.getWatchModel(null));
        // The default true is passed, so a false result proves the stored value arrived.
        assertFalse(loaded.isWatchRound(true));
        assertEquals(0.5f, loaded.getPhoneBatteryLevel(-1), 0);
        assertFalse(loaded.isMinimalDimmedMode());
        assertEquals(TemperatureFormat.FAHRENHEIT, loaded.getTemperatureFormat(null));
        assertEquals(1234L, loaded.getForecastDate());

        // A null is stored as null: the key stays, the getter gives the default.
        loaded.setTemperatureFormat(null);
        assertTrue(loaded.containsTemperatureFormat());
        assertEquals(TemperatureFormat.CELSIUS, loaded.getTemperatureFormat(TemperatureFormat.CELSIUS));
    }

    @Test
    public void defaultSettingsStoreKeepsValuesThroughCommitAndLoad() {
        // Here the client connects before the commit, the opposite order from the first test.
        mClient.connect();
        DefaultSettingsStore store = new DefaultSettingsStore(mApp);
        assertTrue(store.isMinimalDimmedMode());
        // An unset weather engine returns the passed default, here 3.
        assertEquals(3, store.getWeatherEngine(3));
        assertFalse(store.containsTemperatureFormat());

        store.setMinimalDimmedMode(false);
        store.setWeatherEngine(2);
        store.setTemperatureFormat(TemperatureFormat.CELSIUS);
        store.commit(mClient, null);

        DefaultSettingsStore loaded = new DefaultSettingsStore(mApp);
        loaded.load(mClient, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loaded.isMinimalDimmedMode());
        assertEquals(2, loaded.getWeatherEngine(3));
        assertEquals(TemperatureFormat.CELSIUS, loaded.getTemperatureFormat(TemperatureFormat.FAHRENHEIT));
    }

    @Test
    public void preferencesKeepValuesAndGiveDefaults() {
        // Clears the preferences file first so that values left by earlier tests or runs don't
        // skew the defaults; mode 0 is Context.MODE_PRIVATE.
        mApp.getSharedPreferences("smart_watch_lib_preferences", 0).edit().clear().commit();
        SmartWatchPreferences preferences = new SmartWatchPreferences(mApp);
        assertFalse(preferences.containsWeatherUpdatesOn());
        assertFalse(preferences.isWeatherUpdatesOn());
        // Unset keys give fixed defaults: alarm version 1, last awake -1, weather engine 1 and
        // Fahrenheit.
        assertEquals(1, preferences.getWeatherUpdatesAlarmVersion());
        assertEquals(-1, preferences.getLastWatchAwakeReceivedDate());
        assertFalse(preferences.isPhoneBatteryCheckingOn());
        assertEquals(1, preferences.getWeatherEngine());
        assertFalse(preferences.containsWeatherEngine());
        assertEquals(TemperatureFormat.FAHRENHEIT, preferences.getTemperatureFormat());

        preferences.setWeatherUpdates(false);
        preferences.setWeatherUpdatesAlarmVersion(3);
        preferences.setLastWatchAwakeReceivedDate(99L);
        preferences.setPhoneBatteryChecking(true);
        // Setting the engine to its default value 1 still makes containsWeatherEngine true below.
        preferences.setWeatherEngine(1);
        preferences.setTemperatureFormat(TemperatureFormat.CELSIUS);

        // A second wrapper, so these checks read what the setters persisted.
        SmartWatchPreferences reread = new SmartWatchPreferences(mApp);
        // Setting weather updates to false still creates the key.
        assertTrue(reread.containsWeatherUpdatesOn());
        assertEquals(3, reread.getWeatherUpdatesAlarmVersion());
        assertEquals(99L, reread.getLastWatchAwakeReceivedDate());
        assertTrue(reread.isPhoneBatteryCheckingOn());
        assertTrue(reread.containsWeatherEngine());
        assertEquals(TemperatureFormat.CELSIUS, reread.getTemperatureFormat());

        // A null format removes the key.
        reread.setTemperatureFormat(null);
        assertFalse(reread.containsTemperatureFormat());
    }
}

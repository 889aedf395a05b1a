/*
 * Drives the weather check end to end: a connectivity broadcast reaches the application, which
 * decides whether to start WeatherCheckingService and schedule its alarm, and the service then
 * asks a local Python server process and fills the weather store, which is committed to the data
 * layer. The server is started once for the whole class and destroyed after it. Each test resets
 * the forecast date, temperature format and alarm version and places a last known network
 * location, so the service has a position to ask about.
 */
package co.caldevo.library.mobile.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import co.caldevo.library.mobile.SmartWatchMobileApplication;
import co.caldevo.library.mobile.SmartWatchPreferences;
import co.caldevo.library.mobile.model.DefaultStore;
import co.caldevo.library.model.TemperatureFormat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Network changes reaching the weather check, which asks the weather server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherCheckingServiceTest {
    /**
     * One server process shared by every test in the class, started in startWeatherServer and
     * destroyed in stopWeatherServer.
     */
    private static Process sServer;

    private Application mApp;
    private SmartWatchPreferences mPreferences;
    private DefaultStore mStore;
    private AlarmManager mAlarms;

    @BeforeClass
    public static void startWeatherServer() throws Exception {
        // The port of the weather_server_url setting.
        sServer = new ProcessBuilder("python3", "stubs/weather/weather_server.py", "8089").redirectErrorStream(true)
                .redirectOutput(new File("target/weather_server.log")).start();
        // Polls until the server accepts a connection: up to 101 attempts 100 ms apart, about ten
        // seconds, after which the last connect failure is rethrown and the class fails.
        for (int i = 0; ; i++) {
            // The socket only probes readiness and is closed at once by try-with-resources.
            try (Socket socket = new Socket("localhost", 8089)) {
                return;
            } catch (IOException e) {
                if (i == 100) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopWeatherServer() {
        sServer.destroy();
    }

    @Before
    public void setUp() {
        mApp = SmartWatchMobileApplication.getInstance();
        mPreferences = SmartWatchMobileApplication.getInstance().getPreferences();
        mStore = SmartWatchMobileApplication.getInstance().getWeatherStore();
        // Reset to 0 so each test starts from an old forecast; the end of the first test shows a
        // fresh one stops a second check.
        mStore.setForecastDate(0);
        mPreferences.setTemperatureFormat(TemperatureFormat.CELSIUS);
        mPreferences.setWeatherUpdatesAlarmVersion(0);
        mAlarms = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
        LocationManager locations = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        Location berlin = new Location(LocationManager.NETWORK_PROVIDER);
        berlin.setLatitude(52.4);
        berlin.setLongitude(13.1);
        // Set to now; a Location's time otherwise stays 0.
        berlin.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, berlin);
    }

    /**
     * Sets the active network to Wi-Fi in the given state, broadcasts the connectivity action and
     * idles the main looper so receivers and anything they post have run before the caller
     * asserts.
     */
    private void networkChanges(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectedWithWeatherOnFetchesStoresAndCommitsTheForecast() {
        mPreferences.setWeatherUpdates(true);

        networkChanges(true);

        Intent check = shadowOf(mApp).getNextStartedService();
        assertEquals(WeatherCheckingService.class.getName(), check.getComponent().getClassName());
        assertEquals(1, shadowOf(mAlarms).getScheduledAlarms().size());
        // Read before the run so the later equality shows the service's connects and disconnects
        // balance out.
        int connections = GoogleApiClient.getConnectionCount();
        // Robolectric only records the service start, so the recorded intent is run by hand here.
        Robolectric.buildService(WeatherCheckingService.class, check).create().get().onHandleIntent(check);

        assertEquals(connections, GoogleApiClient.getConnectionCount());
        assertEquals("Berlin", mStore.getCity());
        assertEquals(4.0, mStore.getTemperature(), 0.001);
        assertEquals(1.0, mStore.getMinTemperature(), 0.001);
        assertEquals(6.0, mStore.getMaxTemperature(), 0.001);
        assertEquals("cloudy", mStore.getWeatherIcon());
        assertEquals(1555, mStore.getSunset());
        // Within ten seconds of now shows the forecast date was just written by this run.
        assertTrue(System.currentTimeMillis() - mStore.getForecastDate() < 10000);
        // Committed: the data layer holds it.
        GoogleApiClient client = new GoogleApiClient.Builder(mApp).addApi(Wearable.API).build();
        client.connect();
        DefaultStore loaded = new DefaultStore(mApp);
        loaded.load(client, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Berlin", loaded.getCity());
        assertEquals(TemperatureFormat.CELSIUS, loaded.getTemperatureFormat(null));

        // Fresh now: a second connect starts no check. (Each test's application registered its
        // bus listener on the process-wide bus, so the first connect started one check each.)
        shadowOf(mApp).clearStartedServices();
        networkChanges(true);
        assertNull(shadowOf(mApp).getNextStartedService());
    }

    @Test
    public void fahrenheitIsAskedInFahrenheit() {
        mPreferences.setTemperatureFormat(TemperatureFormat.FAHRENHEIT);
        Intent check = new Intent(mApp, WeatherCheckingService.class);
        Robolectric.buildService(WeatherCheckingService.class, check).create().get().onHandleIntent(check);

        // 39.2 is the 4.0 °C of the Celsius test expressed in Fahrenheit: 4 × 9/5 + 32 = 39.2.
        assertEquals(39.2, mStore.getTemperature(), 0.001);
        assertEquals(TemperatureFormat.FAHRENHEIT, mStore.getTemperatureFormat(null));
    }

    @Test
    public void weatherOffFetchesNothingAndCancelsTheAlarm() {
        mPreferences.setWeatherUpdates(true);
        // An alarm is set first so the test shows the connect cancels it, not merely that none was
        // ever set.
        WeatherCheckingService.setupAlarmIfNeeded(mApp);
        mPreferences.setWeatherUpdates(false);

        networkChanges(true);

        assertNull(shadowOf(mApp).getNextStartedService());
        assertTrue(shadowOf(mAlarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void disconnectedDoesNothing() {
        mPreferences.setWeatherUpdates(true);

        // Disconnected state with isConnected false: neither a check nor an alarm follows.
        networkChanges(false);

        assertNull(shadowOf(mApp).getNextStartedService());
        assertTrue(shadowOf(mAlarms).getScheduledAlarms().isEmpty());
    }
}

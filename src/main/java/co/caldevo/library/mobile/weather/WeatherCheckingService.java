/*
 * checkWeatherIfNeeded starts the service once the stored forecast is an hour old.
 * setupAlarmIfNeeded keeps an hourly inexact alarm in step with the weather-updates preference.
 * onHandleIntent does the work on the IntentService's worker thread: it finds a location, builds
 * the query for the server in the weather_server_url resource, reads the JSON, fills the store and
 * commits. A successful check stamps the forecast date, which holds checkWeatherIfNeeded back for
 * the next hour.
 */
package co.caldevo.library.mobile.weather;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;

import co.caldevo.library.mobile.SmartWatchMobileApplication;
import co.caldevo.library.mobile.SmartWatchPreferences;
import co.caldevo.library.mobile.model.DefaultStore;
import co.caldevo.library.model.TemperatureFormat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import watch.face.android.wear.squares.R;

/**
 * Asks the weather server for the forecast at the phone's last known location, stores it in the
 * weather store and commits it for the watch. Runs when the network connects and on a repeating
 * alarm while weather updates are on.
 */
public class WeatherCheckingService extends IntentService {
    private static final String TAG = WeatherCheckingService.class.getSimpleName();

    /**
     * Stored once the repeating alarm is set; a stored version other than this one sets it again.
     */
    private static final int ALARM_VERSION = 2;
    /**
     * One hour in milliseconds. It is both the least forecast age that triggers a check and the
     * alarm's repeat interval.
     */
    private static final long CHECK_INTERVAL = AlarmManager.INTERVAL_HOUR;

    public WeatherCheckingService() {
        super(TAG);
    }

    /**
     * Starts a check when weather updates are on and the stored forecast is older than the check
     * interval.
     */
    public static void checkWeatherIfNeeded(Context context) {
        SmartWatchMobileApplication app = SmartWatchMobileApplication.getInstance();
        // Age of the stored forecast in milliseconds. For example, a forecast stamped 50 minutes
        // ago gives 3,000,000, which is below the 3,600,000 interval, so no service is started.
        long age = System.currentTimeMillis() - app.getWeatherStore().getForecastDate();
        if (app.getPreferences().isWeatherUpdatesOn() && age >= CHECK_INTERVAL) {
            context.startService(new Intent(context, WeatherCheckingService.class));
        }
    }

    /**
     * Sets the repeating check when weather updates are on and the stored alarm version is not
     * the current one; cancels it when they are off.
     */
    public static void setupAlarmIfNeeded(Context context) {
        SmartWatchPreferences prefs = SmartWatchMobileApplication.getInstance().getPreferences();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code and component mean the PendingIntent built here matches the one
        // the alarm was set with, which is what lets cancel find it.
        PendingIntent check = PendingIntent.getService(context, 0, new Intent(context, WeatherCheckingService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (!prefs.isWeatherUpdatesOn()) {
            alarmManager.cancel(check);
            // Resetting the version to 0 makes the next call with updates on set the alarm again.
            prefs.setWeatherUpdatesAlarmVersion(0);
        } else if (prefs.getWeatherUpdatesAlarmVersion() != ALARM_VERSION) {
            // RTC alarms do not wake the device; the first check comes one interval from now and
            // later ones roughly hourly.
            alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + CHECK_INTERVAL,
                    CHECK_INTERVAL, check);
            prefs.setWeatherUpdatesAlarmVersion(ALARM_VERSION);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SmartWatchMobileApplication app = SmartWatchMobileApplication.getInstance();
        Location location = getLastKnownLocation();
        if (location == null) {
            Log.d(TAG, "No known location, no weather check.");
            return;
        }
        TemperatureFormat format = app.getPreferences().getTemperatureFormat();
        // Appends lat, lon and units to the server URL, units being the temperature format key
        // such as celsius, so the server answers in the unit the phone shows.
        Uri uri = Uri.parse(getString(R.string.weather_server_url)).buildUpon()
                .appendQueryParameter("lat", String.valueOf(location.getLatitude()))
                .appendQueryParameter("lon", String.valueOf(location.getLongitude()))
                .appendQueryParameter("units", format.getKey())
                .build();
        try {
            // A missing key or a non-numeric value throws JSONException from its getter. Values
            // set before it stay in the store, but nothing is dated or committed.
            JSONObject forecast = new JSONObject(read(new URL(uri.toString())));
            DefaultStore store = app.getWeatherStore();
            store.setTemperature(forecast.getDouble("temperature"));
            store.setMinTemperature(forecast.getDouble("min"));
            store.setMaxTemperature(forecast.getDouble("max"));
            store.setWeatherIcon(forecast.getString("icon"));
            store.setCity(forecast.getString("city"));
            store.setCondition(forecast.getString("condition"));
            store.setSunrise(forecast.getInt("sunrise"));
            store.setSunset(forecast.getInt("sunset"));
            // checkWeatherIfNeeded measures the forecast's age against this stamp.
            store.setForecastDate(System.currentTimeMillis());
            store.setTemperatureFormat(format);
            GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
            googleApiClient.blockingConnect(30, TimeUnit.SECONDS);
            store.commit(googleApiClient, null);
            googleApiClient.disconnect();
        } catch (IOException | JSONException e) {
            Log.w(TAG, "Weather check failed: " + uri, e);
        }
    }

    /**
     * The newest of the last locations the enabled providers know, or null.
     */
    private Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // Only enabled providers are asked. With none enabled, or none holding a fix, the result
        // stays null; on equal times the first provider found wins.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    private static String read(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // Any status but 200 fails the whole check, through the IOException caught in
            // onHandleIntent.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // Runs on success and failure alike, so the connection never outlives the call.
            connection.disconnect();
        }
    }
}

/*
 * Reads and writes the phone-side settings in one private SharedPreferences file under short
 * single-letter keys. Every setter builds an editor and calls commit(), which writes to disk
 * synchronously on the calling thread. Getters supply fixed defaults. The contains methods let
 * callers tell a never-set value from one that merely equals its default.
 */
package co.caldevo.library.mobile;

import android.content.Context;
import android.content.SharedPreferences;

import co.caldevo.library.model.TemperatureFormat;

public class SmartWatchPreferences {

    /**
     * These strings are the names stored on disk. Changing one makes values already saved under
     * the old name unreachable.
     */
    public static final String KEY_WEATHER_UPDATES_ALARM_VERSION = "d";
    public static final String KEY_IS_WEATHER_ON = "a";
    public static final String KEY_IS_PHONE_BATTERY_CHECKING_ON = "c";
    public static final String KEY_LAST_WATCH_AWAKE_RECEIVED_DATE = "e";
    public static final String KEY_WEATHER_ENGINE = "f";
    public static final String KEY_TEMPERATURE_FORMAT = "g";

    public static final String KEY_WATCH_MODEL = "b";
    private static final String PREFERENCES_NAME = "smart_watch_lib_preferences";
    private final SharedPreferences mPreferences;

    /**
     * Package-private, so instances come from this package, such as
     * SmartWatchMobileApplication.onCreate.
     */
    SmartWatchPreferences(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean containsWeatherUpdatesOn() {
        return mPreferences.contains(KEY_IS_WEATHER_ON);
    }

    public boolean isWeatherUpdatesOn() {
        // Unset reads as false. Use containsWeatherUpdatesOn to learn whether the user ever chose.
        return mPreferences.getBoolean(KEY_IS_WEATHER_ON, false);
    }

    public void setWeatherUpdates(boolean isWeatherOn) {
        mPreferences.edit().putBoolean(KEY_IS_WEATHER_ON, isWeatherOn).commit();
    }

    public int getWeatherUpdatesAlarmVersion() {
        // Returns 1 when no version has been stored yet.
        return mPreferences.getInt(KEY_WEATHER_UPDATES_ALARM_VERSION, 1);
    }

    public void setWeatherUpdatesAlarmVersion(int alarmVersion) {
        mPreferences.edit().putInt(KEY_WEATHER_UPDATES_ALARM_VERSION, alarmVersion).commit();
    }

    public long getLastWatchAwakeReceivedDate() {
        // -1 means no wake message has been recorded. Other values are the epoch milliseconds
        // written by the event listener.
        return mPreferences.getLong(KEY_LAST_WATCH_AWAKE_RECEIVED_DATE, -1);
    }

    public void setLastWatchAwakeReceivedDate(long time) {
        mPreferences.edit().putLong(KEY_LAST_WATCH_AWAKE_RECEIVED_DATE, time).commit();
    }

    public boolean isPhoneBatteryCheckingOn(){
        return mPreferences.getBoolean(KEY_IS_PHONE_BATTERY_CHECKING_ON, false);
    }

    public void setWeatherEngine(int engineId) {
        mPreferences.edit().putInt(KEY_WEATHER_ENGINE, engineId).commit();
    }

    public int getWeatherEngine(){
        // Returns engine id 1 when unset. containsWeatherEngine reports whether that 1 was
        // actually chosen.
        return mPreferences.getInt(KEY_WEATHER_ENGINE, 1);
    }

    public boolean containsWeatherEngine(){
        return mPreferences.contains(KEY_WEATHER_ENGINE);
    }

    public void setPhoneBatteryChecking(boolean isOn){
        mPreferences.edit().putBoolean(KEY_IS_PHONE_BATTERY_CHECKING_ON, isOn).commit();
    }

    public void setTemperatureFormat(TemperatureFormat format) {
        // With a null format a null string is put. SharedPreferences treats this as removing the
        // key, so containsTemperatureFormat then returns false.
        mPreferences.edit().putString(KEY_TEMPERATURE_FORMAT, format == null ? null : format.getKey()).commit();
    }

    public TemperatureFormat getTemperatureFormat() {
        String key = mPreferences.getString(KEY_TEMPERATURE_FORMAT, null);
        // The key is null when nothing is stored. FAHRENHEIT is passed as the fallback.
        return TemperatureFormat.getByKey(key, TemperatureFormat.FAHRENHEIT);
    }

    public boolean containsTemperatureFormat() {
        return mPreferences.contains(KEY_TEMPERATURE_FORMAT);
    }

}

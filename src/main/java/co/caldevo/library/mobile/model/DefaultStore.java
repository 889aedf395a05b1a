/*
 * Typed accessors over the single data item at "/weather". It holds forecast fields, temperature
 * format, watch model and shape, phone battery level, dimmed mode and sunrise/sunset. Enums are
 * stored as their key strings and mapped back with a caller default. Numeric getters return fixed
 * sentinels when a key is absent. That is why the temperature fields also have contains and clear
 * methods.
 */
package co.caldevo.library.mobile.model;

import android.content.Context;

import co.caldevo.library.model.TemperatureFormat;
import co.caldevo.library.model.WatchModel;
import co.caldevo.library.model.datastores.DataItemStore;

public class DefaultStore extends DataItemStore {
    public static final String KEY_IS_WATCH_ROUND = "is_watch_round";

    /**
     * Private, so the icon is read and written only through setWeatherIcon and getWeatherIcon.
     */
    private static final String KEY_WEATHER_ICON = "icon";
    public static final String KEY_TEMPERATURE_TYPE = "temperature_type";
    public static final String KEY_PHONE_BATTERY_LEVEL = "phone_battery_level";

    public static final String KEY_MINIMAL_DIMMED_MODE = "minimal_dimmed_mode";

    public static final String KEY_WATCH_MODEL = "watch_model";

    private static final String KEY_TEMPERATURE = "temperature";
    private static final String KEY_MIN_TEMPERATURE = "min_temperature";
    private static final String KEY_MAX_TEMPERATURE = "max_temperature";
    private static final String KEY_FORECAST_DATE = "forecastDate";
    private static final String KEY_CITY = "city";
    private static final String KEY_CONDITION = "condition";
    private static final String KEY_SUNRISE = "sunrise";
    private static final String KEY_SUNSET = "sunset";

    public DefaultStore(Context context) {
        super(context, "/weather");
    }

    public void setTemperature(double temperature) {
        putDouble(KEY_TEMPERATURE, temperature);
    }

    public double getTemperature() {
        // -1 is returned both when nothing is stored and when -1 degrees was stored. Call
        // containsTemperature to tell the two apart.
        return getDouble(KEY_TEMPERATURE, -1);
    }

    public void clearTemperature(){
        // After removal, containsTemperature is false and getTemperature falls back to -1.
        remove(KEY_TEMPERATURE);
    }

    public boolean containsTemperature(){
        return containsKey(KEY_TEMPERATURE);
    }


    public void setMaxTemperature(double temperature) {
        putDouble(KEY_MAX_TEMPERATURE, temperature);
    }

    public double getMaxTemperature() {
        // Same -1 fallback as getTemperature. Check containsMaxTemperature first.
        return getDouble(KEY_MAX_TEMPERATURE, -1);
    }

    public void clearMaxTemperature(){
        remove(KEY_MAX_TEMPERATURE);
    }

    public boolean containsMaxTemperature(){
        return containsKey(KEY_MAX_TEMPERATURE);
    }


    public void setMinTemperature(double temperature) {
        putDouble(KEY_MIN_TEMPERATURE, temperature);
    }

    public double getMinTemperature() {
        // Same -1 fallback. Check containsMinTemperature first.
        return getDouble(KEY_MIN_TEMPERATURE, -1);
    }

    public void clearMinTemperature(){
        remove(KEY_MIN_TEMPERATURE);
    }

    public boolean containsMinTemperature(){
        return containsKey(KEY_MIN_TEMPERATURE);
    }

    public void setTemperatureFormat(TemperatureFormat format) {
        // A null format stores null instead of calling getKey on it.
        putString(KEY_TEMPERATURE_TYPE, format == null ? null : format.getKey());
    }

    public TemperatureFormat getTemperatureFormat(TemperatureFormat defaultValue) {
        String key = getString(KEY_TEMPERATURE_TYPE);
        return TemperatureFormat.getByKey(key, defaultValue);
    }

    public boolean containsTemperatureFormat() {
        return containsKey(KEY_TEMPERATURE_TYPE);
    }


    public void setWeatherIcon(String icon) {
        putString(KEY_WEATHER_ICON, icon);
    }

    public String getWeatherIcon() {
        return getString(KEY_WEATHER_ICON);
    }

    public void setForecastDate(long date) {
        putLong(KEY_FORECAST_DATE, date);
    }

    public long getForecastDate() {
        // Returns 0 when no forecast date has been stored.
        return getLong(KEY_FORECAST_DATE, 0);
    }

    public void setCity(String city) {
        putString(KEY_CITY, city);
    }

    public String getCity() {
        return getString(KEY_CITY);
    }

    public void setCondition(String condition) {
        putString(KEY_CONDITION, condition);
    }

    public String getCondition() {
        return getString(KEY_CONDITION);
    }


    public void setWatchModel(WatchModel model) {
        // Stored as the model's key string. getWatchModel maps it back, using the caller's default
        // for a missing or unmatched key.
        putString(KEY_WATCH_MODEL, model == null ? null : model.getKey());
    }

    public WatchModel getWatchModel(WatchModel defaultModel) {
        // Passes an explicit null default, so a missing key gives getByKey a null key and the
        // result comes from defaultModel.
        String key = getString(KEY_WATCH_MODEL, null);
        return WatchModel.getByKey(key, defaultModel);
    }

    public void setWatchRound(boolean isRound) {
        putBoolean(KEY_IS_WATCH_ROUND, isRound);
    }

    /**
     * Lets callers tell a stored shape from the defaultValue passed to isWatchRound.
     */
    public boolean containsIsWatchRound() {
        return  containsKey(KEY_IS_WATCH_ROUND);
    }
    public boolean isWatchRound(boolean defaultValue) {
        return getBoolean(KEY_IS_WATCH_ROUND, defaultValue);
    }

    public void setPhoneBatteryLevel(float level) {
        // The application also hands this store out as the battery store, so the level lives in
        // the same "/weather" item as the forecast.
        putFloat(KEY_PHONE_BATTERY_LEVEL, level);
    }

    public float getPhoneBatteryLevel(final float defaultValue) {
        return getFloat(KEY_PHONE_BATTERY_LEVEL, defaultValue);
    }

    public void setMinimalDimmedMode(boolean isMinimalDimmed) {
        putBoolean(KEY_MINIMAL_DIMMED_MODE, isMinimalDimmed);
    }

    public boolean isMinimalDimmedMode() {
        // True when unset, the same default DefaultSettingsStore uses for its own copy.
        return getBoolean(KEY_MINIMAL_DIMMED_MODE, true);
    }


    public void setSunrise(int sunrise) {
        putInt(KEY_SUNRISE, sunrise);
    }

    public int getSunrise() {
        // Returns 600 when no sunrise is stored. getSunset's fallback is 1800, so the two defaults
        // keep sunrise numerically below sunset.
        return getInt(KEY_SUNRISE, 600);
    }

    public void setSunset(int sunset) {
        putInt(KEY_SUNSET, sunset);
    }

    public int getSunset() {
        return getInt(KEY_SUNSET, 1800);
    }
}

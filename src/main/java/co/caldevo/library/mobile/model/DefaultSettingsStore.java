/*
 * Typed accessors over the data item at "/smartwatch_library_settings", holding temperature
 * format, minimal dimmed mode and weather engine. Most getters take the caller's default, except
 * isMinimalDimmedMode, which falls back to true.
 */
package co.caldevo.library.mobile.model;

import android.content.Context;

import co.caldevo.library.model.TemperatureFormat;
import co.caldevo.library.model.datastores.DataItemStore;

public class DefaultSettingsStore extends DataItemStore {

    /**
     * Same key strings as in DefaultStore, but under a different path, so the two values are
     * stored separately.
     */
    public static final String KEY_TEMPERATURE_TYPE = "temperature_type";

    public static final String KEY_MINIMAL_DIMMED_MODE = "minimal_dimmed_mode";

    public static final String KEY_WEATHER_ENGINE = "weather_engine";
    private static final String PATH = "/smartwatch_library_settings";


    public DefaultSettingsStore(Context context) {
        super(context, PATH);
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


    public void setMinimalDimmedMode(boolean isMinimalDimmed) {
        putBoolean(KEY_MINIMAL_DIMMED_MODE, isMinimalDimmed);
    }

    public boolean isMinimalDimmedMode() {
        return getBoolean(KEY_MINIMAL_DIMMED_MODE, true);
    }

    public void setWeatherEngine(int engineId) {
        putInt(KEY_WEATHER_ENGINE, engineId);
    }

    public int getWeatherEngine(final int defaultId) {
        // The caller's defaultId is returned when no engine has been stored.
        return getInt(KEY_WEATHER_ENGINE, defaultId);
    }
}

/*
 * Two temperature units, each with the key it is stored under and sent to the weather server as
 * the units parameter. getByKey maps a stored key back, falling back to the caller's default.
 */
package co.caldevo.library.model;

/**
 * The unit temperatures are shown in; stored by its key.
 */
public enum TemperatureFormat {
    CELSIUS("celsius"), FAHRENHEIT("fahrenheit");

    private final String mKey;

    TemperatureFormat(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    /**
     * @return the format with that key, or defaultValue for an unknown or null key.
     */
    public static TemperatureFormat getByKey(String key, TemperatureFormat defaultValue) {
        for (TemperatureFormat format : values()) {
            if (format.mKey.equals(key)) {
                return format;
            }
        }
        return defaultValue;
    }
}

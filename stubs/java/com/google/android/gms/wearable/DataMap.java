package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' DataMap (not served on the registries): the typed values of
 * a data item. A getter gives its default when the key is absent or holds another type.
 */
public class DataMap {
    private final Map<String, Object> mValues = new HashMap<>();

    public void putAll(DataMap dataMap) {
        mValues.putAll(dataMap.mValues);
    }

    public void clear() {
        mValues.clear();
    }

    public boolean containsKey(String key) {
        return mValues.containsKey(key);
    }

    public Object remove(String key) {
        return mValues.remove(key);
    }

    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return get(key, String.class, defaultValue);
    }

    public void putInt(String key, int value) {
        mValues.put(key, value);
    }

    /**
     * Play services also offers one-argument getInt, getLong and other getters; here only
     * getString has one.
     */
    public int getInt(String key, int defaultValue) {
        return get(key, Integer.class, defaultValue);
    }

    public void putLong(String key, long value) {
        mValues.put(key, value);
    }

    public long getLong(String key, long defaultValue) {
        return get(key, Long.class, defaultValue);
    }

    public void putFloat(String key, float value) {
        mValues.put(key, value);
    }

    public float getFloat(String key, float defaultValue) {
        return get(key, Float.class, defaultValue);
    }

    public void putDouble(String key, double value) {
        mValues.put(key, value);
    }

    public double getDouble(String key, double defaultValue) {
        return get(key, Double.class, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return get(key, Boolean.class, defaultValue);
    }

    private <T> T get(String key, Class<T> type, T defaultValue) {
        Object value = mValues.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }
}

/*
 * The supported watch models, each with a lowercase key for storage; getByKey reverses the mapping
 * with a linear scan.
 */
package co.caldevo.library.model;

/**
 * A watch model; stored by its key.
 */
public enum WatchModel {
    MOTO_360("moto_360"), LG_G_WATCH("lg_g_watch"), LG_G_WATCH_R("lg_g_watch_r"),
    SAMSUNG_GEAR_LIVE("samsung_gear_live"), SONY_SMARTWATCH_3("sony_smartwatch_3");

    private final String mKey;

    WatchModel(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    /**
     * @return the model with that key, or defaultModel for an unknown or null key.
     */
    public static WatchModel getByKey(String key, WatchModel defaultModel) {
        for (WatchModel model : values()) {
            // Calling equals on the constant's own key lets a null argument fall through to the
            // default instead of throwing.
            if (model.mKey.equals(key)) {
                return model;
            }
        }
        return defaultModel;
    }
}

/*
 * Creates the watch's Settings store on startup and registers it with the shared
 * DataItemStoreContainer. It also exposes the store and the display scale to the rest of the watch
 * code.
 */
package de.telvaro.smartwatch.wear.squares;

import co.caldevo.library.BasicSmartWatchApplication;
import co.caldevo.library.model.datastores.DataItemStoreContainer;
import co.caldevo.library.ui.scaling.ScaledDrawable;

import de.telvaro.smartwatch.wear.squares.data.Settings;

/**
 * The watch's application: holds the watch face settings that the phone configures.
 */
public class WatchApplication extends BasicSmartWatchApplication {
    private static WatchApplication sInstance;

    private Settings mSettings;

    public WatchApplication() {
        // Set in the constructor, so getInstance works before onCreate, though getSettings stays
        // null until onCreate has run.
        sInstance = this;
    }

    public static WatchApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSettings = new Settings(this);
        DataItemStoreContainer.getInstance().addStore(mSettings);
    }

    public Settings getSettings() {
        return mSettings;
    }

    /** The screen's scale over the size the artwork was drawn for. */
    public float getScale() {
        return ScaledDrawable.getInstance(this).getScale();
    }

    @Override
    public boolean isWatch() {
        return true;
    }
}

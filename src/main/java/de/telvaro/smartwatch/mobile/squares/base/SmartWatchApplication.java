/*
 * Application subclass that makes itself reachable through a static getter and, on creation,
 * builds the app's SettingsStore and adds it to the shared DataItemStoreContainer.
 */
package de.telvaro.smartwatch.mobile.squares.base;

import co.caldevo.library.mobile.SmartWatchMobileApplication;
import co.caldevo.library.model.datastores.DataItemStoreContainer;

import de.telvaro.smartwatch.mobile.squares.base.model.SettingsStore;

public class SmartWatchApplication extends SmartWatchMobileApplication {
    private static SmartWatchApplication sInstance;

    public SmartWatchApplication() {
        // Set when Android constructs the application, so getInstance returns null only before
        // that.
        sInstance = this;
    }

    public static SmartWatchApplication getInstance() {
        return sInstance;
    }

    private SettingsStore mSettingsStore;
    private final DataItemStoreContainer mStoreContainer = DataItemStoreContainer.getInstance();

    @Override
    public void onCreate() {
        // The store is added before super.onCreate runs, so it is already in the container during
        // the superclass's startup; getSettingsStore returns null until this point.
        mSettingsStore = new SettingsStore(this);
        mStoreContainer.addStore(mSettingsStore);
        super.onCreate();
    }

    public SettingsStore getSettingsStore() {
        return mSettingsStore;
    }
}

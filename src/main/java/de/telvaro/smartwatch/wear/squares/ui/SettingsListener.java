/*
 * Copies three settings into the service's fields, then has the service rebuild its layout from
 * them; it reacts the same way to local and remote changes.
 */
package de.telvaro.smartwatch.wear.squares.ui;

import co.caldevo.library.model.datastores.DataStoreListener;

/**
 * Applies the settings to the watch face service whenever they are updated.
 */
class SettingsListener implements DataStoreListener {
    private final SquaresWatchService mService;

    SettingsListener(SquaresWatchService service) {
        mService = service;
    }

    @Override
    public void onDataItemStoreUpdated(boolean localChange) {
        mService.showText = mService.settings.isLogo();
        mService.useSquares = mService.settings.isBorder();
        mService.ambient = mService.settings.isSecondAmbientMode();
        // Comes last, so the layout reads the fields just set.
        mService.applyLayout();
    }
}

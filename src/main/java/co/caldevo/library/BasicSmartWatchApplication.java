package co.caldevo.library;

import android.app.Application;

/**
 * Application base of the library's phone and watch apps.
 */
public abstract class BasicSmartWatchApplication extends Application {

    /**
     * @return {@code true} on the watch, {@code false} on the phone.
     */
    public abstract boolean isWatch();
}

/*
 * Phone-side application object that builds the shared "/weather" store and the preferences, and
 * wires events to weather and battery work. The constructor publishes the instance statically, and
 * onCreate then creates the store, registers it in the container, and registers an EventListener
 * on a private EventBus. getPreferences, getWeatherStore and getBatteryStore return null until
 * onCreate has run. When the watch wakes or the network connects, the listener schedules weather
 * checks. On a watch wake it also starts a battery update if the user enabled it.
 */
package co.caldevo.library.mobile;

import android.content.Intent;

import co.caldevo.library.BasicSmartWatchApplication;
import co.caldevo.library.mobile.events.NetworkStatusChangedEvent;
import co.caldevo.library.mobile.events.WearDeviceAwakeEvent;
import co.caldevo.library.mobile.model.DefaultStore;
import co.caldevo.library.mobile.services.BatteryLevelService;
import co.caldevo.library.mobile.weather.WeatherCheckingService;
import co.caldevo.library.model.datastores.DataItemStoreContainer;

import de.greenrobot.event.EventBus;

public class SmartWatchMobileApplication extends BasicSmartWatchApplication {

    /**
     * Set in the constructor so static code such as EventListener can reach the app without a
     * Context. It is null until Android constructs the application.
     */
    private static SmartWatchMobileApplication sInstance;
    private DefaultStore mWeatherStore;
    private DefaultStore mBatteryStore;
    private SmartWatchPreferences mPreferences;
    private final DataItemStoreContainer mStoreContainer = DataItemStoreContainer.getInstance();
    /**
     * A bus separate from any default EventBus, created at class load. Events posted here reach
     * only subscribers registered on it, such as the listener added in onCreate.
     */
    private static EventBus BUS = new EventBus();



    public SmartWatchMobileApplication() {
        sInstance = this;
    }

    public static SmartWatchMobileApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One "/weather" item holds the forecast and the phone battery level.
        mWeatherStore = new DefaultStore(this);
        getStoreContainer().addStore(mWeatherStore);
        // Both getters now return the same object, so a battery write through getBatteryStore is
        // visible through getWeatherStore and the reverse.
        mBatteryStore = mWeatherStore;
        // Registered once per onCreate. Posts made before this line find no subscriber for these
        // event types.
        BUS.register(new EventListener());
        mPreferences = new SmartWatchPreferences(this);
    }

    public SmartWatchPreferences getPreferences() {
        return mPreferences;
    }

    public DataItemStoreContainer getStoreContainer(){
        return  mStoreContainer;
    }

    public DefaultStore getWeatherStore() {
        return mWeatherStore;
    }

    public DefaultStore getBatteryStore() {return  mBatteryStore;}

    public static EventBus getEventBus(){
        return BUS;
    }

    @Override
    public boolean isWatch() {
        return false;
    }

    /**
     * EventBus matches handlers by the onEvent name and the parameter type. Renaming these methods
     * stops delivery. The class is public so that EventBus may call them by reflection.
     */
    public static class EventListener {

        public void onEvent(NetworkStatusChangedEvent event) {
            // Only a connected status triggers work, and a disconnect event is ignored.
            if (event.isConnected()) {
                WeatherCheckingService.checkWeatherIfNeeded(sInstance);
                WeatherCheckingService.setupAlarmIfNeeded(sInstance);
            }
        }

        public void onEvent(WearDeviceAwakeEvent event) {
            // Stores the wake time in epoch milliseconds, which SmartWatchPreferences returns as
            // -1 until first set.
            sInstance.mPreferences.setLastWatchAwakeReceivedDate(System.currentTimeMillis());
            WeatherCheckingService.setupAlarmIfNeeded(sInstance);
            startPhoneBatteryUpdates();
        }

        private void startPhoneBatteryUpdates(){
            SmartWatchMobileApplication app = SmartWatchMobileApplication.getInstance();

            SmartWatchPreferences prefs = app.getPreferences();
            // Defaults to false, so nothing is started until setPhoneBatteryChecking(true) has
            // been saved.
            if(prefs.isPhoneBatteryCheckingOn()){
                Intent updateServiceIntent = BatteryLevelService.createUpdateNowIntent(app);
                app.startService(updateServiceIntent);
            }

        }

    }
}

/*
 * Exercises the phone app: the subscriptions made at application start-up, MainActivity's watch
 * image, buttons and settings list, and how each setting reaches the Wearable data layer through
 * SettingsStore. Every test shares one process-wide data layer, so setUp connects a client and
 * commits a rectangular shape first. Settings are checked by tapping list rows, which store,
 * commit and rebuild the preference screen, then by loading a fresh SettingsStore. The last test
 * also boots the watch application and watch face service in the same process, so the shape the
 * watch stores travels through DataLayerListenerService to the phone's screen.
 */
package de.telvaro.smartwatch.mobile.squares.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import co.caldevo.library.mobile.SmartWatchMobileApplication;
import co.caldevo.library.mobile.events.NetworkStatusChangedEvent;
import co.caldevo.library.mobile.events.WearDeviceAwakeEvent;
import co.caldevo.library.mobile.model.DataLayerListenerService;
import co.caldevo.library.model.datastores.DataItemStore;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.Wearable;

import de.telvaro.smartwatch.mobile.squares.base.model.SettingsStore;
import de.telvaro.smartwatch.wear.squares.WatchApplication;
import de.telvaro.smartwatch.wear.squares.ui.SquaresWatchService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import watch.face.android.wear.squares.R;

@RunWith(RobolectricTestRunner.class)
public class PhoneAppTest {
    private SmartWatchApplication mApp;
    private GoogleApiClient mClient;

    @Before
    public void setUp() {
        mApp = SmartWatchApplication.getInstance();
        mClient = new GoogleApiClient.Builder(mApp).addApi(Wearable.API).build();
        mClient.connect();
        // The data layer lives as long as the process: start from a rectangular watch's defaults.
        SettingsStore settings = new SettingsStore(mApp);
        settings.setShape(SettingsStore.Shape.RECT);
        settings.commit(mClient, null);
    }

    /**
     * The settings fragment is looked up on every call because the screen is rebuilt after each
     * change, which would leave a held reference stale.
     */
    private static PreferenceScreen screenOf(MainActivity activity) {
        return ((PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.activity_main_settings))
                .getPreferenceScreen();
    }

    /**
     * Matches top-level titles exactly and returns null when none matches, which the border test
     * uses to see that the row is hidden.
     */
    private static Preference find(PreferenceScreen screen, String title) {
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            if (title.contentEquals(screen.getPreference(i).getTitle())) {
                return screen.getPreference(i);
            }
        }
        return null;
    }

    /** Taps a row once the list shows the rebuilt screen, and lets the commit land. */
    private static void tap(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SettingsStore loadSettings() {
        SettingsStore loaded = new SettingsStore(mApp);
        // Idled after load so the loaded values are in before the caller reads them.
        loaded.load(mClient, null);
        shadowOf(Looper.getMainLooper()).idle();
        return loaded;
    }

    @Test
    public void startShowsWatchButtonsAndSettings() {
        // Checked before any activity starts, so these subscribers come from application start-up.
        assertTrue(SmartWatchMobileApplication.getEventBus().hasSubscriberForEvent(NetworkStatusChangedEvent.class));
        assertTrue(SmartWatchMobileApplication.getEventBus().hasSubscriberForEvent(WearDeviceAwakeEvent.class));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getGoogleApiClient().isConnected());
        ImageView watch = (ImageView) activity.findViewById(R.id.fragment_watchface_img_watch);
        // Robolectric's default screen, 320 x 470 px, is LARGE.
        assertEquals(R.drawable.l_ic_watch, shadowOf(watch.getDrawable()).getCreatedFromResId());
        assertEquals("More faces", ((Button) activity.findViewById(R.id.fragment_watchface_btn_more_faces)).getText());
        assertEquals("Rate us", ((Button) activity.findViewById(R.id.fragment_watchface_btn_rate_us)).getText());
        PreferenceScreen screen = screenOf(activity);
        // Five rows, the four check boxes and the name field below, and the list adapter must show
        // the same count as the screen.
        assertEquals(5, screen.getPreferenceCount());
        assertEquals(5, ((ListView) activity.findViewById(android.R.id.list)).getAdapter().getCount());
    }

    @Test
    public void buttonsOpenStorePageAndWebAddress() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.fragment_watchface_btn_rate_us).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=watch.face.android.wear.squares"), rate.getData());

        activity.findViewById(R.id.fragment_watchface_btn_more_faces).performClick();
        assertEquals(Uri.parse("http://faces-vendor.example/redirect-squares/"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void eachSettingIsStoredCommittedAndRebuildsTheScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Titles in row order with their expected starting values; row i is tapped, so this order
        // must match the screen's.
        String[] titles = {"Show Border", "Show Logo", "Show seconds in ambient mode", "Discrete seconds"};
        boolean[] before = {true, true, true, false};
        for (int i = 0; i < titles.length; i++) {
            PreferenceScreen screen = screenOf(activity);
            CheckBoxPreference preference = (CheckBoxPreference) find(screen, titles[i]);
            assertEquals(titles[i], before[i], preference.isChecked());
            // A tap on the row toggles it.
            tap(list, i);
            CheckBoxPreference rebuilt = (CheckBoxPreference) find(screenOf(activity), titles[i]);
            // A different object shows the screen was rebuilt rather than the same check box
            // toggled in place.
            assertNotSame(titles[i], preference, rebuilt);
            assertEquals(titles[i], !before[i], rebuilt.isChecked());
        }
        // All four flipped values are read back from the data layer, showing each tap was
        // committed.
        SettingsStore loaded = loadSettings();
        assertFalse(loaded.isBorder());
        assertFalse(loaded.isLogo());
        assertFalse(loaded.isSecondAmbientMode());
        assertTrue(loaded.getDiscreteSeconds());

        EditTextPreference name = (EditTextPreference) find(screenOf(activity), "Change name");
        assertEquals("Classic", name.getSummary());
        // Row 4 is the name field after the four check boxes; tapping it opens its edit dialog.
        tap(list, 4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The text goes into the preference's own EditText, shown by the dialog, and the positive
        // button then saves it.
        name.getEditText().setText("Mine");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mine", find(screenOf(activity), "Change name").getSummary());
        assertEquals("Mine", loadSettings().getCustomName());
    }

    @Test
    public void showBorderFollowsTheShapeTheWatchStored() throws Exception {
        // The watch's application, beside the phone's in this process.
        WatchApplication watch = new WatchApplication();
        // attachBaseContext is protected, so it is called by reflection to give the watch
        // application the phone's base context before onCreate runs.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, watch, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, mApp.getBaseContext()));
        watch.onCreate();

        // Round watch first: the border row is absent from the screen.
        startWatchFace(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(null, find(screenOf(controller.get()), "Show Border"));

        // A square watch stores its shape: the change reaches the phone's listener service.
        startWatchFace(false);
        final DataItem[] item = new DataItem[1];
        // Fetches the item the square watch face stored under the watch node's settings path and
        // hands it to the listener service as a change event, as the data layer would deliver it.
        Wearable.DataApi.getDataItem(mClient, Uri.parse("wear://watch" + SettingsStore.PATH)).setResultCallback(
                new ResultCallback<DataApi.DataItemResult>() {
                    @Override
                    public void onResult(DataApi.DataItemResult result) {
                        item[0] = result.getDataItem();
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        DataLayerListenerService service = Robolectric.setupService(DataLayerListenerService.class);
        service.onDataChanged(new DataEventBuffer(Collections.singletonList(new DataEvent(DataEvent.TYPE_CHANGED, item[0]))));
        assertNotNull(find(screenOf(controller.get()), "Show Border"));

        // Destroying the activity must empty the settings store's private mListeners list, which
        // is read by reflection.
        controller.pause().stop().destroy();
        Field listeners = DataItemStore.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        assertTrue(((List<?>) listeners.get(mApp.getSettingsStore())).isEmpty());
    }

    /** The watch face service starts on a round or square watch, as its host starts it. */
    private static void startWatchFace(boolean round) {
        // Service set up, engine created, then window insets applied; the round flag in the insets
        // is the only thing that differs between the two calls.
        CanvasWatchFaceService.Engine engine = Robolectric.setupService(SquaresWatchService.class).onCreateEngine();
        engine.onCreate(null);
        engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(round).build());
        shadowOf(Looper.getMainLooper()).idle();
    }
}

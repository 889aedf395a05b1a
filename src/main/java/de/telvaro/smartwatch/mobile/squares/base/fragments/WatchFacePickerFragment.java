/*
 * Builds the watch-face settings screen in code from the app's SettingsStore. Once the activity
 * exists, it registers a listener on the store, asks the store container to reload and fills the
 * screen. Each store update rebuilds the screen again through initScreen. Every checkbox or text
 * change writes the new value into the store and commits it through the GoogleApiClient of the
 * host MainActivity, and onDestroy removes the listener.
 */
package de.telvaro.smartwatch.mobile.squares.base.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.caldevo.library.model.datastores.DataItemStore;

import com.google.android.gms.common.api.GoogleApiClient;

import de.telvaro.smartwatch.mobile.squares.base.MainActivity;
import de.telvaro.smartwatch.mobile.squares.base.SmartWatchApplication;
import de.telvaro.smartwatch.mobile.squares.base.model.SettingsStore;

import watch.face.android.wear.squares.R;

public class WatchFacePickerFragment extends PreferenceFragment {

    private PreferenceScreen mPreferenceScreen;

    private SettingsStore mSettingsStore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // PreferenceFragment fills a ListView with id android.R.id.list inside the returned view,
        // so this layout has to provide one.
        View fragment = inflater.inflate(R.layout.fragment_settings, container, false);
        fragment.setBackgroundColor(Color.rgb(26, 26, 26));
        return fragment;
    }

    private DataItemStore.DataItemStoreListener mDefaultStoreListener = new DataItemStore.DataItemStoreListener() {
        @Override
        public void onDataItemStoreUpdated(boolean localChange) {
            initScreen();
        }
    };

    /**
     * Any update of the settings store, local or not, rebuilds the whole screen so the items show
     * the stored values.
     */
    private DataItemStore.DataItemStoreListener mSettingsStoreListener = new DataItemStore.DataItemStoreListener() {
        @Override
        public void onDataItemStoreUpdated(boolean localChange) {
            initScreen();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SmartWatchApplication app = SmartWatchApplication.getInstance();
        mSettingsStore = app.getSettingsStore();
        // The listener is registered before reloadAll, so a reload that finishes later still
        // refreshes the screen, and initScreen then shows the current values at once.
        mSettingsStore.registerListener(mSettingsStoreListener);
        app.getStoreContainer().reloadAll(getGoogleApiClient(), null);
        initScreen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mSettingsStore stays null if onActivityCreated never ran, and then there is nothing to
        // unregister.
        if (null != mSettingsStore)
            mSettingsStore.unregisterListener(mSettingsStoreListener);
    }

    private void initScreen() {
        Activity a = this.getActivity();
        PreferenceManager pm = this.getPreferenceManager();

        // A store update can arrive while the fragment is detached; with no activity or preference
        // manager there is nothing to build on, so the call is dropped.
        if (null == pm || null == a)
            return;

        // The same PreferenceScreen is emptied and reused rather than replaced, so repeated
        // rebuilds do not pile up items.
        if (null != mPreferenceScreen)
            mPreferenceScreen.removeAll();
        else
            mPreferenceScreen = pm.createPreferenceScreen(this.getActivity());

        // Border option only for rectangular faces:
        if (mSettingsStore.getShape() == SettingsStore.Shape.RECT) {
            final boolean isBorder = mSettingsStore.isBorder();
            // These preferences get no key, so Android does not save them to SharedPreferences;
            // the settings store is the only place the value lives.
            CheckBoxPreference showBorderPreference = new CheckBoxPreference(this.getActivity());
            showBorderPreference.setWidgetLayoutResource(R.layout.preference_widget_radio_button);
            showBorderPreference.setTitle("Show Border");
            showBorderPreference.setChecked(isBorder);
            showBorderPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // For a CheckBoxPreference, newValue is the Boolean the box is about to take;
                    // returning true lets the box show it.
                    Boolean isSelected = (Boolean) newValue;
                    mSettingsStore.setBorder(isSelected);
                    mSettingsStore.commit(getGoogleApiClient(), null);
                    return true;
                }
            });
            mPreferenceScreen.addPreference(showBorderPreference);
        }

        final boolean isLogo= mSettingsStore.isLogo();
        CheckBoxPreference showLogoPreference = new CheckBoxPreference(this.getActivity());
        showLogoPreference.setWidgetLayoutResource(R.layout.preference_widget_radio_button);
        showLogoPreference.setTitle("Show Logo");
        showLogoPreference.setChecked(isLogo);
        showLogoPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Boolean isSelected = (Boolean) newValue;
                mSettingsStore.setLogo(isSelected);
                mSettingsStore.commit(getGoogleApiClient(), null);
                return true;
            }
        });
        mPreferenceScreen.addPreference(showLogoPreference);


        final boolean isSecondAmbient = mSettingsStore.isSecondAmbientMode();
        CheckBoxPreference showSecondAmbient = new CheckBoxPreference(this.getActivity());
        showSecondAmbient.setWidgetLayoutResource(R.layout.preference_widget_radio_button);
        showSecondAmbient.setTitle("Show seconds in ambient mode");
        showSecondAmbient.setChecked(isSecondAmbient);
        showSecondAmbient.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Boolean isSelected = (Boolean) newValue;
                mSettingsStore.setSecondAmbientMode(isSelected);
                mSettingsStore.commit(getGoogleApiClient(), null);
                return true;
            }
        });
        mPreferenceScreen.addPreference(showSecondAmbient);



        CheckBoxPreference prefDiscreteSeconds = new CheckBoxPreference(this.getActivity());
        prefDiscreteSeconds.setWidgetLayoutResource(R.layout.preference_widget_radio_button);
        prefDiscreteSeconds.setTitle("Discrete seconds");
        prefDiscreteSeconds.setChecked(mSettingsStore.getDiscreteSeconds());
        prefDiscreteSeconds.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Boolean isSelected = (Boolean) newValue;
                mSettingsStore.setDiscreteSeconds(isSelected);
                mSettingsStore.commit(getGoogleApiClient(), null);
                return true;
            }
        });
        mPreferenceScreen.addPreference(prefDiscreteSeconds);

        final EditTextPreference prefCustomName = new EditTextPreference(this.getActivity());
        prefCustomName.setTitle("Change name");
        // With no key nothing is saved, so when the preference is added to the screen its text
        // starts from this default, which is the stored name.
        prefCustomName.setDefaultValue(mSettingsStore.getCustomName());
        prefCustomName.setSummary(mSettingsStore.getCustomName());
        prefCustomName.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String name = (String) newValue;
                // The summary is updated by hand, because EditTextPreference does not put its new
                // text into the summary on its own.
                prefCustomName.setSummary(name);
                mSettingsStore.setCustomName(name);
                mSettingsStore.commit(getGoogleApiClient(), null);
                return true;
            }
        });
        mPreferenceScreen.addPreference(prefCustomName);

        // Setting the screen again after a rebuild makes the fragment show the refreshed list.
        this.setPreferenceScreen(mPreferenceScreen);
    }

    private GoogleApiClient getGoogleApiClient() {
        // Requires the fragment to sit in a MainActivity: any other host makes this cast throw
        // ClassCastException, and a detached fragment has no activity.
        return ((MainActivity) getActivity()).getGoogleApiClient();
    }
}

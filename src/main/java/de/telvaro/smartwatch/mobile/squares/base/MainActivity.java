/*
 * Hosts the phone's two fragments and owns the Wearable API client they share through
 * getGoogleApiClient. The client is connected while the activity is started and disconnected when
 * it stops.
 */
package de.telvaro.smartwatch.mobile.squares.base;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import de.telvaro.smartwatch.mobile.squares.base.fragments.WatchFacePickerFragment;
import de.telvaro.smartwatch.mobile.squares.base.fragments.WatchfaceFragment;

import watch.face.android.wear.squares.R;

/**
 * The phone app's screen: the watch face picture with its buttons above the watch face settings.
 */
public class MainActivity extends Activity {

    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the fragments ask for it; calls made before it connects wait for it.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        setContentView(R.layout.activity_main);
        // Fragments are added only on a first creation; after a recreation the fragment manager
        // restores them, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.activity_main_watchface, new WatchfaceFragment())
                    .add(R.id.activity_main_settings, new WatchFacePickerFragment())
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        // Disconnects before super.onStop, the reverse of the order in onStart.
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }
}

/*
 * Shows the watch preview and two buttons that open outside pages. The views are looked up in
 * onCreateView. onActivityCreated then sets the preview image from the screen-size ScaledDrawable
 * and attaches the click handlers.
 */
package de.telvaro.smartwatch.mobile.squares.base.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import de.telvaro.smartwatch.mobile.squares.base.ScaledDrawable;

import watch.face.android.wear.squares.R;

public class WatchfaceFragment extends Fragment {
    private ImageView watchImage;

    private Button moreFacesBtn;
    private Button rateUsBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_watchface, container, false);

        watchImage = (ImageView) fragment.findViewById(R.id.fragment_watchface_img_watch);
        moreFacesBtn = (Button) fragment.findViewById(R.id.fragment_watchface_btn_more_faces);
        rateUsBtn = (Button) fragment.findViewById(R.id.fragment_watchface_btn_rate_us);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getIcWatch gives back the same Drawable on every call, so each new instance of this
        // fragment reuses that one object.
        watchImage.setImageDrawable(ScaledDrawable.getInstance(getActivity()).getIcWatch());

        rateUsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's store page through a market URI; if no installed app handles
                // that scheme, startActivity throws ActivityNotFoundException.
                startActivity(new Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=watch.face.android.wear.squares")));
            }
        });

        moreFacesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the vendor's web page in whichever app handles web links, and has the same
                // ActivityNotFoundException case if none does.
                startActivity(new Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .setData(Uri.parse("http://faces-vendor.example/redirect-squares/")));
            }
        });
    }
}

/*
 * Runs a watch face that draws the time with a stack of layers on a LayerRenderer, restyled from
 * stored settings. onCreate builds every layer and adds it to the renderer, so it must run before
 * onApplyWindowInsets, which calls applyLayout and needs those layers and the render config.
 * onApplyWindowInsets records whether the screen is round, stores that shape in the shared
 * Settings, loads them and calls applyLayout. applyLayout picks a layout from the round and
 * useSquares flags, copies its colors onto the layers, and registers the settings listener, which
 * onEngineDestroyed removes again.
 */
package de.telvaro.smartwatch.wear.squares.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.WindowInsets;

import co.caldevo.library.model.datastores.DataStoreListener;
import co.caldevo.library.render.LayerRenderer;
import co.caldevo.library.render.Typefaces;
import co.caldevo.library.render.config.RenderConfig;
import co.caldevo.library.render.layer.CircleLayer;
import co.caldevo.library.render.layer.HoursLayer;
import co.caldevo.library.render.layer.MinutesLayer;
import co.caldevo.library.render.layer.SecondsLayer;
import co.caldevo.library.render.layer.TextLayer;
import co.caldevo.library.render.layer.TimeTextLayer;
import co.caldevo.library.service.BaseWatchFaceService;

import de.telvaro.smartwatch.wear.squares.WatchApplication;
import de.telvaro.smartwatch.wear.squares.data.Settings;
import de.telvaro.smartwatch.wear.squares.ui.layout.FaceLayout;
import de.telvaro.smartwatch.wear.squares.ui.layout.RoundLayout;
import de.telvaro.smartwatch.wear.squares.ui.layout.RoundSquaresLayout;
import de.telvaro.smartwatch.wear.squares.ui.layout.SquareLayout;
import de.telvaro.smartwatch.wear.squares.ui.layout.SquareSquaresLayout;

public class SquaresWatchService extends BaseWatchFaceService {
    /**
     * Light grey used for all three text layers in normal mode; onCreate gives them white for
     * ambient mode.
     */
    private static final int greyColor = Color.rgb(192, 192, 192);

    LayerRenderer renderer;
    private RenderConfig config;
    Settings settings;

    private float scale;

    private TimeTextLayer timeLayer;
    private CircleLayer backgroundLayer, shadowLayer, dateLayer, extraLayer;
    private SecondsLayer secondsLayer;
    private HoursLayer hoursLayer;
    private MinutesLayer minutesLayer;

    private TextLayer topText, titleText, footerText;

    boolean showText, useSquares, ambient;
    private boolean round;

    /**
     * Built when the field is initialised and holds this service; the same instance is passed to
     * setListener and unregisterListener, so removal matches what applyLayout registered.
     */
    private DataStoreListener settingsListener = new SettingsListener(this);

    /** Picks the layout for the current shape and style and applies its colors to all layers. */
    final void applyLayout() {
        // Two flags give four layouts: for example useSquares true and round false picks
        // SquareSquaresLayout, while both false picks SquareLayout.
        FaceLayout layout;

        if (useSquares) {
            if (round) {
                layout = new RoundSquaresLayout(config);
            } else {
                layout = new SquareSquaresLayout(config);
            }
        } else {
            if (round) {
                layout = new RoundLayout(config);
            } else {
                layout = new SquareLayout(config);
            }
        }

        // Text visibility is set again on every call, so a change to showText takes effect here
        // and not only in onCreate.
        topText.setVisible(showText);
        titleText.setVisible(showText);
        footerText.setVisible(showText);
        topText.setText(settings.getHeaderText());

        // Ambient mode switches the seconds and date layers and dims the seconds, replacing the
        // dimmed value of true set in onCreate.
        secondsLayer.setAmbientMode(ambient);
        dateLayer.setAmbientMode(ambient);
        secondsLayer.setDimmed(ambient);
        // The seconds hand sweeps only when the settings do not ask for ticking.
        secondsLayer.setSweeping(!settings.isTicking());

        backgroundLayer.setColor(layout.getBackgroundColor());
        backgroundLayer.setAmbientColor(layout.getAmbientBackgroundColor());
        shadowLayer.setColor(layout.getShadowColor());
        shadowLayer.setAmbientColor(layout.getAmbientShadowColor());
        // Date and seconds get the same color for both modes, while the other layers take a
        // separate ambient color from the layout.
        dateLayer.setColor(layout.getDateColor());
        dateLayer.setAmbientColor(layout.getDateColor());
        secondsLayer.setColor(layout.getSecondsColor());
        secondsLayer.setAmbientColor(layout.getSecondsColor());
        hoursLayer.setColor(layout.getHoursColor());
        hoursLayer.setAmbientColor(layout.getAmbientHoursColor());
        minutesLayer.setColor(layout.getMinutesColor());
        minutesLayer.setAmbientColor(layout.getAmbientMinutesColor());
        extraLayer.setColor(layout.getExtraColor());
        extraLayer.setAmbientColor(layout.getAmbientExtraColor());

        // Called on every applyLayout, so the same listener instance is passed again each time the
        // layout is reapplied.
        settings.setListener(this.settingsListener);
    }

    @Override
    protected final void onConfigureStyle(WatchFaceStyle.Builder style) {
        super.onConfigureStyle(style);

        style.setStatusBarGravity(Gravity.TOP);
        style.setHotwordIndicatorGravity(Gravity.CENTER);
    }

    @Override
    protected final void onApplyWindowInsets(WindowInsets insets) {
        // Must be set before applyLayout, which reads round to choose between the round and square
        // layouts.
        round = insets.isRound();

        // 2 = round device, 1 = square device
        if (round) {
            settings.setDeviceShape(2);
        } else {
            settings.setDeviceShape(1);
        }
        // Loads settings after the shape is stored, then applyLayout reads header text and the
        // ticking flag from them.
        settings.load(this.getClient(), null);
        applyLayout();
    }

    @Override
    protected final void onEngineDestroyed() {
        super.onEngineDestroyed();
        settings.unregisterListener(settingsListener);

        // renderer is only assigned in onCreate, so it may still be null here.
        if (renderer != null) {
            renderer.release();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        renderer = getRenderer();
        config = getRenderConfig();
        // Scale multiplies every text size: with a scale of 1.5 the time text becomes 37.5 and the
        // header 27.
        scale = WatchApplication.getInstance().getScale();
        settings = WatchApplication.getInstance().getSettings();

        showText = true;
        useSquares = true;

        // The same font file is loaded again for the text layers, there through the renderer's
        // context instead of the service.
        Typeface timeTypeface = Typefaces.load(this, "fonts/HelveticaNeue.ttf");

        backgroundLayer = new CircleLayer();
        renderer.addLayer(backgroundLayer);

        shadowLayer = new CircleLayer();
        // Same 0.88 value the time text uses for its position.
        shadowLayer.setOuterRadius(0.88f);
        renderer.addLayer(shadowLayer);

        timeLayer = new TimeTextLayer();
        timeLayer.setPosition(0.88f, 0.5f);
        timeLayer.setTypeface(timeTypeface);
        timeLayer.setTextSize(25.0f * scale);
        renderer.addLayer(timeLayer);

        dateLayer = new CircleLayer();
        // Date and seconds share an inner radius of 0.72.
        dateLayer.setInnerRadius(0.72f);
        renderer.addLayer(dateLayer);

        secondsLayer = new SecondsLayer();
        secondsLayer.setInnerRadius(0.72f);
        secondsLayer.setDimmed(true);
        renderer.addLayer(secondsLayer);

        hoursLayer = new HoursLayer();
        renderer.addLayer(hoursLayer);

        minutesLayer = new MinutesLayer();
        renderer.addLayer(minutesLayer);

        extraLayer = new CircleLayer();
        // The cap over the hands' centre; at the default outer radius it would cover the face.
        extraLayer.setOuterRadius(0.06f);
        renderer.addLayer(extraLayer);

        Typeface textTypeface = Typefaces.load(renderer.getContext(), "fonts/HelveticaNeue.ttf");

        topText = new TextLayer();
        topText.setColor(greyColor);
        topText.setAmbientColor(Color.WHITE);
        topText.setTypeface(textTypeface);
        topText.setTextSize(18.0f * scale);
        // Header, title and footer take vertical positions 0.225, 0.285 and 0.325, which keeps
        // them in that order; only the header's text is replaced later, from settings in
        // applyLayout.
        topText.setVerticalPosition(0.225f);
        topText.setVisible(showText);
        renderer.addLayer(topText);

        titleText = new TextLayer();
        titleText.setColor(greyColor);
        titleText.setAmbientColor(Color.WHITE);
        titleText.setTypeface(textTypeface);
        titleText.setTextSize(12.0f * scale);
        titleText.setVerticalPosition(0.285f);
        titleText.setText("Smart Watch Face");
        titleText.setVisible(showText);
        renderer.addLayer(titleText);

        footerText = new TextLayer();
        footerText.setColor(greyColor);
        footerText.setAmbientColor(Color.WHITE);
        footerText.setTypeface(textTypeface);
        footerText.setTextSize(12.0f * scale);
        footerText.setVerticalPosition(0.325f);
        footerText.setText("Company");
        footerText.setVisible(showText);
        renderer.addLayer(footerText);
    }
}

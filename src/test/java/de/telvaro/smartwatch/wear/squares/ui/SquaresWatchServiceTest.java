/*
 * Drives SquaresWatchService's engine under Robolectric as the watch host would, and imitates the
 * phone through the Wearable data layer. start() builds a new service and engine, passes the
 * low-bit property and round or square insets, then idles the main looper so posted work has run.
 * frame() draws one 320 x 320 frame onto a RecordingCanvas, whose ops and drawn() list the tests
 * compare. phoneSettings() and phoneCommits() read and write the same settings item on the shared
 * client, and the latter hands the stored item to DataItemListenerService as a change event.
 */
package de.telvaro.smartwatch.wear.squares.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.WindowInsets;

import co.caldevo.library.model.datastores.DataItemListenerService;
import co.caldevo.library.render.config.RenderConfig;
import co.caldevo.library.ui.views.RecordingCanvas;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.Wearable;

import de.telvaro.smartwatch.mobile.squares.base.model.SettingsStore;
import de.telvaro.smartwatch.wear.squares.WatchApplication;
import de.telvaro.smartwatch.wear.squares.ui.layout.RoundLayout;
import de.telvaro.smartwatch.wear.squares.ui.layout.RoundSquaresLayout;
import de.telvaro.smartwatch.wear.squares.ui.layout.SquareSquaresLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = WatchApplication.class, qualifiers = "w320dp-h320dp-mdpi")
public class SquaresWatchServiceTest {
    private GoogleApiClient mClient;
    /**
     * Replaced by every start(), so getRenderConfig, getRenderer and showText always refer to the
     * service of the latest start.
     */
    private SquaresWatchService mService;

    @Before
    public void setUp() {
        // Connected before any DataApi call, so setUp and the helpers can use the data layer on
        // this client.
        mClient = new GoogleApiClient.Builder(WatchApplication.getInstance()).addApi(Wearable.API).build();
        mClient.connect();
        // The data layer lives as long as the process: each test starts with no settings item,
        // as on a first start.
        Wearable.DataApi.deleteDataItems(mClient, Uri.parse("wear://phone" + SettingsStore.PATH));
    }

    private CanvasWatchFaceService.Engine start(boolean round) {
        // Without low-bit ambient, so ambient frames keep colours other than plain black and
        // white.
        return start(round, false);
    }

    /** Starts the service and its engine as the host does, on a round or square watch. */
    private CanvasWatchFaceService.Engine start(boolean round, boolean lowBitAmbient) {
        mService = Robolectric.setupService(SquaresWatchService.class);
        CanvasWatchFaceService.Engine engine = mService.onCreateEngine();
        engine.onCreate(null);
        Bundle properties = new Bundle();
        properties.putBoolean(CanvasWatchFaceService.PROPERTY_LOW_BIT_AMBIENT, lowBitAmbient);
        engine.onPropertiesChanged(properties);
        // The shape comes from these insets; the first test shows it reaching the phone settings
        // as ROUND or RECT.
        engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(round).build());
        shadowOf(Looper.getMainLooper()).idle();
        return engine;
    }

    private static RecordingCanvas frame(CanvasWatchFaceService.Engine engine) {
        RecordingCanvas canvas = new RecordingCanvas(320, 320);
        // The bounds match the canvas and the w320dp mdpi screen, where one dp is one pixel.
        engine.onDraw(canvas, new Rect(0, 0, 320, 320));
        return canvas;
    }

    private SettingsStore phoneSettings() {
        SettingsStore settings = new SettingsStore(WatchApplication.getInstance());
        settings.load(mClient, null);
        // The load answers through the main looper; without this idle, the caller would read
        // settings that have not arrived yet.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /** The phone's settings change: the change reaches the watch's listener service. */
    private void phoneCommits(SettingsStore settings) {
        settings.commit(mClient, null);
        // A one-element array, because the anonymous callback can only write to an effectively
        // final variable.
        final DataEvent[] event = new DataEvent[1];
        Wearable.DataApi.getDataItem(mClient, Uri.parse("wear://phone" + SettingsStore.PATH)).setResultCallback(
                new ResultCallback<DataApi.DataItemResult>() {
                    @Override
                    public void onResult(DataApi.DataItemResult result) {
                        event[0] = new DataEvent(DataEvent.TYPE_CHANGED, result.getDataItem());
                    }
                });
        // Runs the getDataItem callback; without it event[0] would still be null when the buffer
        // is built.
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.setupService(DataItemListenerService.class).onDataChanged(new DataEventBuffer(Arrays.asList(event)));
    }

    @Test
    public void firstStartStoresTheShapeAndDrawsTheLayoutOfTheShape() {
        RecordingCanvas round = frame(start(true));

        assertEquals(SettingsStore.Shape.ROUND, phoneSettings().getShape());
        // Item 2 is the time text, compared with itself here and checked for the HH:MM form below.
        assertEquals(Arrays.asList("circle", "circle", round.ops.get(2).what, "circle", "line", "line", "line", "circle",
                "Classic", "Smart Watch Face", "Company"), round.drawn());
        assertTrue(((String) round.ops.get(2).what).matches("\\d\\d:\\d\\d"));
        RenderConfig config = mService.getRenderConfig();
        assertEquals(new RoundSquaresLayout(config).getBackgroundColor(), round.ops.get(0).color);
        // Op 5 is the hour hand; op 4 is the seconds hand, whose angle the next test reads.
        assertEquals(new RoundSquaresLayout(config).getHoursColor(), round.ops.get(5).color);

        // This second start replaces mService, but config still comes from the first service.
        RecordingCanvas square = frame(start(false));
        assertEquals(SettingsStore.Shape.RECT, phoneSettings().getShape());
        assertEquals(new SquareSquaresLayout(config).getBackgroundColor(), square.ops.get(0).color);
    }

    @Test
    public void phoneSettingsReachTheWatchOnLoadAndAsAChange() {
        SettingsStore phone = phoneSettings();
        phone.setLogo(false);
        phone.setBorder(false);
        phone.setDiscreteSeconds(true);
        phone.setCustomName("Mine");
        // Committed before start(), so the engine finds these settings when it loads them, not as
        // a change.
        phone.commit(mClient, null);

        RecordingCanvas canvas = frame(start(true));
        // Eight ops rather than eleven: with logo and border off, the three caption texts are not
        // drawn.
        assertEquals(8, canvas.ops.size());
        assertEquals(new RoundLayout(mService.getRenderConfig()).getBackgroundColor(), canvas.ops.get(0).color);
        float seconds = canvas.ops.get(4).angle;
        // Discrete seconds put the hand on whole seconds, multiples of 6 degrees: 90 passes, while
        // 93.5 fails because round(93.5 / 6) * 6 is 96.
        assertEquals(Math.round(seconds / 6) * 6, seconds, 0.01f);
        assertEquals("Mine", WatchApplication.getInstance().getSettings().getHeaderText());

        phone = phoneSettings();
        phone.setLogo(true);
        phone.setCustomName("Yours");
        // This time the settings arrive as a data change, not when a new engine loads them.
        phoneCommits(phone);
        // Drawn items 8 to 10 are the captions, with the custom name in place of "Classic".
        assertEquals(Arrays.asList("Yours", "Smart Watch Face", "Company"), frame(start(true)).drawn().subList(8, 11));
    }

    @Test
    public void ambientFramesUseAmbientColoursAndShowSecondsAsSet() {
        CanvasWatchFaceService.Engine engine = start(true);
        engine.onAmbientModeChanged(true);
        // Without low-bit ambient, the hour hand's ambient colour is not plain white.
        assertNotEquals(Color.WHITE, frame(engine).ops.get(5).color);

        engine = start(true, true);
        engine.onAmbientModeChanged(true);
        RecordingCanvas ambient = frame(engine);
        // With low-bit ambient, all eleven ops are drawn: background and shadow in black, ops 5 to
        // 10 in white.
        assertEquals(11, ambient.ops.size());
        int[] black = {0, 1};
        int[] white = {5, 6, 7, 8, 9, 10};
        for (int i : black) {
            assertEquals(Color.BLACK, ambient.ops.get(i).color);
        }
        for (int i : white) {
            assertEquals(Color.WHITE, ambient.ops.get(i).color);
        }

        SettingsStore phone = phoneSettings();
        phone.setSecondAmbientMode(false);
        phoneCommits(phone);
        // No date ring, no seconds: background, shadow, time, hours, minutes, cap.
        List<Object> drawn = frame(engine).drawn();
        // The time text is compared with itself, since its value depends on the clock.
        assertEquals(Arrays.asList("circle", "circle", drawn.get(2), "line", "line", "circle"), drawn.subList(0, 6));

        // Once a minute the host ticks: the engine draws a frame.
        shadowOf(Looper.getMainLooper()).idle();
        // Earlier frames have already been drawn by the idle above; erasing now means only a frame
        // drawn after the tick can colour the surface.
        engine.getSurface().eraseColor(Color.TRANSPARENT);
        engine.onTimeTick();
        shadowOf(Looper.getMainLooper()).idle();
        // Black rather than the transparent erase colour, so the tick did draw a frame.
        assertEquals(Color.BLACK, engine.getSurface().getPixel(40, 160));
    }

    @Test
    public void destroyingTheEngineReleasesTheRendererAndTheSettings() {
        CanvasWatchFaceService.Engine engine = start(true);
        engine.onDestroy();
        RecordingCanvas canvas = new RecordingCanvas(320, 320);
        // After onDestroy the renderer draws nothing at all.
        mService.getRenderer().draw(canvas, new Rect(0, 0, 320, 320));
        assertEquals(Collections.emptyList(), canvas.drawn());

        // The app-wide settings no longer tell the destroyed service of changes.
        SettingsStore phone = phoneSettings();
        phone.setLogo(false);
        phoneCommits(phone);
        // Logo was switched off on the phone, yet showText stays true: the change no longer
        // reaches this service.
        assertTrue(mService.showText);
    }
}

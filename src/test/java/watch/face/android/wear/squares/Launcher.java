/*
 * Each public method starts one program and writes one PNG through save(). The watch faces first
 * switch the screen to 320 x 320 mdpi. The service method drives the engine as the host would and
 * saves the engine's surface instead of a view.
 */
package watch.face.android.wear.squares;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.View;
import android.view.WindowInsets;

import de.telvaro.smartwatch.mobile.squares.base.MainActivity;
import de.telvaro.smartwatch.wear.squares.WatchApplication;
import de.telvaro.smartwatch.wear.squares.ui.SquaresWatchService;
import de.telvaro.smartwatch.wear.squares.ui.activities.CirclesBorderActivity;
import de.telvaro.smartwatch.wear.squares.ui.activities.CirclesCleanActivity;
import de.telvaro.smartwatch.wear.squares.ui.activities.SquaresBorderActivity;
import de.telvaro.smartwatch.wear.squares.ui.activities.SquaresCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Starts the programs as their hosts do, under Robolectric, and saves a picture of each screen
 * under target/. Not a test: the README's start commands run its methods one at a time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /** The phone app: the manifest's application, then MainActivity. */
    @Test
    public void phone() throws IOException {
        // No qualifiers are set, so the phone screen has Robolectric's default size.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        save(activity.getWindow().getDecorView(), "phone.png");
    }

    /** A watch face activity on a 320 x 320 px watch screen. */
    private static void watchFace(Class<? extends Activity> face, String name) throws IOException {
        // Must come before building, so the activity is created for the watch screen.
        RuntimeEnvironment.setQualifiers("w320dp-h320dp-mdpi");
        Activity activity = Robolectric.buildActivity(face).setup().get();
        save(activity.getWindow().getDecorView(), name);
    }

    @Test
    public void squaresBorder() throws IOException {
        watchFace(SquaresBorderActivity.class, "squares_border.png");
    }

    @Test
    public void squaresClean() throws IOException {
        watchFace(SquaresCleanActivity.class, "squares_clean.png");
    }

    @Test
    public void circlesBorder() throws IOException {
        watchFace(CirclesBorderActivity.class, "circles_border.png");
    }

    @Test
    public void circlesClean() throws IOException {
        watchFace(CirclesCleanActivity.class, "circles_clean.png");
    }

    /** The watch face service on a round 320 x 320 px watch, one frame of its engine. */
    @Test
    @Config(application = WatchApplication.class, qualifiers = "w320dp-h320dp-round-mdpi")
    public void watchFaceService() throws IOException {
        SquaresWatchService service = Robolectric.setupService(SquaresWatchService.class);
        CanvasWatchFaceService.Engine engine = service.onCreateEngine();
        engine.onCreate(null);
        engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(true).build());
        // No properties are passed, so low-bit ambient stays off. The idle lets the frame the
        // engine asks for be drawn onto the surface before it is saved.
        shadowOf(Looper.getMainLooper()).idle();
        save(engine.getSurface(), "watch_face_service.png");
    }

    static void save(View view, String name) throws IOException {
        // The view must already be laid out: Bitmap.createBitmap throws IllegalArgumentException
        // when the width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        save(bitmap, name);
    }

    static void save(Bitmap bitmap, String name) throws IOException {
        // Relative to the working directory; if target does not exist, FileOutputStream throws
        // FileNotFoundException.
        File file = new File("target", name);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}

/*
 * Builds tint filters for drawables.
 */
package co.caldevo.library.ui.scaling;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Makes the colour filters that ScaledDrawable sets on its drawables.
 */
public final class ColorFilterGenerator {

    private ColorFilterGenerator() {
    }

    /**
     * A filter that paints a drawable's opaque parts in the colour, keeping their alpha.
     */
    public static ColorFilter adjustColor(int color) {
        // SRC_IN takes the given colour and keeps each pixel's alpha: with an opaque colour, a
        // pixel at alpha 128 stays at alpha 128.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}

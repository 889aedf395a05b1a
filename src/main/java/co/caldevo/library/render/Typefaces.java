/*
 * A static helper that loads a typeface from an asset path through TypefaceFactory. The private
 * constructor keeps it from being instantiated.
 */
package co.caldevo.library.render;

import android.content.Context;
import android.graphics.Typeface;

import pl.tellezo.android.utils.graphics.TypefaceFactory;

/**
 * Typefaces for the render layers.
 */
public final class Typefaces {

    private Typefaces() {
    }

    /** The typeface of the asset, each path loaded once. */
    public static Typeface load(Context context, String assetPath) {
        return TypefaceFactory.get(context, assetPath);
    }
}

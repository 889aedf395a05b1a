/*
 * Loads asset fonts through a static cache keyed by asset path, so each path is read from the
 * assets once per process.
 */
package pl.tellezo.android.utils.graphics;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the app's assets, each path loaded once.
 */
public final class TypefaceFactory {
    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    private TypefaceFactory() {
    }

    /**
     * One lock covers both lookup and insert, so two threads asking for the same path load it only
     * once.
     */
    public static synchronized Typeface get(Context context, String assetPath) {
        Typeface typeface = sTypefaces.get(assetPath);
        if (typeface == null) {
            // Assets come from the application context, whichever context is passed in.
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetPath);
            sTypefaces.put(assetPath, typeface);
        }
        return typeface;
    }
}

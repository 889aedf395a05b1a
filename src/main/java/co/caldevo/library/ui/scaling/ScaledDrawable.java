/*
 * Hands out bitmaps and drawables resized for the current screen, and keeps bitmaps made from
 * resources in one process-wide cache. A single instance is built lazily on the application
 * context. getScaledBitmap is the hub: it looks up a key made of resource id, rounded flag and
 * floored scale, and calls Scale to make a bitmap only on a miss. Drawable getters wrap that
 * cached bitmap in a fresh BitmapDrawable or WatchfaceDrawable on each call and may add a color
 * filter. Name-based getters first turn the name into a drawable id, while bitmaps decoded from
 * files skip the cache.
 */
package co.caldevo.library.ui.scaling;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.LruCache;

import co.caldevo.library.ui.drawables.WatchfaceDrawable;

import java.io.File;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * This class provides scaled bitmap and Drawable objects. Bitmaps scaled from resources are kept in an LruCache.
 */
public class ScaledDrawable {
    private static ScaledDrawable instance;
    /**
     * Cache budget in bytes: 70 MiB, or 73,400,320, measured against each bitmap's getByteCount in
     * sizeOf.
     */
    private static final int CACHE_SIZE = 1024 * 1024 * 70;
    /**
     * The screen size, in pixels, that the artwork was drawn for.
     */
    private static final float ARTWORK_SIZE = 320f;
    private Context mContext;
    private Resources mRes;

    /**
     * Double-checked locking builds the instance once; it keeps the application context, so the
     * singleton does not hold on to whichever Activity called first.
     */
    public static ScaledDrawable getInstance(Context context) {
        if (instance == null) {
            synchronized (ScaledDrawable.class) {
                if (instance == null)
                    instance = new ScaledDrawable(context.getApplicationContext(), CACHE_SIZE);
            }
        }
        return instance;
    }

    private final LruCache<ColoredDrawableInfo, Bitmap> mColoredDrawableCache;

    private ScaledDrawable(Context context, int cacheSize) {
        mContext = context;
        mRes = mContext.getResources();
        // The LruCache evicts the least recently used bitmaps once the summed byte counts pass
        // cacheSize, so sizeOf must report bytes for that budget to mean anything.
        mColoredDrawableCache = new LruCache<ColoredDrawableInfo, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(ColoredDrawableInfo key, Bitmap value) {
                return value == null ? 0 : value.getByteCount();
            }
        };
    }

    /**
     * This screen's smaller side over the size the artwork was drawn for: 1 on a 320 px screen,
     * 1.5 on a 480 px one.
     */
    public float getScale() {
        // Example: a 400 x 480 screen gives a smaller side of 400, so 400 / 320 = 1.25.
        DisplayMetrics dm = mRes.getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels) / ARTWORK_SIZE;
    }

    /**
     * The drawable at this screen's scale.
     */
    public BitmapDrawable getScaledDrawable(int drawableRes) {
        return getScaledDrawable(drawableRes, false, getScale());
    }

    public Bitmap scaleBitmap(Bitmap b, boolean rounded, float scale) {
        return Scale.scaleBitmap(b, mContext, scale, rounded);
    }

    public Bitmap scaleBitmap(Bitmap b, float scale) {
        return Scale.scaleBitmap(b, mContext, scale, false);
    }

    /**
     * Builds the same key as getScaledBitmap, so a scale that differs only past the fifth
     * significant digit still reports a hit; the get also marks the entry as recently used.
     */
    public boolean containsDrawable(int drawableRes, boolean rounded, float scale) {
        final ColoredDrawableInfo key = new ColoredDrawableInfo(drawableRes, rounded, scale);
        return mColoredDrawableCache.get(key) != null;
    }

    public boolean containsDrawable(int drawableRes, float scale) {
        return containsDrawable(drawableRes, false, scale);
    }

    /**
     * Not cached: every call decodes the file again through Scale.
     */
    public Bitmap decodeScaledBitmap(File file, float scale) {
        return Scale.getBitmap(file.getAbsolutePath(), mContext, scale);
    }

    public BitmapDrawable decodeScaledDrawable(File file, float scale) {
        return new BitmapDrawable(mRes, decodeScaledBitmap(file, scale));
    }

    public BitmapDrawable decodeScaledDrawableWithColor(File file, float scale, int color) {
        return applyDrawableColor(new BitmapDrawable(mRes, decodeScaledBitmap(file, scale)), color);
    }

    /**
     * On a miss the scaled bitmap is made and stored. A null result is not put, since LruCache
     * rejects null values, so a resource that yields null is tried again on every call.
     */
    public Bitmap getScaledBitmap(int drawableRes, boolean rounded, float scale) {
        final ColoredDrawableInfo key = new ColoredDrawableInfo(drawableRes, rounded, scale);
        Bitmap bitmap = mColoredDrawableCache.get(key);
        if (bitmap == null) {
            bitmap = Scale.scaleBitmap(drawableRes, mContext, scale, true, rounded);
            if (bitmap != null) {
                mColoredDrawableCache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    public Bitmap getScaledBitmap(int drawableRes, float scale) {
        return getScaledBitmap(drawableRes, false, scale);
    }

    /**
     * Each call makes a new BitmapDrawable, but all of them share the one cached Bitmap, so
     * changing or recycling that bitmap affects every drawable built from it.
     */
    public BitmapDrawable getScaledDrawable(int drawableRes, boolean rounded, float scale) {
        return new BitmapDrawable(mRes, getScaledBitmap(drawableRes, rounded, scale));
    }

    public BitmapDrawable getScaledDrawable(int drawableRes, float scale) {
        return getScaledDrawable(drawableRes, false, scale);
    }

    public WatchfaceDrawable getScaledDrawable(int drawableRes, float scale, PointF anchor) {
        Bitmap bitmap = getScaledBitmap(drawableRes, false, scale);
        return new WatchfaceDrawable(mRes, bitmap, anchor);
    }

    /**
     * If the name matches no drawable, getIdentifier yields 0 and that id is passed on unchanged.
     */
    public WatchfaceDrawable getScaledDrawable(String drawableResName, float scale, PointF anchor) {
        int imageResource = getDrawableIdentifier(mContext, drawableResName);
        return getScaledDrawable(imageResource, scale, anchor);
    }

    public BitmapDrawable getScaledDrawable(String drawableResName, float scale) {
        int imageResource = getDrawableIdentifier(mContext, drawableResName);
        return getScaledDrawable(imageResource, false, scale);
    }

    public BitmapDrawable getScaledDrawableWithColor(int drawableRes, int color, boolean rounded, float scale) {
        // The color filter is set on the new drawable wrapper, not on the cached bitmap, so other
        // drawables built from the same bitmap keep their own filters.
        return applyDrawableColor(getScaledDrawable(drawableRes, rounded, scale), color);
    }

    public BitmapDrawable getScaledDrawableWithColor(int drawableRes, int color, float scale) {
        return applyDrawableColor(getScaledDrawable(drawableRes, false, scale), color);
    }

    public BitmapDrawable getScaledDrawableWithColor(String drawableResName, int color, boolean rounded, float scale) {
        int imageResource = getDrawableIdentifier(mContext, drawableResName);
        return getScaledDrawableWithColor(imageResource, color, rounded, scale);
    }

    public BitmapDrawable getScaledDrawableWithColor(String drawableResName, int color, float scale) {
        return getScaledDrawableWithColor(drawableResName, color, false, scale);
    }

    /**
     * Looks the name up under the drawable type in this app's package; the result is 0 when
     * nothing matches.
     */
    private static int getDrawableIdentifier(Context c, String drawableResName) {
        return c.getResources().getIdentifier(drawableResName, "drawable",
                c.getPackageName());
    }

    /**
     * Generic so that callers get back the same drawable type they passed in, after
     * ColorFilterGenerator.adjustColor turns the color into a filter.
     */
    private static <T extends Drawable> T applyDrawableColor(T drawable, int color) {
        drawable.setColorFilter(ColorFilterGenerator.adjustColor(color));
        return drawable;
    }

    /**
     * Used by the LruCache as key for scaled drawables according to the tuple {res_id, rounded, scale}.
     */
    private static class ColoredDrawableInfo {
        int drawableId;
        // Scales are rounded down to five significant digits so that nearly equal floats share a key
        BigDecimal scale;
        boolean rounded;

        public ColoredDrawableInfo(int drawableId, boolean rounded, float scale) {
            this.drawableId = drawableId;
            this.rounded = rounded;
            // The float is widened to its exact double value and then floored to five significant
            // digits. So 1.3333334f and 1.33334f both become 1.3333 and share a key, while 1.5f
            // stays 1.5.
            this.scale = new BigDecimal(scale, new MathContext(5, RoundingMode.FLOOR));

        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ColoredDrawableInfo that = (ColoredDrawableInfo) o;

            if (drawableId != that.drawableId) return false;
            if (rounded != that.rounded)
                return false;
            if (!scale.equals(that.scale)) return false;


            return true;
        }

        @Override
        public int hashCode() {
            // Combines the same three fields that equals compares, so keys that are equal hash
            // alike, as the LruCache's map requires.
            int result = drawableId;
            result = 31 * result + (rounded ? 1 : 0);
            result = 31 * result + scale.hashCode();
            return result;
        }
    }
}

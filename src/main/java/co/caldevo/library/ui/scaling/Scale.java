/*
 * Turns a resource, a file or an existing bitmap into a bitmap scaled by a factor. All three paths
 * end in the private scale method, which sizes, resamples, tags the density and can cut a circle.
 */
package co.caldevo.library.ui.scaling;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Decodes and scales the bitmaps that ScaledDrawable serves.
 */
public final class Scale {

    private Scale() {
    }

    /**
     * Decodes a drawable resource at its drawn size, whatever the screen density, and scales it.
     *
     * @return the scaled bitmap, or null when the resource is no bitmap.
     */
    public static Bitmap scaleBitmap(int drawableRes, Context context, float scale, boolean filter, boolean rounded) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at the resource's stored pixel size rather than one adjusted for screen density,
        // so only the scale factor sets the final size.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes, options);
        return bitmap == null ? null : scale(bitmap, context, scale, filter, rounded);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, Context context, float scale, boolean rounded) {
        return scale(bitmap, context, scale, true, rounded);
    }

    /**
     * Decodes an image file and scales it.
     *
     * @return the scaled bitmap, or null when the file can't be decoded.
     */
    public static Bitmap getBitmap(String path, Context context, float scale) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Images from files are always filtered and never rounded.
        return bitmap == null ? null : scale(bitmap, context, scale, true, false);
    }

    /**
     * Scales each side, to at least one pixel; rounded cuts the result to the circle inside it.
     * The result is sized in the screen's pixels, so it takes the screen's density and a
     * BitmapDrawable draws it at that size.
     */
    private static Bitmap scale(Bitmap bitmap, Context context, float scale, boolean filter, boolean rounded) {
        // Sides are rounded, not truncated, with a one-pixel floor: a 100x50 bitmap at scale 1.5
        // gives 150x75, and at scale 0.004 each side rounds to 0 and becomes 1.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, filter);
        scaled.setDensity(context.getResources().getDisplayMetrics().densityDpi);
        if (!rounded) {
            return scaled;
        }
        // A new ARGB_8888 bitmap starts fully transparent, so everything outside the circle stays
        // transparent.
        Bitmap circle = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        circle.setDensity(scaled.getDensity());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is half the shorter side: for 150x75 the circle is 75 across, centred at (75,
        // 37.5).
        new Canvas(circle).drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        return circle;
    }
}

/*
 * Picks watch artwork for one of five screen-size buckets by putting a bucket code in front of a
 * drawable name. The bucket is fixed once, in the constructor, from the display's pixel size.
 * getIcWatch looks its drawable up on first use and keeps it for later calls.
 */
package de.telvaro.smartwatch.mobile.squares.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class ScaledDrawable {
    private static ScaledDrawable instance;

    public static ScaledDrawable getInstance(Context context) {
        if (instance == null) {
            synchronized (ScaledDrawable.class) {
                if (instance == null)
                    instance = new ScaledDrawable(context.getApplicationContext());
            }
        }
        return instance;
    }

    private String mPackageName;
    private Resources mResources;

    public ScaledDrawable(Context context) {
        mResources = context.getResources();
        mPackageName = context.getPackageName();
        DisplayMetrics dm = mResources.getDisplayMetrics();
        // Passes width and then height into parameters named h and w; the order does not matter,
        // since getScreenSize takes the max and min of the two.
        mScreenSize = ScreenSize.getScreenSize(dm.widthPixels, dm.heightPixels);
    }

    private Drawable mWatch;

    public Drawable getIcWatch() {
        if (null == mWatch)
            mWatch = getDrawable("ic_watch");
        return mWatch;
    }

    private ScreenSize mScreenSize;

    private Drawable getDrawable(String name) {
        // A 300 x 460 screen falls in MEDIUM, so "ic_watch" becomes "m_ic_watch". If no drawable
        // has that name, getIdentifier yields 0 and getDrawable throws
        // Resources.NotFoundException.
        int imageResource = mResources.getIdentifier(mScreenSize.getResourcePrefix() + "_" + name, "drawable", mPackageName);
        return mResources.getDrawable(imageResource);
    }

    private enum ScreenSize {
        SMALL("s"), MEDIUM("m"), LARGE("l"), XLARGE("xl"), XXLARGE("xxl");

        private String resourcePrefix;

        private ScreenSize(String resourcePrefix) {
            this.resourcePrefix = resourcePrefix;
        }

        public String getResourcePrefix() {
            return resourcePrefix;
        }

        public static ScreenSize getScreenSize(int h, int w) {
            int height = Math.max(h, w);
            int width = Math.min(h, w);

            // Buckets are tried smallest first, and both sides must be under the limits. For
            // example, 480 x 800 fails LARGE because 480 is not under 480, and lands in XLARGE.
            if ((width < 240) && (height < 432))
                return SMALL;
            if ((width < 320) && (height < 480))
                return MEDIUM;
            if ((width < 480) && (height < 854))
                return LARGE;
            if ((width < 800) && (height < 1280))
                return XLARGE;
            return XXLARGE;
        }
    }
}

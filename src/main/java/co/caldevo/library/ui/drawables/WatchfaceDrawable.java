package co.caldevo.library.ui.drawables;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable which additionally holds an anchor point, which is useful
 * when Drawables with different dimensions and/or bounds in the original Bitmap need to be rotated.
 */
public class WatchfaceDrawable extends BitmapDrawable{
    /**
     * Normalized anchor, 0.0 to 1.0 on each axis. The given instance is stored as is, so later
     * changes to it show through getAnchorPoint().
     */
    private final PointF mAnchorPoint;

    /**
     * @param res the Resources passed on to {@link BitmapDrawable}
     * @param anchorPoint PointF which holds X and Y values of the coordinate that determines exactly how
     *                    the {@link WatchfaceDrawable} will be rotated.
     *                    X and Y are normalized, in a range from 0.0 to 1.0.
     */
    public WatchfaceDrawable(Resources res, Bitmap bitmap, PointF anchorPoint) {
        super(res, bitmap);
        // Rejected here, so getAnchorPoint() never returns null.
        if (anchorPoint == null) {
            throw new NullPointerException("Anchor point can't be null.");
        }
        mAnchorPoint = anchorPoint;
    }

    /**
     * @param res the Resources passed on to {@link BitmapDrawable}
     * Defaults: the anchor point is centered in {@link WatchfaceDrawable}
     */
    public WatchfaceDrawable(Resources res, Bitmap bitmap) {
        // (0.5, 0.5) is the bitmap's center.
        this(res, bitmap, new PointF(0.5f,0.5f));
    }

    public PointF getAnchorPoint() {
        return mAnchorPoint;
    }

}

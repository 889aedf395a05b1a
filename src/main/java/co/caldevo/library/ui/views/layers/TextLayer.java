/*
 * Draws one string through a single reused Paint. The setters adjust the paint or the stored text
 * and colours. onDraw picks the colour by watch state, measures the text's inked bounds and
 * computes a baseline so that the anchor fraction of that height lands on the position.
 */
package co.caldevo.library.ui.views.layers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;

import co.caldevo.library.ui.activities.AnotherWatchFaceActivity;
import co.caldevo.library.ui.views.WatchFace;

/**
 * Text centred across at the layer's position, in its active colour while the watch is ON and in
 * its dimmed colour otherwise. The anchor is the fraction of the text's height, from its top,
 * that sits on the position.
 */
public class TextLayer extends BasicLayer {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private String mText;
    private int mActiveColor = Color.WHITE;
    private int mDimmedColor = Color.WHITE;
    private float mAnchorY = 0.5f;

    public TextLayer() {
        // Centre alignment makes drawText's x the middle of the text, so passing the centre's x
        // centres it across.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(WatchFace watchFace, Canvas canvas) {
        super.onDraw(watchFace, canvas);
        if (mText == null) {
            return;
        }
        mPaint.setColor(watchFace.getWatchState() == AnotherWatchFaceActivity.WatchState.ON ? mActiveColor : mDimmedColor);
        // These are inked bounds relative to the baseline, so the vertical placement follows the
        // actual glyphs; mBounds is reused on every frame.
        mPaint.getTextBounds(mText, 0, mText.length(), mBounds);
        PointF center = watchFace.getWatchFaceCenter();
        // With top -30, height 30, anchor 0.5 and centre y 160, the baseline is 160 - 15 + 30 =
        // 175, so the text spans 145 to 175 around 160.
        canvas.drawText(mText, center.x, center.y - mAnchorY * mBounds.height() - mBounds.top, mPaint);
    }

    public void setText(String text) {
        mText = text;
    }

    /**
     * Uses the current typeface and size, so call it after setTypeface and setTextSize.
     */
    public float measureText(String text) {
        return mPaint.measureText(text);
    }

    public void setTypeface(Typeface typeface) {
        mPaint.setTypeface(typeface);
    }

    public void setTextSize(float textSize) {
        mPaint.setTextSize(textSize);
    }

    public void setActiveColor(int activeColor) {
        mActiveColor = activeColor;
    }

    public void setDimmedColor(int dimmedColor) {
        mDimmedColor = dimmedColor;
    }

    public void setAnchorY(float anchorY) {
        mAnchorY = anchorY;
    }
}

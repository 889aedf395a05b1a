/*
 * A test canvas that draws onto its own ARGB bitmap and, for each overridden draw call, appends an
 * Op before passing the call on, so tests can check both pixels and the sequence of calls. Each Op
 * keeps the drawn object, the paint colour, the anchor point mapped through the current matrix,
 * and the matrix's rotation in degrees.
 */
package co.caldevo.library.ui.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A canvas on a bitmap that also records what is drawn on it: each bitmap, text and rectangle,
 * circle and line, with the paint's colour and where the canvas's matrix puts the point drawn at.
 */
public class RecordingCanvas extends Canvas {
    /** One drawing call. */
    public static class Op {
        public final Object what;
        public final int color;
        public final float[] at;
        public final float angle;

        /**
         * The angle is atan2 of the matrix's skew-y and scale-x entries, which is the rotation of
         * a rotate-and-scale matrix: after rotate(45) both are about 0.707, giving 45; a plain
         * scale gives 0.
         */
        Op(Object what, int color, float[] at, Matrix matrix) {
            this.what = what;
            this.color = color;
            this.at = at;
            float[] m = new float[9];
            matrix.getValues(m);
            this.angle = (float) Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
        }
    }

    public final List<Op> ops = new ArrayList<>();
    public final Bitmap bitmap;

    public RecordingCanvas(int width, int height) {
        this(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    /**
     * Private so the public bitmap field is always the one the canvas draws into.
     */
    private RecordingCanvas(Bitmap bitmap) {
        super(bitmap);
        this.bitmap = bitmap;
    }

    /**
     * The matrix is read at call time, so any translate, rotate or save/restore done before the
     * call shows in the mapped point and angle; a null paint records colour 0.
     */
    private void record(Object what, Paint paint, float x, float y) {
        Matrix matrix = getMatrix();
        float[] at = {x, y};
        matrix.mapPoints(at);
        ops.add(new Op(what, paint == null ? 0 : paint.getColor(), at, matrix));
    }

    /** What was drawn, in order: bitmaps, texts, rectangles, "circle" and "line". */
    public List<Object> drawn() {
        List<Object> drawn = new ArrayList<>();
        for (Op op : ops) {
            drawn.add(op.what);
        }
        return drawn;
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        // Bitmaps are anchored at the destination rectangle's centre, not at its corner.
        record(bitmap, paint, dst.exactCenterX(), dst.exactCenterY());
        super.drawBitmap(bitmap, src, dst, paint);
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        record(text, paint, x, y);
        super.drawText(text, x, y, paint);
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, Paint paint) {
        record("circle", paint, cx, cy);
        super.drawCircle(cx, cy, radius, paint);
    }

    @Override
    public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
        // Only the start point is recorded as the anchor.
        record("line", paint, startX, startY);
        super.drawLine(startX, startY, stopX, stopY, paint);
    }

    @Override
    public void drawRect(RectF rect, Paint paint) {
        // Copied because a caller may reuse and change its RectF after drawing; the stored
        // rectangle is unmapped, while the anchor is its mapped top-left.
        record(new RectF(rect), paint, rect.left, rect.top);
        super.drawRect(rect, paint);
    }
}

/*
 * Crop preview: the view centre-crops the picture, and onDraw lays a half-transparent black layer
 * over everything outside a centred circle. setImageBitmap keeps the bitmap, so getCroppedImage
 * cuts its centred square from the full-size picture rather than from the scaled view.
 */
package com.obverel.showtime.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture with a round frame over its centred square, the part kept as a profile
 * picture; outside the frame the picture is dimmed.
 */
public class CustomCropImageView extends AppCompatImageView {

    private final Paint mDimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private Bitmap mBitmap;

    public CustomCropImageView(Context context) {
        super(context);
        init();
    }

    public CustomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
        // Alpha 128 out of 255 dims the outside to about half its brightness.
        mDimPaint.setColor(Color.argb(128, 0, 0, 0));
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /**
     * @return the centred square of the picture, at its full resolution; null without a picture
     */
    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        int size = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        int x = (mBitmap.getWidth() - size) / 2;
        int y = (mBitmap.getHeight() - size) / 2;
        // For a 1200 × 800 picture: size is 800, x is 200 and y is 0, so the middle 800 × 800
        // square is returned.
        return Bitmap.createBitmap(mBitmap, x, y, size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The path is reused, so it is reset on each draw; otherwise shapes from earlier frames
        // would pile up. EVEN_ODD fill leaves the circle inside the rectangle unfilled, so only
        // the area outside the circle is dimmed.
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(new RectF(0, 0, getWidth(), getHeight()), Path.Direction.CW);
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.drawPath(mPath, mDimPaint);
    }
}

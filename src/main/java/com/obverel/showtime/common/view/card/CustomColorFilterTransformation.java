/*
 * Glide bitmap transformation that draws the source onto a pooled or new bitmap of the same size
 * and then fills it with one colour in SRC_ATOP mode, which paints only where the image has pixels
 * and leaves transparent areas clear.
 */
package com.obverel.showtime.common.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Lays a colour over the image (its alpha sets how much of the image shows through), e.g. a
 * section colour over a greyscale picture. Colour 0 leaves the image unchanged.
 */
class CustomColorFilterTransformation extends BitmapTransformation {

    private final int mColor;

    CustomColorFilterTransformation(Context context, int color) {
        super(context);
        mColor = color;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Returning the input as is means nothing is drawn or allocated.
        if (mColor == 0) {
            return toTransform;
        }
        // A bitmap can report a null config; ARGB_8888 is used then so the pool and createBitmap
        // get a valid one.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // The output keeps the source size; outWidth and outHeight are not used.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), config);
        }
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, null);
        canvas.drawColor(mColor, PorterDuff.Mode.SRC_ATOP);
        return result;
    }

    @Override
    public String getId() {
        // The id includes the colour so Glide's cache keeps the results for different colours
        // apart.
        return "CustomColorFilterTransformation(color=" + mColor + ")";
    }
}

// Stands in for jp.wasabeef.glide.transformations.RoundedCornersTransformation of the
// glide-transformations library, whose builds for Glide 3 are not on Maven Central: keeps the
// bitmap inside a rectangle inset by the margin with corners rounded by the radius, and makes
// everything outside it transparent, on Glide 3's Transformation API.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    private final int mRadius;
    private final int mMargin;

    /**
     * No corner type can be chosen here, so all four corners are always rounded, unlike the
     * library, which can round chosen corners only.
     */
    public RoundedCornersTransformation(Context context, int radius, int margin) {
        super(context);
        mRadius = radius;
        mMargin = margin;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = mMargin;
        int top = mMargin;
        int right = width - mMargin;
        int bottom = height - mMargin;
        int radius = Math.max(0, Math.min(mRadius, Math.min(right - left, bottom - top) / 2));
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each pixel is kept or cleared whole, so the edges get no anti-aliasing, unlike
                // the library's anti-aliased rounded-rectangle drawing.
                if (!inside(x + 0.5, y + 0.5, left, top, right, bottom, radius)) {
                    pixels[y * width + x] = 0;
                }
            }
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Whether the pixel centre (x, y) lies in the rounded rectangle.
     */
    private static boolean inside(double x, double y, int left, int top, int right, int bottom, int radius) {
        if (x < left || x > right || y < top || y > bottom) {
            return false;
        }
        // Distance from the nearest corner's circle centre, counted only in the corner squares.
        double dx = x < left + radius ? left + radius - x : x > right - radius ? x - (right - radius) : 0;
        double dy = y < top + radius ? top + radius - y : y > bottom - radius ? y - (bottom - radius) : 0;
        return dx * dx + dy * dy <= (double) radius * radius;
    }

    @Override
    public String getId() {
        return "RoundedTransformation(radius=" + mRadius + ", margin=" + mMargin + ")";
    }
}

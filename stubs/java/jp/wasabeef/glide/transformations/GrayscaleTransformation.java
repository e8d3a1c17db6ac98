// Stands in for jp.wasabeef.glide.transformations.GrayscaleTransformation of the
// glide-transformations library, whose builds for Glide 3 are not on Maven Central: turns a
// bitmap grey (each pixel's luminance, 0.299 R + 0.587 G + 0.114 B, alpha kept) on Glide 3's
// Transformation API.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GrayscaleTransformation extends BitmapTransformation {

    public GrayscaleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // Uses the weights 0.299, 0.587 and 0.114; the library instead draws through a
            // ColorMatrix with saturation 0, so its greys can differ slightly.
            int grey = (299 * ((pixel >> 16) & 0xff) + 587 * ((pixel >> 8) & 0xff) + 114 * (pixel & 0xff) + 500) / 1000;
            pixels[i] = (pixel & 0xff000000) | (grey << 16) | (grey << 8) | grey;
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    @Override
    public String getId() {
        return "GrayscaleTransformation()";
    }
}

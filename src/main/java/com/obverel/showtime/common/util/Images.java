/*
 * Image helpers: a suffix test for GIF URLs, and a way to apply a Glide bitmap Transformation to
 * any Drawable by first rasterising it.
 */
package com.obverel.showtime.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class Images {
    private static final String GIF_EXTENSION = ".gif";

    public static boolean isGif(String url) {
        // The suffix check is case-sensitive, so ".GIF", or a URL ending in a query string, is not
        // treated as a GIF.
        return !TextUtils.isEmpty(url) && url.endsWith(GIF_EXTENSION);
    }

    public static BitmapDrawable transformDrawable(Context context, Drawable drawable,
                                                   Transformation<Bitmap> transformation, int imageWidth, int imageHeight) {
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, imageWidth, imageHeight);
        drawable.draw(canvas);

        // Transform
        Resource<Bitmap> bitmapResource = BitmapResource.obtain(bitmap, Glide.get(context).getBitmapPool());
        Resource<Bitmap> resource = transformation.transform(bitmapResource, imageWidth, imageHeight);
        // When the transformation makes a new bitmap, the intermediate one is recycled into
        // Glide's pool. When it returns the input itself, that bitmap is kept because the drawable
        // is built from it.
        if (!bitmapResource.equals(resource)) {
            bitmapResource.recycle();
        }
        return new BitmapDrawable(context.getResources(), resource.get());
    }
}

/*
 * Caches typefaces read from the assets fonts folder in one static map keyed by file name, so each
 * font that loads is read at most once per process. All access goes through the map's lock, so
 * callers on different threads share one cached typeface per file.
 */
package com.obverel.showtime.common.theme.widget;

import android.content.Context;
import android.graphics.Typeface;

import com.obverel.juice.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the fonts shipped in the assets "fonts" folder, once each: a Typeface read from a file
 * holds native memory, so every view using the font shares the same one.
 */
public class TypefaceFactory {

    private static final String TAG = TypefaceFactory.class.getSimpleName();
    private static final String FONTS_FOLDER = "fonts/";

    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    /**
     * @param fontName the file name of the font, e.g. "Poppins-Bold.ttf"
     * @return the font, or the default one when the file cannot be read
     */
    public static Typeface getTypeFace(Context context, String fontName) {
        // Holding the lock across the lookup, the load and the put keeps two threads from both
        // missing the cache and loading the same file.
        synchronized (sTypefaces) {
            Typeface typeface = sTypefaces.get(fontName);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
                            FONTS_FOLDER + fontName);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Font " + fontName + " not found", e);
                    // A failed load is not cached, so every later call for that name retries the
                    // file and logs again before falling back.
                    return Typeface.DEFAULT;
                }
                sTypefaces.put(fontName, typeface);
            }
            return typeface;
        }
    }
}

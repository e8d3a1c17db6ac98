/*
 * Caps the user's font scale for the app, writing the cap into both the configuration and the
 * display metrics, because text sized in sp is converted with scaledDensity.
 */
package com.obverel.showtime.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class Fonts {

    /**
     * Largest system font scale the layouts are made for; a larger user setting is capped to it.
     */
    private static final float MAX_FONT_SCALE = 1.3f;

    /**
     * Caps the font scale of the configuration and applies it to the context's resources, so text
     * sized in sp does not break the layouts at the largest accessibility sizes.
     */
    @SuppressWarnings("deprecation")
    public static void adjustFontScale(Context context, Configuration configuration) {
        // Scales at or below the cap leave the configuration and the resources untouched.
        if (configuration.fontScale > MAX_FONT_SCALE) {
            configuration.fontScale = MAX_FONT_SCALE;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // scaledDensity has to be recomputed from the capped scale: with density 2.0, a user
            // scale of 1.5 would give 3.0 but now gives 2.6.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            context.getResources().updateConfiguration(configuration, metrics);
        }
    }
}

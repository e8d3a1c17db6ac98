/*
 * Maps point-of-interest codes to marker drawables and draws marker views into bitmaps. Codes
 * listed here get bundled icons, other codes are looked up in the theme through ThemeManager, and
 * the flag icon is the fallback.
 */
package com.obverel.showtime.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import com.obverel.showtime.R;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.Arrays;
import java.util.HashSet;

public class Maps {
    public static boolean isKnownPoiCode(String code) {
        // A null or empty code counts as known, which matches getMarkerDrawable showing the
        // default flag for it.
        if (TextUtils.isEmpty(code)) {
            return true;
        }

        String[] codes = {"none", "metro", "parking", "restaurant", "bus", "toilet", "show", "sht"};
        HashSet<String> poiCodes = new HashSet<>(Arrays.asList(codes));

        return poiCodes.contains(code);
    }

    /**
     * @return 0 if no icon should be displayed
     *          R.drawable.flag_marker_icon for default icon
     *          Or:
     *          R.drawable.***_marker_icon custom drawable
     *          Or
     *          the theme drawable found for the code
     */
    public static int getMarkerDrawable(ThemeManager themeManager, String code) {
        int res = R.drawable.flag_marker_icon;
        // "none" means no marker (0). Calling equals on the literal lets a null code pass through
        // safely to the empty check.
        if("none".equals(code)) {
            res = 0;
        } else if(TextUtils.isEmpty(code)) {
            res = R.drawable.flag_marker_icon;
        } else if("metro".equals(code)) {
            res = R.drawable.metro_marker_icon;
        } else if("parking".equals(code)) {
            res = R.drawable.parking_marker_icon;
        } else if("restaurant".equals(code)) {
            res = R.drawable.restaurant_marker_icon;
        } else if("bus".equals(code)) {
            res = R.drawable.bus_marker_icon;
        } else if("toilet".equals(code)) {
            res = R.drawable.toilet_marker_icon;
        } else if("show".equals(code)) {
            res = R.drawable.show_marker_icon;
        } else {
            // Hyphens become underscores so the code can match a resource name; "food-court" is
            // looked up as "food_court". A result of 0 means not found.
            code = code.replaceAll("-", "_");
            int id = themeManager.getResourceId(code, ThemeManager.ResType.DRAWABLE);
            if(id == 0) {
                res = R.drawable.flag_marker_icon;
            } else {
                res = id;
            }
        }
        return res;
    }

    /**
     * Creates a visual representation ({@link Bitmap}) from a {@link View}.
     *
     * @param view to use to create the bitmap.
     * @return a {@link Bitmap} created from a {@link View}.
     */
    public static Bitmap getMarkerBitmap(View view) {
        // UNSPECIFIED lets the view take its natural size. Measure and layout must run before
        // drawing because the bitmap size comes from them, and a zero width or height makes
        // createBitmap throw.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }
}

/*
 * Looks up theme keys by name among the resources of the app's own package and applies the results
 * to text views, image views, check boxes, radio buttons, number pickers and maps. Every getter
 * goes through getResourceId, which asks Resources.getIdentifier for the key under the resource
 * type's name; the typed getters then read the found resource or return their empty value. The
 * applyTheme overloads combine these getters and change a view property only when its key
 * resolved, so several calls can theme one view in turn.
 */
package com.obverel.showtime.service.theme;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.gms.maps.GoogleMap;
import com.obverel.showtime.common.theme.widget.CustomFontAutofitTextView;
import com.obverel.showtime.common.theme.widget.CustomFontEditText;
import com.obverel.showtime.common.theme.widget.CustomFontRadioButton;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.theme.widget.TypefaceFactory;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Locale;

/**
 * {@link ThemeManager} whose theme values are the app's resources named by the theme keys:
 * colours are color resources, sizes dimen resources, flags bool resources, images drawable
 * resources, and fonts, templates, scale types and alignments string resources. A key without a
 * resource gives null, 0 or false, and the widget keeps what it had for that value.
 */
public class ThemeManagerImpl implements ThemeManager {

    /**
     * Supplies the resources, the package name for lookups and the context for typefaces and
     * ContextCompat.
     */
    private final Context mContext;

    public ThemeManagerImpl(Context context) {
        mContext = context;
    }

    private Resources getResources() {
        return mContext.getResources();
    }

    @Override
    public int getResourceId(String key, ResType resType) {
        // TextUtils.isEmpty also covers null, so an absent key never reaches the lookup.
        if (TextUtils.isEmpty(key)) {
            return INVALID_RESOURCE_ID;
        }
        // getIdentifier returns 0 when no resource of that name and type exists in the package;
        // the lookup is by name on every call, with nothing cached.
        return getResources().getIdentifier(key, resType.getName(), mContext.getPackageName());
    }

    @Override
    public boolean getBoolean(String key) {
        int id = getResourceId(key, ResType.BOOL);
        // getBoolean is read only for a found id, so a missing key gives false instead of a
        // Resources.NotFoundException.
        return id != INVALID_RESOURCE_ID && getResources().getBoolean(id);
    }

    @Override
    public Integer getColor(String key) {
        int id = getResourceId(key, ResType.COLOR);
        // A missing key gives null rather than 0, so callers can tell absence from a transparent
        // colour.
        return id != INVALID_RESOURCE_ID ? ContextCompat.getColor(mContext, id) : null;
    }

    @Override
    public Integer getColor(String key, Integer defaultValue) {
        // Falls back only on absence, so a defined colour is returned even when it is 0.
        Integer color = getColor(key);
        return color != null ? color : defaultValue;
    }

    @Override
    public Integer getInteger(String key) {
        int id = getResourceId(key, ResType.INTEGER);
        return id != INVALID_RESOURCE_ID ? getResources().getInteger(id) : null;
    }

    @Override
    public float getFloat(String key) {
        // A missing or unparsable value gives 0.
        return getFloat(key, 0f);
    }

    /**
     * A float is a dimen resource holding a plain float (or a dimension), or a string resource
     * holding a number.
     */
    @Override
    public float getFloat(String key, float defaultValue) {
        // Dimen first, then string: a key with both kinds of resource uses the dimen.
        int id = getResourceId(key, ResType.DIMEN);
        if (id != INVALID_RESOURCE_ID) {
            TypedValue value = new TypedValue();
            getResources().getValue(id, value, true);
            // A dimen holding a bare number is stored as TYPE_FLOAT and returned as written. Any
            // other dimen goes through getDimension and comes back in pixels, so 12dp at density 2
            // gives 24.
            if (value.type == TypedValue.TYPE_FLOAT) {
                return value.getFloat();
            }
            return getResources().getDimension(id);
        }
        // Example: a string resource "0.5" gives 0.5, while "half" or an empty string throws
        // NumberFormatException and gives the default.
        String string = getString(key);
        if (string != null) {
            try {
                return Float.parseFloat(string.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    @Override
    public float getDimension(String key) {
        int id = getResourceId(key, ResType.DIMEN);
        // Unrounded pixels, or 0 for a missing key.
        return id != INVALID_RESOURCE_ID ? getResources().getDimension(id) : 0f;
    }

    @Override
    public int getDimensionPixelSize(String key) {
        int id = getResourceId(key, ResType.DIMEN);
        // getDimensionPixelSize rounds to whole pixels and makes any nonzero size at least one
        // pixel, so 0 means only a missing key, which the apply methods read as "keep the size".
        return id != INVALID_RESOURCE_ID ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The float value of the key taken as density independent pixels, in pixels.
     */
    @Override
    public int getFloatPixelSize(String key) {
        // Example: a float of 1.5 at density 2 gives round(3.0) = 3 pixels; a missing key gives 0.
        return Math.round(getFloat(key) * getScreenDensity());
    }

    @Override
    public Drawable getDrawable(String key) {
        int id = getResourceId(key, ResType.DRAWABLE);
        return id != INVALID_RESOURCE_ID ? ContextCompat.getDrawable(mContext, id) : null;
    }

    @Override
    public Drawable getDrawableGrayScale(String key) {
        Drawable drawable = getDrawable(key);
        if (drawable == null) {
            return null;
        }
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps every colour to its grey value.
        matrix.setSaturation(0);
        // mutate gives this drawable its own state, so the filter does not reach other drawables
        // loaded from the same resource.
        drawable = drawable.mutate();
        drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
        return drawable;
    }

    /**
     * The image of the key tinted with the colour of the second key; untinted when that colour
     * does not exist.
     */
    @Override
    public Drawable getDrawable(String key, String colorKey) {
        Drawable drawable = getDrawable(key);
        Integer color = getColor(colorKey);
        if (drawable == null || color == null) {
            return drawable;
        }
        // Mutated before wrapping for the same reason; the wrap lets the tint work on platform
        // levels without native tinting.
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    @Override
    public float getScreenDensity() {
        // Pixels per density independent pixel, for example 2 on a 320 dpi screen.
        return getResources().getDisplayMetrics().density;
    }

    @Override
    public String getFont(String key) {
        return getString(key);
    }

    @Override
    public Template getTemplate(String key) {
        // A missing key gives null, which equals no template name, so DEFAULT is returned;
        // otherwise the first template whose name matches wins.
        String name = getString(key);
        for (Template template : Template.values()) {
            if (template.getName().equals(name)) {
                return template;
            }
        }
        return Template.DEFAULT;
    }

    /**
     * The scale type is named as in ImageView ("centerCrop", "fitCenter", ...); the default is
     * centre crop.
     */
    @Override
    public ImageView.ScaleType getScaleType(String key) {
        String name = getString(key);
        if (!TextUtils.isEmpty(name)) {
            // Example: "centerCrop" becomes "center_Crop" and then "CENTER_CROP", and "fitXY"
            // becomes "FIT_XY". An underscore goes only between a lower-case letter and a
            // following upper-case one.
            String constant = name.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase(Locale.ROOT);
            for (ImageView.ScaleType scaleType : ImageView.ScaleType.values()) {
                if (scaleType.name().equals(constant)) {
                    return scaleType;
                }
            }
        }
        // Reached for a missing key, an empty value or a name matching no constant.
        return ImageView.ScaleType.CENTER_CROP;
    }

    @Override
    public int getMainMenuHeight() {
        // Both heights come from fixed dimen keys and are 0 when the key is missing.
        return getDimensionPixelSize("mainMenu_height");
    }

    @Override
    public int getAdvertisingHeight(Activity activity) {
        return getDimensionPixelSize("advertising_height");
    }

    @Override
    public void applyTheme(CustomFontEditText editText, String font, String color, String placeholderColor,
                           String textSize) {
        // Font, colour and size are applied first, then the hint colour, which stays unchanged
        // when its key has no colour.
        applyText(editText, font, color, textSize);
        Integer hintColor = getColor(placeholderColor);
        if (hintColor != null) {
            editText.setHintTextColor(hintColor);
        }
    }

    @Override
    public void applyTheme(CustomFontRadioButton button, String font, String color, String textSize,
                           String checkedDrawable, String uncheckedDrawable, String align) {
        applyText(button, font, color, textSize);
        Drawable checked = getBackground(checkedDrawable);
        Drawable unchecked = getBackground(uncheckedDrawable);
        // Either key may name an image or a colour (see getBackground), and the button drawable is
        // replaced only when at least one of them exists.
        if (checked != null || unchecked != null) {
            StateListDrawable states = new StateListDrawable();
            // The checked state goes in before the empty state set, which matches every state;
            // StateListDrawable takes the first match, so the reverse order would always show the
            // unchecked image.
            if (checked != null) {
                states.addState(new int[]{android.R.attr.state_checked}, checked);
            }
            if (unchecked != null) {
                states.addState(new int[]{}, unchecked);
            }
            button.setButtonDrawable(states);
        }
        applyAlign(button, align);
    }

    /**
     * Tints the check box with the colour of the first key when unchecked and of the second when
     * checked.
     */
    @Override
    public void applyTheme(AppCompatCheckBox box, String uncheckedColor, String checkedColor) {
        Integer unchecked = getColor(uncheckedColor);
        Integer checked = getColor(checkedColor);
        // Both colours are needed; with either one missing, the box keeps its tint.
        if (unchecked == null || checked == null) {
            return;
        }
        // The checked set comes first because an empty state set matches everything and
        // ColorStateList uses the first matching set.
        CompoundButtonCompat.setButtonTintList(box, new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{checked, unchecked}));
    }

    @Override
    public void applyTheme(CustomFontTextView view, String font, String color, String textSize,
                           String enabledDrawable, String disabledDrawable, String icon, boolean isShout) {
        // Text comes first, then the background, then a left icon tinted with the text colour key;
        // a missing icon leaves the compound drawables alone.
        applyTheme(view, font, color, textSize, isShout);
        applyEnabledBackground(view, enabledDrawable, disabledDrawable);
        Drawable iconDrawable = getDrawable(icon, color);
        if (iconDrawable != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        }
    }

    @Override
    public void applyTheme(CustomFontTextView view, String font, String color, String textSize, boolean isShout) {
        applyText(view, font, color, textSize);
        // Always set, so false turns caps off even if the layout had them on.
        view.setAllCaps(isShout);
    }

    @Override
    public void applyTheme(CustomFontTextView textView, String font, String color, String textSize) {
        applyText(textView, font, color, textSize);
    }

    /**
     * Shows the image of the first key tinted with the colour of the second.
     */
    @Override
    public void applyTheme(ImageView view, String image, String color) {
        Drawable drawable = getDrawable(image, color);
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
    }

    /**
     * As {@link #applyTheme(ImageView, String, String)}; without that colour the image is tinted
     * with the default colour made as transparent as the default alpha (0 to 1) says.
     */
    @Override
    public void applyTheme(ImageView view, String image, String color, String defaultColor, String defaultAlpha) {
        // The colour is tested by key first, so the plain overload handles a defined colour,
        // including its case of a missing image.
        if (getColor(color) != null) {
            applyTheme(view, image, color);
            return;
        }
        Drawable drawable = getDrawable(image);
        Integer tint = getColor(defaultColor);
        if (drawable == null) {
            return;
        }
        // Without a default colour the image is shown untinted.
        if (tint != null) {
            // Example: a default alpha of 0.5 gives round(127.5) = 128, so a tint of 0xFF336699
            // becomes 0x80336699; a missing alpha key gives 1 and so 255.
            int alpha = Math.round(getFloat(defaultAlpha, 1f) * 255);
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, (tint & 0x00FFFFFF) | (alpha << 24));
        }
        view.setImageDrawable(drawable);
    }

    /**
     * Sets font, colour and size of the picker's numbers, and the colour and size of the selected
     * one.
     */
    @Override
    public void applyTheme(NumberPicker view, String font, String color, String textSize,
                           String selectedColor, String selectedTextSize) {
        // One typeface serves both the normal and the selected numbers.
        String fontName = getFont(font);
        if (!TextUtils.isEmpty(fontName)) {
            Typeface typeface = TypefaceFactory.getTypeFace(mContext, fontName);
            view.setTypeface(typeface);
            view.setSelectedTypeface(typeface);
        }
        Integer textColor = getColor(color);
        if (textColor != null) {
            view.setTextColor(textColor);
        }
        Integer selectedTextColor = getColor(selectedColor);
        if (selectedTextColor != null) {
            view.setSelectedTextColor(selectedTextColor);
        }
        // Sizes are whole pixels from the dimen resource; 0, from a missing key, leaves the
        // picker's size unchanged.
        int size = getDimensionPixelSize(textSize);
        if (size > 0) {
            view.setTextSize((float) size);
        }
        int selectedSize = getDimensionPixelSize(selectedTextSize);
        if (selectedSize > 0) {
            view.setSelectedTextSize((float) selectedSize);
        }
    }

    @Override
    public void applyTheme(CustomFontAutofitTextView view, String font, String enabledColor, String disabledColor,
                           String enabledDrawable, String disabledDrawable, String align) {
        applyFont(view, font);
        Integer enabled = getColor(enabledColor);
        Integer disabled = getColor(disabledColor);
        // Without an enabled colour nothing changes, and a missing disabled colour makes both
        // states use the enabled one. The disabled set comes first because the empty set matches
        // every state.
        if (enabled != null) {
            view.setTextColor(new ColorStateList(
                    new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                    new int[]{disabled != null ? disabled : enabled, enabled}));
        }
        applyEnabledBackground(view, enabledDrawable, disabledDrawable);
        applyAlign(view, align);
    }

    @Override
    public void applyTheme(CustomFontAutofitTextView view, String font, String color, String textSize) {
        applyText(view, font, color, textSize);
    }

    /**
     * The value of the key says the map type: "satellite" or "hybrid" show the satellite images,
     * anything else the normal map.
     */
    @Override
    public void applyMapStyle(Context activity, GoogleMap map, String mapTypeKey) {
        String mapType = getString(mapTypeKey);
        // equalsIgnoreCase with a null argument is false, so a missing key gives the normal map.
        if ("satellite".equalsIgnoreCase(mapType)) {
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if ("hybrid".equalsIgnoreCase(mapType)) {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    private String getString(String key) {
        // null for a missing key, which every caller treats as no value.
        int id = getResourceId(key, ResType.STRING);
        return id != INVALID_RESOURCE_ID ? getResources().getString(id) : null;
    }

    private void applyText(TextView view, String font, String color, String textSize) {
        applyFont(view, font);
        Integer textColor = getColor(color);
        if (textColor != null) {
            view.setTextColor(textColor);
        }
        int size = getDimensionPixelSize(textSize);
        if (size > 0) {
            // COMPLEX_UNIT_PX because the size is already in pixels; the plain setTextSize would
            // read it as sp and scale it a second time.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private void applyFont(TextView view, String font) {
        String fontName = getFont(font);
        // An empty or missing font name leaves the current typeface.
        if (!TextUtils.isEmpty(fontName)) {
            view.setTypeface(TypefaceFactory.getTypeFace(mContext, fontName));
        }
    }

    /**
     * The background of the key: its image, else its colour.
     */
    private Drawable getBackground(String key) {
        // A key may name an image or a colour, and the image wins when both exist.
        Drawable drawable = getDrawable(key);
        if (drawable != null) {
            return drawable;
        }
        Integer color = getColor(key);
        return color != null ? new ColorDrawable(color) : null;
    }

    private void applyEnabledBackground(TextView view, String enabledKey, String disabledKey) {
        Drawable enabled = getBackground(enabledKey);
        Drawable disabled = getBackground(disabledKey);
        // The background is replaced only when at least one key resolves. A missing one is simply
        // absent from the list, so with only a disabled background an enabled view shows none.
        if (enabled == null && disabled == null) {
            return;
        }
        StateListDrawable states = new StateListDrawable();
        // Disabled goes first because the empty state set matches every state; added after it, the
        // disabled image would never show.
        if (disabled != null) {
            states.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        }
        if (enabled != null) {
            states.addState(new int[]{}, enabled);
        }
        view.setBackground(states);
    }

    /**
     * "left", "center" or "right"; anything else leaves the gravity as it is.
     */
    private void applyAlign(TextView view, String align) {
        String value = getString(align);
        // START and END follow the layout direction, so left and right swap in right-to-left
        // layouts, and both also centre vertically; null from a missing key matches none of the
        // three.
        if ("left".equalsIgnoreCase(value)) {
            view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else if ("center".equalsIgnoreCase(value)) {
            view.setGravity(Gravity.CENTER);
        } else if ("right".equalsIgnoreCase(value)) {
            view.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }
}

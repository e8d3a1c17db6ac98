package com.obverel.showtime.service.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.gms.maps.GoogleMap;
import com.obverel.showtime.common.theme.widget.CustomFontAutofitTextView;
import com.obverel.showtime.common.theme.widget.CustomFontEditText;
import com.obverel.showtime.common.theme.widget.CustomFontRadioButton;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * Reads theme values from app resources by key and applies fonts, colours, sizes and drawables to
 * widgets and maps.
 */
public interface ThemeManager {

    /**
     * Shared log tag for implementations.
     */
    String TAG = ThemeManager.class.getSimpleName();

    /**
     * Zero is never a valid Android resource id, so it marks a lookup that found nothing;
     * SeasonAlarmReceiver passes it as the colour fallback.
     */
    int INVALID_RESOURCE_ID = 0;

    /**
     * Each constant holds the resource type name used when looking up an identifier, such as
     * "color" for colour resources.
     */
    enum ResType {
        BOOL("bool"),
        COLOR("color"),
        INTEGER("integer"),
        DIMEN("dimen"),
        DRAWABLE("drawable"),
        STRING("string");

        private String name;

        ResType(final String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Each constant holds the key text that a theme value is matched against; note NOT_ROUNDED
     * maps to "notRounded".
     */
    enum Template {
        DEFAULT("default"),
        DICAPRIO("dicaprio"),
        FINCH("finch"),
        LAWRENCE("lawrence"),
        NICHOLSON("nicholson"),
        PACINO("pacino"),
        ROBERTS("roberts"),
        STREEP("streep"),
        SWINTON("swinton"),
        TUTTODANZA("tuttodanza"),
        WHITAKER("whitaker"),
        ROUNDED("rounded"),
        NOT_ROUNDED("notRounded"),
        IMAGE("image");

        private String name;

        Template(final String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Gets boolean.
     *
     * @param key the key
     * @return the boolean
     */
    boolean getBoolean(String key);

    /**
     * Gets color.
     *
     * @param key the key
     * @return the color
     */
    Integer getColor(String key);

    /**
     * Gets color with default value.
     *
     * @param key the key
     * @return the color
     */
    Integer getColor(String key, Integer defaultValue);

    /**
     * Gets integer.
     *
     * @param key the key
     * @return the integer
     */
    Integer getInteger(String key);

    /**
     * Gets float.
     *
     * @param key the key
     * @return the float
     */
    float getFloat(String key);

    /**
     * Gets float with default value.
     *
     * @param key the key
     * @param defaultValue the default value
     * @return the float
     */
    float getFloat(String key, float defaultValue);

    /**
     * Gets dimension.
     *
     * @param key the key
     * @return the dimension
     */
    float getDimension(String key);

    /**
     * Gets dimension pixel size.
     *
     * @param key the key
     * @return the dimension pixel size
     */
    int getDimensionPixelSize(String key);

    /**
     * @return the float pixel size identified by the key.
     */
    int getFloatPixelSize(String key);

    /**
     * Gets drawable.
     *
     * @param key the key
     * @return the drawable
     */
    Drawable getDrawable(String key);

    /**
     * Gets drawable grey scale.
     *
     * @param key the key
     * @return the drawable grey scale
     */
    Drawable getDrawableGrayScale(String key);

    /**
     * Gets id of resource identified by the input key.
     *
     * @param key     String key
     * @param resType Enum ResType
     * @return the resource id
     */
    int getResourceId(String key, ResType resType);

    /**
     * @return the android screen density
     */
    float getScreenDensity();

    /**
     * Returns the font configured for the key.
     */
    String getFont(String key);

    /**
     * Gets template.
     *
     * @param key the key
     * @return the template
     */
    Template getTemplate(String key);

    /**
     * Returns the image scale type configured for the key.
     */
    ImageView.ScaleType getScaleType(String key);

    /**
     * Drawable for the key, with a second key to use as the default.
     */
    Drawable getDrawable(String key, String defaultKey);

    /**
     * Gets the main menu height
     *
     * @return the height of the main menu
     */
    int getMainMenuHeight();

    /**
     * Gets the advertising height
     *
     * @return the height of the advertising layout
     */
    int getAdvertisingHeight(Activity activity);

    /**
     * Apply theme.
     *
     * @param editText the edit text
     * @param font     the font identifier
     * @param color    the color identifier
     */
    void applyTheme(CustomFontEditText editText, String hint, String font, String color,
                    String textSize);

    /**
     * Apply theme.
     *
     * @param button            the radio button
     * @param font              the font identifier
     * @param color             the color identifier
     * @param textSize          the textSize identifier
     * @param checkedDrawable   the drawable when button is checked
     * @param uncheckedDrawable the drawable when button is unchecked
     * @param align             the alignment identifier
     */
    void applyTheme(CustomFontRadioButton button, String font,
            String color, String textSize, final String checkedDrawable, final String uncheckedDrawable,
            String align);

    /**
     * Apply theme.
     *
     * @param box       the checkbox
     * @param font      the font identifier
     * @param textSize  the textSize identifier
     */
    void applyTheme(final AppCompatCheckBox box, final String font, final String textSize);


    /**
     * Apply theme.
     *
     * @param view           the text view
     * @param font           the font identifier
     * @param color          the color identifier
     * @param textSize       the text size identifier
     * @param enabledDrawable   the drawable when textView is enabled
     * @param disabledDrawable  the drawable when textView is disabled
     * @param icon           the icon identifier
     * @param isShout        boolean value: true - all caps | false - not all caps
     */
    void applyTheme(CustomFontTextView view, String font, String color,
                    String textSize, final String enabledDrawable, final String disabledDrawable,
                    String icon, boolean isShout);

    /**
     * Apply theme, applying caps on text depending on the input isShout.
     *
     * @param view      the text view
     * @param font      the font identifier
     * @param color     the color identifier
     * @param textSize  the text size identifier
     * @param isShout   boolean value: true - all caps | false - not all caps
     */
    void applyTheme(CustomFontTextView view, String font, String color,
                    String textSize, boolean isShout);

    /**
     * Apply theme.
     *
     * @param textView the text view
     * @param font     the font identifier
     * @param color    the color identifier
     * @param textSize the text size identifier
     */
    void applyTheme(CustomFontTextView textView, String font, String color, String textSize);

    /**
     * Apply theme.
     *
     * @param view the image view
     * @param mainColor     the color identifier
     * @param altColor   the alternative color identifier
     */
    void applyTheme(ImageView view, String mainColor, String altColor);

    /**
     * Apply theme, using a default color if specific color identifier cannot be found.
     *
     * @param view the image view
     * @param mainColor     the color identifier
     * @param altColor   the alternative color identifier
     * @param defaultColor alternative default color
     * @param defaultAlpha alpha to be applied for alternative default color
     */
    void applyTheme(ImageView view, String mainColor, String altColor, String defaultColor, String defaultAlpha);

    /**
     * Applies theme and template to the TextView of a NumberPicker
     *
     * @param view         the NumberPicker
     * @param font         the font identifier
     * @param color        the color identifier
     * @param textSize     the text size identifier
     * @param template     the template selected
     * @param dividerColor the divider color identifier
     */
    void applyTheme(NumberPicker view, String font, String color,
                    String textSize, String template, String dividerColor);

    /**
     * Apply theme.
     *
     *  @param enabledDrawable   the drawable when textView is enabled
     * @param disabledDrawable  the drawable when textView is disabled
     */
    void applyTheme(CustomFontAutofitTextView view, String font,
                    String enabledColor, String disabledColor,
                    final String enabledDrawable, final String disabledDrawable,
                    String align);

    /**
     * Apply theme.
     *
     * @param view      the text view
     * @param font      the font identifier
     * @param color     the color identifier
     * @param textSize  the text size identifier
     */
    void applyTheme(CustomFontAutofitTextView view, String font, String color, String textSize);

    /**
     * Apply google map style
     * @param activity, the current activity
     * @param map, the map to set the style to
     * @param mapTypeKey, the key of the string resource that names the map type
     */
    void applyMapStyle(Context activity, GoogleMap map, String mapTypeKey);
}

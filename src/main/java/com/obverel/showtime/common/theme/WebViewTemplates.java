/*
 * Produces HTML strings for web views. loadContentTemplate starts from the layout CSS of a
 * Template and appends font, size and colour rules read from ThemeManager by key. It wraps these
 * in a page whose body is only the placeholder, and callers then pass that page with their content
 * to renderTemplate. The card detail and privacy policy loaders are fixed key sets over it. The
 * place map page is static: its script expects drawMap to be called with a data object and reports
 * back through a JavaScript interface named sht.
 */
package com.obverel.showtime.common.theme;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.obverel.showtime.service.theme.ThemeManager;

import java.util.Locale;

/**
 * HTML pages shown in web views: a template is a page styled with the theme (font, size,
 * colours), with a {@link #CONTENT_PLACEHOLDER} where {@link #renderTemplate} puts the content.
 */
public class WebViewTemplates {

    /**
     * Where the content goes in a template.
     */
    public static final String CONTENT_PLACEHOLDER = "{{content}}";

    /**
     * The page layouts: SIMPLE_CONTENT for short centred messages (pop ups), CARD_DETAIL for the
     * description of a card, PRIVACY_POLICY for long texts.
     */
    public enum Template {
        /**
         * This CSS opens the style block; the theme body rule appended later sets other
         * properties, so both rules apply.
         */
        SIMPLE_CONTENT("body{margin:0;padding:8px;text-align:center;}"),
        CARD_DETAIL("body{margin:0;padding:0;}img{max-width:100%;height:auto;}"),
        PRIVACY_POLICY("body{margin:0;padding:16px;}img{max-width:100%;height:auto;}");

        private final String css;

        Template(String css) {
            this.css = css;
        }
    }

    /**
     * Private, since the class has only static members.
     */
    private WebViewTemplates() {
    }

    /**
     * @return the template of a card description
     */
    public static String loadCardDetailTemplate(Context context, ThemeManager themeManager) {
        // Default background 0 renders as rgba(0,0,0,0.000), fully transparent, so whatever lies
        // under the web view shows through.
        return loadContentTemplate(context, themeManager, Template.CARD_DETAIL,
                "cardDetail_body_textFont", "cardDetail_body_textSize",
                "cardDetail_body_backgroundColor", 0, "cardDetail_body_textColor", "cardDetail_body_linkColor");
    }

    /**
     * @return the template of the privacy policy page
     */
    public static String loadPrivacyPolicyTemplate(Context context, ThemeManager themeManager) {
        // Default background Color.WHITE renders as rgba(255,255,255,1.000).
        return loadContentTemplate(context, themeManager, Template.PRIVACY_POLICY,
                "privacyPolicy_textFont", "privacyPolicy_textSize",
                "privacyPolicy_backgroundColor", Color.WHITE, "privacyPolicy_textColor", "privacyPolicy_linkColor");
    }

    /**
     * Builds a template of the given layout with the theme values of the keys. Where the theme
     * lacks a key, the font is sans-serif, the text and link colours are the browser's, the
     * background is the given default colour and the font size is 0.
     */
    public static String loadContentTemplate(Context context, ThemeManager themeManager, Template type,
                                             String fontKey, String textSizeKey, String backgroundColorKey,
                                             int defaultBackgroundColor, String textColorKey, String linkColorKey) {
        StringBuilder css = new StringBuilder(type.css);

        // The font value is used as a file name under the assets fonts folder; the @font-face rule
        // is added only when it is set.
        String font = themeManager.getFont(fontKey);
        if (!TextUtils.isEmpty(font)) {
            css.append("@font-face{font-family:'themeFont';src:url('file:///android_asset/fonts/")
                    .append(font).append("');}");
        }

        // Divides by the screen density to turn a pixel dimension into CSS pixels: 32 at density
        // 2.0 gives 16.0px.
        float textSize = themeManager.getDimension(textSizeKey) / themeManager.getScreenDensity();

        // Locale.US keeps a decimal point, since a comma from some locales would make the size
        // invalid CSS.
        css.append("body{font-family:")
                .append(TextUtils.isEmpty(font) ? "" : "'themeFont',")
                .append("sans-serif;font-size:").append(String.format(Locale.US, "%.1f", textSize)).append("px;")
                .append("background-color:").append(toCss(themeManager.getColor(backgroundColorKey, defaultBackgroundColor))).append(';');
        // A null default leaves out the color rule when the key is missing, so the web view's
        // default text colour applies.
        Integer textColor = themeManager.getColor(textColorKey, null);
        if (textColor != null) {
            css.append("color:").append(toCss(textColor)).append(';');
        }
        css.append('}');
        Integer linkColor = themeManager.getColor(linkColorKey, null);
        if (linkColor != null) {
            css.append("a{color:").append(toCss(linkColor)).append(";}");
        }

        // The viewport meta makes the page width follow the device width.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>" + css + "</style></head><body>" + CONTENT_PLACEHOLDER + "</body></html>";
    }

    /**
     * @return the page that draws the seats map of a place group: its script function
     * drawMap(data) draws the stage and the places, and reports each tap on a place to the
     * "sht" interface as onPlaceSelected(placeJson, selected)
     */
    public static String loadPlaceMapTemplate(Context context) {
        // css() uses >>>0 to turn a signed ARGB int into rgba with alpha scaled to 0..1. A place
        // without a status counts as free. Places of other statuses use their legend colour, or
        // grey when it is missing, and get no tap handler. Each tap toggles the place and passes
        // its JSON and new state to sht.onPlaceSelected. The body is cleared first, so a repeated
        // drawMap call redraws rather than appends.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;font-family:sans-serif;}"
                + "#stage{padding:8px;text-align:center;font-weight:bold;}"
                + "#places{display:flex;flex-wrap:wrap;justify-content:center;padding:8px;}"
                + ".place{margin:4px;min-width:40px;padding:8px 4px;border-radius:4px;text-align:center;"
                + "color:#fff;font-size:12px;}</style>"
                + "<script>"
                + "function css(c){c=c>>>0;return 'rgba('+((c>>16)&255)+','+((c>>8)&255)+','+(c&255)+','"
                + "+(((c>>>24)&255)/255)+')';}"
                + "function drawMap(data){if(!data){return;}"
                + "var stage=document.createElement('div');stage.id='stage';stage.textContent=data.stageTitle||'';"
                + "stage.style.color=css(data.stageTextColor);stage.style.backgroundColor=css(data.stageBackgroundColor);"
                + "var places=document.createElement('div');places.id='places';"
                // Each place takes the legend colour of its status (Seat.Status ordinals: 1 free,
                // 2 selected); only free places can be chosen.
                + "var legend=data.legend||[];"
                + "function colorOf(id,other){for(var i=0;i<legend.length;i++){if(legend[i].id===id){return css(legend[i].color);}}return other;}"
                + "var free=colorOf(1,'#4caf50');var chosen=colorOf(2,'#2196f3');"
                + "(data.places||[]).forEach(function(place){"
                + "var status=place.status==null?1:place.status;"
                + "var button=document.createElement('div');button.className='place';"
                + "button.textContent=place.name||'';button.style.backgroundColor=colorOf(status,'#9e9e9e');button.selected=false;"
                + "if(status===1){button.onclick=function(){button.selected=!button.selected;"
                + "button.style.backgroundColor=button.selected?chosen:free;"
                + "sht.onPlaceSelected(JSON.stringify(place),button.selected);};}"
                + "places.appendChild(button);});"
                + "document.body.innerHTML='';"
                // A stage position of 0 puts the stage above the places, any other below.
                + "if(data.stagePosition===0){document.body.appendChild(stage);document.body.appendChild(places);}"
                + "else{document.body.appendChild(places);document.body.appendChild(stage);}}"
                + "</script></head><body></body></html>";
    }

    /**
     * @return the template with the content in place of its placeholder; null content gives an
     * empty page
     */
    public static String renderTemplate(String template, String content) {
        // Replaces every occurrence of the placeholder; a template without one comes back
        // unchanged.
        return template.replace(CONTENT_PLACEHOLDER, content != null ? content : "");
    }

    private static String toCss(int color) {
        // Alpha is scaled to 0..1 with three decimals: 0x80FF0000 gives rgba(255,0,0,0.502).
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", Color.red(color), Color.green(color),
                Color.blue(color), Color.alpha(color) / 255f);
    }
}

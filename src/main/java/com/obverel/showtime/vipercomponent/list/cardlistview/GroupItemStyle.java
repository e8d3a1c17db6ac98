/*
 * Carries the look of one group tab for GroupAdapter: whether a separator line shows and its
 * colour, plus theme keys for the unselected and selected label, background and indicator. Most
 * fields are string keys that ThemeManager resolves when a row is bound, while lineColor is used
 * as is. Nothing is checked here. An unset key stays null, and an unset line stays hidden with
 * colour 0.
 */
package com.obverel.showtime.vipercomponent.list.cardlistview;

public class GroupItemStyle {
    private boolean lineVisible;
    /**
     * Passed straight to setBackgroundColor, so it holds a packed colour int, not a resource id.
     */
    private int lineColor;

    private String backgroundColorThemeKey;
    private String textFontThemeKey;
    private String textColorThemeKey;
    private String textSizeThemeKey;

    /**
     * When this key resolves to no colour, the selected background reuses the colour of
     * backgroundColorThemeKey.
     */
    private String selectedBackgroundColorThemeKey;
    private String selectedTextFontThemeKey;
    private String selectedTextColorThemeKey;
    private String selectedTextSizeThemeKey;
    /**
     * Resolved as a STRING resource. If the first group's key resolves, every row uses the taller
     * sizes and the selected row shows the triangle image.
     */
    private String selectedImageThemeKey;
    /**
     * Also acts as a switch: when it resolves to a colour, the selected row shows its bar. It is
     * also the default indicator colour behind the adapter's own indicator key.
     */
    private String selectedImageColorThemeKey;

    public boolean isLineVisible() {
        return lineVisible;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public String getBackgroundColorThemeKey() {
        return backgroundColorThemeKey;
    }

    public void setBackgroundColorThemeKey(String backgroundColorThemeKey) {
        this.backgroundColorThemeKey = backgroundColorThemeKey;
    }

    public String getTextFontThemeKey() {
        return textFontThemeKey;
    }

    public void setTextFontThemeKey(String textFontThemeKey) {
        this.textFontThemeKey = textFontThemeKey;
    }

    public String getTextColorThemeKey() {
        return textColorThemeKey;
    }

    public void setTextColorThemeKey(String textColorThemeKey) {
        this.textColorThemeKey = textColorThemeKey;
    }

    public String getTextSizeThemeKey() {
        return textSizeThemeKey;
    }

    public void setTextSizeThemeKey(String textSizeThemeKey) {
        this.textSizeThemeKey = textSizeThemeKey;
    }

    public String getSelectedBackgroundColorThemeKey() {
        return selectedBackgroundColorThemeKey;
    }

    public void setSelectedBackgroundColorThemeKey(String selectedBackgroundColorThemeKey) {
        this.selectedBackgroundColorThemeKey = selectedBackgroundColorThemeKey;
    }

    public String getSelectedTextFontThemeKey() {
        return selectedTextFontThemeKey;
    }

    public void setSelectedTextFontThemeKey(String selectedTextFontThemeKey) {
        this.selectedTextFontThemeKey = selectedTextFontThemeKey;
    }

    public String getSelectedTextColorThemeKey() {
        return selectedTextColorThemeKey;
    }

    public void setSelectedTextColorThemeKey(String selectedTextColorThemeKey) {
        this.selectedTextColorThemeKey = selectedTextColorThemeKey;
    }

    public String getSelectedTextSizeThemeKey() {
        return selectedTextSizeThemeKey;
    }

    public void setSelectedTextSizeThemeKey(String selectedTextSizeThemeKey) {
        this.selectedTextSizeThemeKey = selectedTextSizeThemeKey;
    }

    public String getSelectedImageThemeKey() {
        return selectedImageThemeKey;
    }

    public void setSelectedImageThemeKey(String selectedImageThemeKey) {
        this.selectedImageThemeKey = selectedImageThemeKey;
    }

    public String getSelectedImageColorThemeKey() {
        return selectedImageColorThemeKey;
    }

    public void setSelectedImageColorThemeKey(String selectedImageColorThemeKey) {
        this.selectedImageColorThemeKey = selectedImageColorThemeKey;
    }
}

/*
 * Holds the state of one call-to-action button on the card detail screen: an enabled flag, an
 * action type, a main title and two optional alternate labels. The has... checks let callers test
 * a label before reading it.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview.model;

import android.text.TextUtils;

import com.obverel.showtime.vipercomponent.detail.CardDetailCallToAction;

public class CardDetailCtaViewModel {

    /**
     * Defaults to false, so the button counts as disabled until setEnabled(true) is called.
     */
    private boolean enabled;
    private CardDetailCallToAction.Type type;
    private String title;
    private String performedActionTitle;
    private String disabledActionTitle;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public CardDetailCallToAction.Type getType() {
        return type;
    }

    public void setType(CardDetailCallToAction.Type type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * True only when performedActionTitle is neither null nor "", so an empty label counts as
     * absent.
     */
    public boolean hasPerformedActionTitle() {
        return !TextUtils.isEmpty(performedActionTitle);
    }

    public String getPerformedActionTitle() {
        return performedActionTitle;
    }

    public void setPerformedActionTitle(String performedActionTitle) {
        this.performedActionTitle = performedActionTitle;
    }

    /**
     * Same rule as hasPerformedActionTitle: null and "" both give false.
     */
    public boolean hasDisabledActionTitle() {
        return !TextUtils.isEmpty(disabledActionTitle);
    }

    public String getDisabledActionTitle() {
        return disabledActionTitle;
    }

    public void setDisabledActionTitle(String disabledActionTitle) {
        this.disabledActionTitle = disabledActionTitle;
    }
}

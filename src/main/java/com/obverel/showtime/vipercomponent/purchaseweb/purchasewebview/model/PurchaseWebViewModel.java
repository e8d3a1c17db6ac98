/*
 * Plain holder filled by the model factory and read by the purchase fragment. Besides the display
 * fields, it keeps two page rules and judges a loaded page against them. Each rule pairs a URL
 * prefix with a text that must occur in the page's HTML, and an empty part is not checked.
 */
package com.obverel.showtime.vipercomponent.purchaseweb.purchasewebview.model;

import android.text.TextUtils;

/**
 * The web purchase page: its title, the ticket URL to open, the label of the close button, and
 * the two order pages of the ticket site, each known by the start of its URL and by a text it
 * holds. A page rule with neither part set never matches.
 */
public class PurchaseWebViewModel {

    private String title;
    private String url;
    /**
     * A string resource id, not text; zero until set.
     */
    private int closeButtonTextRes;
    private String newOrderUrl;
    private String newOrderContent;
    private String completeOrderUrl;
    private String completeOrderContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCloseButtonTextRes() {
        return closeButtonTextRes;
    }

    public void setCloseButtonTextRes(int closeButtonTextRes) {
        this.closeButtonTextRes = closeButtonTextRes;
    }

    /**
     * Either part may be null or empty; that part is then skipped when matching.
     */
    public void setNewOrderPage(String url, String content) {
        newOrderUrl = url;
        newOrderContent = content;
    }

    public void setCompleteOrderPage(String url, String content) {
        completeOrderUrl = url;
        completeOrderContent = content;
    }

    public boolean isNewOrderPage(String url, String html) {
        return matches(newOrderUrl, newOrderContent, url, html);
    }

    public boolean isCompleteOrderPage(String url, String html) {
        return matches(completeOrderUrl, completeOrderContent, url, html);
    }

    /**
     * Every part that is set must hold. Example: rule URL "abc" with no content matches page URL
     * "abcdef" with any HTML; add content "ok" and the HTML must also contain "ok".
     */
    private static boolean matches(String ruleUrl, String ruleContent, String url, String html) {
        if (TextUtils.isEmpty(ruleUrl) && TextUtils.isEmpty(ruleContent)) {
            return false;
        }
        // startsWith is case sensitive, and a null page URL fails a prefix that is set; a null
        // HTML likewise fails set content.
        boolean urlMatches = TextUtils.isEmpty(ruleUrl) || (url != null && url.startsWith(ruleUrl));
        boolean contentMatches = TextUtils.isEmpty(ruleContent) || (html != null && html.contains(ruleContent));
        return urlMatches && contentMatches;
    }
}

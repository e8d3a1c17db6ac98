/*
 * Lets the object built around the page script report back to its owner without knowing the
 * fragment type; the purchase fragment implements it and passes itself in.
 */
package com.obverel.showtime.vipercomponent.purchaseweb.purchasewebview;

/**
 * Receives what the page script hands to {@link PurchaseJavascriptInterface}: the URL of the loaded
 * page and the inner HTML of its html element. Called on the WebView's bridge thread.
 */
interface PurchaseJavascriptCallback {

    void onProcessHtmlFinished(String url, String html);
}

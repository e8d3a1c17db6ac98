/*
 * Exposes a Java method to a WebView page. When loaded as a javascript: URL, FUNCTION_CODE calls
 * window.purchase.onProcessHtmlFinished with the page URL and the html element's inner HTML, and
 * the values go straight to the callback.
 */
package com.obverel.showtime.vipercomponent.purchaseweb.purchasewebview;

import android.webkit.JavascriptInterface;

class PurchaseJavascriptInterface {
    private static final String TAG = PurchaseJavascriptInterface.class.getSimpleName();
    static final String FUNCTION_NAME = "purchase";
    static final String FUNCTION_CODE = "javascript:window." + FUNCTION_NAME + ".onProcessHtmlFinished( " + "window.location.href.toString(), document.getElementsByTagName('html')[0].innerHTML);";

    private PurchaseJavascriptCallback mCallback;

    PurchaseJavascriptInterface(PurchaseJavascriptCallback callback) {
        mCallback = callback;
    }


    /**
     * WebView calls this on a background thread, not the main thread.
     */
    @JavascriptInterface
    @SuppressWarnings("unused")
    public void onProcessHtmlFinished(String url, String html) {
        mCallback.onProcessHtmlFinished(url, html);
    }
}

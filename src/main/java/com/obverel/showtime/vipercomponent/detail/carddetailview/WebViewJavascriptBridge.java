/*
 * Exposes a playVideo function to page JavaScript through @JavascriptInterface and hands each
 * call's url unchanged to the callback supplied at construction. WebView calls such methods on a
 * background thread, not the main thread, so the callback must move any UI work itself.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview;

import android.webkit.JavascriptInterface;

public class WebViewJavascriptBridge {

    // region Constants

    public static final String NAME = "showtime";

    // endregion

    // region Instance Fields

    private WebViewJavascriptBridgeCallback mCallback;

    // endregion

    // region Constructors

    public WebViewJavascriptBridge(WebViewJavascriptBridgeCallback callback) {
        this.mCallback = callback;
    }

    // endregion

    // region Javascript Function

    @JavascriptInterface
    public void playVideo(String url) {
        mCallback.onPlayVideoCallReceived(url);
    }

    // endregion

}

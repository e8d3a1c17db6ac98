/*
 * Receives play-video requests forwarded from page JavaScript, with the url.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview;

public interface WebViewJavascriptBridgeCallback {

    // region Public Methods

    void onPlayVideoCallReceived(String url);

    // endregion

}

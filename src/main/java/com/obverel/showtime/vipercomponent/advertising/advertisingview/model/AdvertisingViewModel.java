/*
 * Mutable bean carrying the image to show and the page to open for the advertising in the banner;
 * both fields start null.
 */
package com.obverel.showtime.vipercomponent.advertising.advertisingview.model;

/**
 * The banner of an advertising.
 */
public class AdvertisingViewModel {

    private String imageUrl;
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

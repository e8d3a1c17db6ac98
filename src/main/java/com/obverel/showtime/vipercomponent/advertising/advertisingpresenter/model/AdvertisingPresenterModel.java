/*
 * Immutable holder of the filtered advertising list and tick seconds built by the interactor. The
 * presenter reads it to rotate the banner, and the view model factory reads it to build each
 * banner. The list is kept as given, not copied.
 */
package com.obverel.showtime.vipercomponent.advertising.advertisingpresenter.model;

import java.util.List;

/**
 * The advertisings of the application, in order, and the seconds each stays in the banner.
 */
public class AdvertisingPresenterModel {

    /**
     * The list order is the rotation order; the presenter indexes it by position.
     */
    private final List<Item> items;
    private final int tickSecs;

    public AdvertisingPresenterModel(List<Item> items, int tickSecs) {
        this.items = items;
        this.tickSecs = tickSecs;
    }

    public List<Item> getItems() {
        return items;
    }

    public int getTickSecs() {
        return tickSecs;
    }

    /**
     * An advertising: the image of its banner and the page it opens.
     */
    public static class Item {

        private final String imageUrl;
        private final String url;

        public Item(String imageUrl, String url) {
            this.imageUrl = imageUrl;
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}

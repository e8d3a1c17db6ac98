/*
 * Holds one special content of a card as loaded, with every field final. Which url fields matter
 * depends on `type`, as the class comment lists. The constructor stores each value as given, with
 * no checks or copies.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model;

import java.util.List;

/**
 * A special content of a card, offered while the device is inside the region of its place. Its
 * type tells what it opens: 101 a video, 102 a gallery, 103 a web page, 104 another card.
 */
public class CardDetailSpecialContentPresenterModel {

    /**
     * Identifies this special content.
     */
    private final String id;
    /**
     * Its value selects what opens, using the codes in the class comment.
     */
    private final int type;
    private final String title;
    private final String subtitle;
    private final String imageUrl;
    private final String webPageUrl;
    /**
     * Stored by reference and may be null; it is not copied.
     */
    private final List<String> galleryImageUrls;
    private final String videoUrl;

    public CardDetailSpecialContentPresenterModel(String id, int type, String title, String subtitle,
            String imageUrl, String webPageUrl, List<String> galleryImageUrls, String videoUrl) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.webPageUrl = webPageUrl;
        this.galleryImageUrls = galleryImageUrls;
        // Any url not used by this content's type may be null.
        this.videoUrl = videoUrl;
    }

    public String getId() {
        return id;
    }

    /**
     * Codes outside 101 to 104 are not mapped by this class.
     */
    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public List<String> getGalleryImageUrls() {
        return galleryImageUrls;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}

package com.obverel.juice.service.sharing;

import android.content.Intent;
import android.os.Bundle;

/**
 * Entry point for sharing a bundle of Data keys on one Platform.
 */
public interface ShareManager {
    /**
     * Bundle keys read by the strategies and share managers.
     */
    interface Data {
        String TITLE = "com.obverel.juice.share.title";
        String CONTENT = "com.obverel.juice.share.content";
        String APPLICATION_URL = "com.obverel.juice.share.application.url";
        String APPLICATION_NAME = "com.obverel.juice.share.application.name";
        String ITEM_PK = "com.obverel.juice.share.item.pk";
        String IMAGE_URL = "com.obverel.juice.share.image.url";
        String THUMBNAIL_URL = "com.obverel.juice.share.thumbnail.url";
        /**
         * When present, strategies use this text in place of title and content.
         */
        String PRECOMPILED_TEXT = "com.obverel.juice.share.precompiled";
    }

    enum Platform {
        FACEBOOK,
        TWITTER,
        WHATSAPP,
        EMAIL,
        URL
    }

    /**
     * Hosts must forward their activity results here so platform results are delivered.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Share on given platform with data
     *
     * @param platform sharing platform
     * @param data     data to share from {@link com.obverel.juice.service.sharing.ShareManager.Data}
     */
    void share(Platform platform, Bundle data);

    /**
     * Share on given platform with data and custom sharing strategy
     *
     * @param platform        sharing platform
     * @param data            data to share from {@link com.obverel.juice.service.sharing.ShareManager.Data}
     * @param sharingStrategy custom sharing strategy
     */
    void share(Platform platform, Bundle data, SharingStrategy sharingStrategy);
}

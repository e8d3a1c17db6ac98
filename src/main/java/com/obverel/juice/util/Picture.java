/*
 * Builds a customer's picture URL from the image path setting of the ManagerFactory singleton plus
 * the customer's picture id, writing it back onto the customer.
 */
package com.obverel.juice.util;

import android.text.TextUtils;

import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.model.Customer;

/**
 * Address of the customers' profile pictures: the web service keeps each uploaded picture under
 * its picture id in the remote image path.
 */
public final class Picture {

    /**
     * Private so the class, which holds only a static helper, cannot be instantiated.
     */
    private Picture() {
    }

    /**
     * Sets the customer's picture URL from its picture id; no id gives no URL.
     */
    public static void setPictureUrl(Customer customer) {
        String pictureId = customer.getPictureId();
        // Null and empty ids both give null, and no separator is inserted between path and id.
        customer.setPictureUrl(TextUtils.isEmpty(pictureId)
                ? null
                : ManagerFactory.getInstance().getImagePathSetting() + pictureId);
    }
}

/*
 * Three outcomes of a request, each a separate call with no arguments: granted, denied once, or
 * denied for good.
 */
package com.obverel.showtime.common.misc;

/**
 * Receives the outcome of a permission request made through {@link PermissionProvider}.
 */
public interface PermissionResultCallback {

    void onPermissionGranted();

    void onPermissionNotGranted();

    /**
     * The user denied the permission and asked not to be asked again.
     */
    void onPermissionNeverGranted();
}

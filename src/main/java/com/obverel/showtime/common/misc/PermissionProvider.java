/*
 * A single call that takes permission names and the code that identifies the request.
 */
package com.obverel.showtime.common.misc;

/**
 * Implemented by the main activity: asks for runtime permissions. The outcome reaches the
 * {@link PermissionResultCallback} registered for the request code.
 */
public interface PermissionProvider {

    void askPermissions(String[] permissions, int requestCode);
}

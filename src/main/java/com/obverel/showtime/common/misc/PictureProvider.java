package com.obverel.showtime.common.misc;

/**
 * Implemented by the main activity: takes a picture from the gallery or the camera. The camera
 * needs permissions, asked through {@link PermissionProvider}.
 */
public interface PictureProvider extends PermissionProvider {

    /**
     * @param cropImage whether the picture is cropped once chosen
     */
    void showGallery(boolean cropImage);

    /**
     * @param cropImage whether the picture is cropped once taken
     */
    void showCamera(boolean cropImage);
}

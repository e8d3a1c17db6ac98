/*
 * Opens and closes the choice, then leads to the gallery directly or to the camera after the
 * permission step.
 */
package com.obverel.showtime.common.misc;

/**
 * Implemented by the presenters that let the user choose a picture from the gallery or the
 * camera (see ChoosePictureView).
 */
public interface PictureChoiceProvider {

    void showPictureChoice();

    void closePictureChoice();

    void showGallery();

    /**
     * Asks the permissions needed by the camera; the camera opens once they are granted.
     */
    void askPermissionToShowCamera();
}

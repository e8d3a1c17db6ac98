package com.obverel.showtime.module.pushpopup.builder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Builds the pop-up of a received push. Its tags carry the id of the pushed model, so pop-ups of
 * different models can stand together.
 */
public interface PushPopUpBuilder {

    String createViewTag(String popUpModelId);

    String createPresenterTag(String popUpModelId);

    Fragment createPresenter(String viewTag, String presenterTag, Bundle params);

    Fragment createView(String viewTag, String presenterTag);
}

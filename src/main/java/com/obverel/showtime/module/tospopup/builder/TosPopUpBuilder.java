package com.obverel.showtime.module.tospopup.builder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Builds the terms-of-service pop-up, of which there is one at a time under fixed tags.
 */
public interface TosPopUpBuilder {

    String createViewTag();

    String createPresenterTag();

    Fragment createPresenter(Bundle params);

    Fragment createView();
}

package com.obverel.showtime.module.review;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.vipercomponent.review.reviewpresenter.ReviewPresenterImpl;
import com.obverel.showtime.vipercomponent.review.reviewview.NegativeReviewViewImpl;
import com.obverel.showtime.vipercomponent.review.reviewview.PositiveReviewViewImpl;
import com.obverel.showtime.vipercomponent.review.reviewview.ReviewViewImpl;

public class ReviewBuilderImpl implements ReviewBuilder {

    private static String suffix(boolean modal) {
        return modal ? "Modal" : "";
    }

    @Override
    public String getPresenterTag(boolean modal) {
        return "ReviewPresenter" + suffix(modal);
    }

    @Override
    public String getReviewViewTag(boolean modal) {
        return "ReviewView" + suffix(modal);
    }

    @Override
    public String getPositiveReviewViewTag(boolean modal) {
        return "PositiveReviewView" + suffix(modal);
    }

    @Override
    public String getNegativeReviewViewTag(boolean modal) {
        return "NegativeReviewView" + suffix(modal);
    }

    /**
     * The tags go into the caller's bundle: the module manager names the review's back stack entry
     * after its "modulePresenterTag" once the presenter is built, and closing the review pops that
     * entry.
     */
    @Override
    public Fragment createPresenter(boolean modal, Bundle params) {
        params.putString("modulePresenterTag", getPresenterTag(modal));
        params.putString("modulePrimaryViewTag", getReviewViewTag(modal));
        return ReviewPresenterImpl.newInstance(params);
    }

    @Override
    public Fragment createReviewView(boolean modal, Bundle params) {
        return ReviewViewImpl.newInstance(viewArgs(modal, params));
    }

    @Override
    public Fragment createPositiveReviewView(boolean modal, Bundle params) {
        return PositiveReviewViewImpl.newInstance(viewArgs(modal, params));
    }

    @Override
    public Fragment createNegativeReviewView(boolean modal, Bundle params) {
        return NegativeReviewViewImpl.newInstance(viewArgs(modal, params));
    }

    /**
     * The views find their presenter by this tag.
     */
    private Bundle viewArgs(boolean modal, Bundle params) {
        Bundle args = new Bundle();
        if (params != null) {
            args.putAll(params);
        }
        args.putString("modulePresenterTag", getPresenterTag(modal));
        return args;
    }
}

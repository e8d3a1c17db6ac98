/*
 * Builds an invitation's texts by looking up four string resources whose names share a prefix
 * chosen by the type, and returns a new view model on each call.
 */
package com.obverel.showtime.vipercomponent.timedaction.timedactionviewmodelfactory;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.vipercomponent.timedaction.TimedAction;
import com.obverel.showtime.vipercomponent.timedaction.TimedActionViewModelFactory;
import com.obverel.showtime.vipercomponent.timedaction.timedactionview.model.TimedActionViewModel;

/**
 * Texts come from the string resources named after the type, "timedReview_..." or
 * "timedSurvey_...", the app name filling the title.
 */
public class TimedActionViewModelFactoryImpl implements TimedActionViewModelFactory {

    private final ResourceManager mResourceManager;
    private final String mAppName;

    public TimedActionViewModelFactoryImpl(ResourceManager resourceManager, String appName) {
        mResourceManager = resourceManager;
        mAppName = appName;
    }

    @Override
    public TimedActionViewModel createViewModel(TimedAction.Type type) {
        // REVIEW maps to "timedReview_" and every other type to "timedSurvey_"; for REVIEW the
        // title key is "timedReview_title".
        String prefix = type == TimedAction.Type.REVIEW ? "timedReview_" : "timedSurvey_";
        TimedActionViewModel viewModel = new TimedActionViewModel();
        // Only the title and the message are looked up with the app name as an extra argument; the
        // two button labels are not.
        viewModel.setTitle(mResourceManager.getString(prefix + "title", mAppName));
        viewModel.setMessage(mResourceManager.getString(prefix + "message", mAppName));
        viewModel.setAcceptTitle(mResourceManager.getString(prefix + "accept"));
        viewModel.setLaterTitle(mResourceManager.getString(prefix + "later"));
        return viewModel;
    }
}

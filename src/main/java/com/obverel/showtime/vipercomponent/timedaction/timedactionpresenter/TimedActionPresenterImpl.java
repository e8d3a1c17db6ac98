/*
 * Headless presenter fragment that ties together the timed action view, the interactor, the view
 * model factory and the hosting activity acting as router. Once the activity exists, it injects
 * its collaborators from the activity's component and renders the texts. The view also calls
 * updateContent after its own setup, so whichever of the two is ready last does the rendering. A
 * button press comes back through performCallToAction, which resets the opening counter and then
 * routes.
 */
package com.obverel.showtime.vipercomponent.timedaction.timedactionpresenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.timedaction.TimedAction;
import com.obverel.showtime.vipercomponent.timedaction.TimedActionInteractor;
import com.obverel.showtime.vipercomponent.timedaction.TimedActionPresenter;
import com.obverel.showtime.vipercomponent.timedaction.TimedActionRouter;
import com.obverel.showtime.vipercomponent.timedaction.TimedActionView;
import com.obverel.showtime.vipercomponent.timedaction.TimedActionViewModelFactory;
import com.obverel.showtime.vipercomponent.timedaction.timedactioninteractor.TimedActionInteractorImpl;
import com.obverel.showtime.vipercomponent.timedaction.timedactionviewmodelfactory.TimedActionViewModelFactoryImpl;

import javax.inject.Inject;

/**
 * Headless fragment presenting a timed review or survey invitation. Its arguments hold the type
 * under {@link #ARG_TYPE} and the view's tag under "modulePrimaryViewTag".
 */
public class TimedActionPresenterImpl extends Fragment implements TimedActionPresenter {

    @Inject
    TimedActionInteractor mInteractor;

    @Inject
    TimedActionViewModelFactory mViewModelFactory;

    /**
     * Starts as the dummy router, so calls made before onAttach or after onDetach never reach a
     * missing activity.
     */
    private TimedActionRouter mRouter = TimedActionRouter.DUMMY_ROUTER;

    public static TimedActionPresenterImpl newInstance(Bundle args) {
        TimedActionPresenterImpl presenter = new TimedActionPresenterImpl();
        Bundle fragmentArgs = new Bundle();
        // The fragment gets its own Bundle with the same entries, so the caller's Bundle stays
        // separate.
        fragmentArgs.putAll(args);
        presenter.setArguments(fragmentArgs);
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity routes to the review and the survey.
        mRouter = (TimedActionRouter) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final MainActivityComponent component = ((MainActivity) getActivity()).getComponent();
        // The members injector is built by hand from two providers over the activity's component,
        // so injection happens only here. mInteractor and mViewModelFactory stay null until this
        // call.
        TimedActionPresenterImpl_MembersInjector.create(
                () -> new TimedActionInteractorImpl(component.getTimedReviewStore(), component.getTimedSurveyStore()),
                () -> new TimedActionViewModelFactoryImpl(component.getResourceManager(), component.getApplication().getName()))
                .injectMembers(this);
        updateContent();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mRouter = TimedActionRouter.DUMMY_ROUTER;
    }

    @Override
    public void updateContent() {
        TimedActionView view = getTimedActionView();
        // The view fragment may be found by tag before its layout is inflated; rendering then
        // waits for the view's own call to updateContent.
        if (view != null && ((Fragment) view).getView() != null) {
            view.renderViewModel(mViewModelFactory.createViewModel(getType()));
        }
    }

    @Override
    public void performCallToAction(TimedAction.CallToAction callToAction) {
        TimedAction.Type type = getType();
        // Either way the openings are counted again from zero; the review or the survey itself
        // records whether it was answered.
        mInteractor.postponeTimedAction(type);
        // Any answer but ACCEPT, LATER included, hides the invitation through the router.
        if (callToAction == TimedAction.CallToAction.ACCEPT) {
            // The invitation stays beneath the review or survey, which closes it when done.
            mRouter.showTargetAction(type);
        } else {
            mRouter.hideTimedAction(type, false);
        }
    }

    private TimedAction.Type getType() {
        // getArguments is read without a null check, so this needs the arguments set by
        // newInstance.
        return (TimedAction.Type) getArguments().getSerializable(ARG_TYPE);
    }

    private TimedActionView getTimedActionView() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return null;
        }
        return (TimedActionView) activity.getView(getArguments().getString("modulePrimaryViewTag"));
    }
}

/*
 * Fragment that shows a timed action invitation and forwards its two buttons to the presenter.
 * onCreateView inflates the layout and wires the buttons. onActivityCreated then injects the theme
 * manager, styles the views from named theme keys and asks the presenter to render, since the
 * presenter's own attempt may have found no layout yet. The presenter is never held: each use
 * looks it up on the activity by the "modulePresenterTag" argument, so a press after the activity
 * is gone does nothing.
 */
package com.obverel.showtime.vipercomponent.timedaction.timedactionview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.view.animator.TransitionAnimatorFragment;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.timedaction.TimedAction;
import com.obverel.showtime.vipercomponent.timedaction.TimedActionPresenter;
import com.obverel.showtime.vipercomponent.timedaction.TimedActionView;
import com.obverel.showtime.vipercomponent.timedaction.timedactionview.model.TimedActionViewModel;

import javax.inject.Inject;

/**
 * Invitation to the review or the survey, with a button to go on and one to put it off.
 */
public class TimedActionViewImpl extends TransitionAnimatorFragment implements TimedActionView {

    @Inject
    ThemeManager mThemeManager;

    /**
     * Set in onCreateView; renderViewModel and the theming in onActivityCreated use these fields,
     * so both must run after it.
     */
    private View mView;
    private CustomFontTextView mTitle;
    private CustomFontTextView mMessage;
    private CustomFontTextView mAcceptButton;
    private CustomFontTextView mLaterButton;

    /**
     * The arguments must hold "modulePresenterTag".
     */
    public static TimedActionViewImpl newInstance(Bundle args) {
        TimedActionViewImpl fragment = new TimedActionViewImpl();
        Bundle bundle = new Bundle();
        bundle.putAll(args);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_timed_action, container, false);
        mTitle = mView.findViewById(R.id.timed_action_title);
        mMessage = mView.findViewById(R.id.timed_action_message);
        mAcceptButton = mView.findViewById(R.id.accept_button);
        mLaterButton = mView.findViewById(R.id.later_button);

        // Both buttons go through the same lookup; ACCEPT and LATER differ only in the call to
        // action passed on.
        mAcceptButton.setOnClickListener(v -> performCallToAction(TimedAction.CallToAction.ACCEPT));
        mLaterButton.setOnClickListener(v -> performCallToAction(TimedAction.CallToAction.LATER));
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);
        // mThemeManager is null until the inject call above, so all theming must follow it.
        mView.setBackgroundColor(mThemeManager.getColor("popup_backgroundColor"));
        mThemeManager.applyTheme(mTitle, "popup_content_header_titleFont", "popup_content_header_titleColor", "popup_content_header_titleSize");
        mThemeManager.applyTheme(mMessage, "popup_content_messageFont", "popup_content_messageColor", "popup_content_messageSize");
        mAcceptButton.setBackgroundColor(mThemeManager.getColor("popup_ctaButton_primary_backgroundColor"));
        mThemeManager.applyTheme(mAcceptButton, "popup_ctaButton_primary_textFont", "popup_ctaButton_primary_textColor", "popup_ctaButton_primary_textSize");
        mThemeManager.applyTheme(mLaterButton, "popup_ctaButton_secondary_textFont", "popup_ctaButton_secondary_textColor", "popup_ctaButton_secondary_textSize");
        // The presenter is added before this view, so it could not render into it yet.
        TimedActionPresenter presenter = (TimedActionPresenter) ((MainActivity) getActivity())
                .getPresenter(getArguments().getString("modulePresenterTag"));
        // When the lookup finds no presenter, the texts are left as the layout has them.
        if (presenter != null) {
            presenter.updateContent();
        }
    }

    @Override
    public void renderViewModel(TimedActionViewModel viewModel) {
        // Called by the presenter once both fragments are ready; every text is replaced, and a
        // null in the view model empties that view.
        mTitle.setText(viewModel.getTitle());
        mMessage.setText(viewModel.getMessage());
        mAcceptButton.setText(viewModel.getAcceptTitle());
        mLaterButton.setText(viewModel.getLaterTitle());
    }

    private void performCallToAction(TimedAction.CallToAction callToAction) {
        MainActivity activity = (MainActivity) getActivity();
        // A press arriving while detached, or before arguments exist, is dropped rather than
        // failing on a null activity.
        if (activity == null || getArguments() == null) {
            return;
        }
        TimedActionPresenter presenter = (TimedActionPresenter) activity.getPresenter(getArguments().getString("modulePresenterTag"));
        if (presenter != null) {
            presenter.performCallToAction(callToAction);
        }
    }
}

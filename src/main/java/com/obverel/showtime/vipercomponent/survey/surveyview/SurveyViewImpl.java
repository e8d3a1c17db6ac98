/*
 * Shows the survey as a fragment. onCreateView inflates the layout and wires the close, privacy
 * policy and send buttons. onActivityCreated injects the theme and analytics managers and applies
 * the theme. renderViewModel builds one label and one answer field per question. On every click
 * the fragment finds its presenter through the main activity, using the tag in its arguments, so
 * it keeps no presenter reference. The key list and the field list are filled together in question
 * order; collectAnswers reads them back into the bundle that sendSurvey expects, and an error
 * model uses them to find the field to mark.
 */
package com.obverel.showtime.vipercomponent.survey.surveyview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.view.animator.TransitionAnimatorFragment;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.survey.SurveyPresenter;
import com.obverel.showtime.vipercomponent.survey.SurveyView;
import com.obverel.showtime.vipercomponent.survey.surveyview.model.SurveyViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The survey: one row per question, a list to choose from when the question has answers to
 * choose, else a text field.
 */
public class SurveyViewImpl extends TransitionAnimatorFragment implements SurveyView {

    /**
     * Injected in onActivityCreated, so it is null before that; every theme call comes after the
     * injection.
     */
    @Inject
    ThemeManager mThemeManager;

    @Inject
    AnalyticsManager mAnalyticsManager;

    /**
     * Kept so that onActivityCreated can set the background on the inflated root.
     */
    private View mView;
    private CustomFontTextView mTitle;
    private ImageView mCloseButton;
    private LinearLayout mQuestionsContainer;
    private CustomFontTextView mPrivacyPolicyButton;
    private CustomFontTextView mSendButton;

    /**
     * Answer fields by question key, in question order.
     */
    private final List<String> mKeys = new ArrayList<>();
    /**
     * Has the same length and order as mKeys, so index i holds the field for key i; the two lists
     * are always cleared and filled together.
     */
    private final List<View> mFields = new ArrayList<>();

    /**
     * The arguments must hold "modulePresenterTag".
     */
    public static SurveyViewImpl newInstance(Bundle args) {
        SurveyViewImpl fragment = new SurveyViewImpl();
        // The arguments are copied entry by entry into a new bundle, so later changes to the
        // caller's bundle do not reach the fragment.
        Bundle bundle = new Bundle();
        bundle.putAll(args);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_survey, container, false);
        mTitle = mView.findViewById(R.id.survey_title);
        mCloseButton = mView.findViewById(R.id.close_button);
        mQuestionsContainer = mView.findViewById(R.id.questions_container);
        mPrivacyPolicyButton = mView.findViewById(R.id.privacy_policy_button);
        mSendButton = mView.findViewById(R.id.send_button);

        // Each click looks the presenter up again and does nothing when none is found, for example
        // after the fragment has left its activity.
        mCloseButton.setOnClickListener(v -> {
            SurveyPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.hideSurvey();
            }
        });
        mPrivacyPolicyButton.setOnClickListener(v -> {
            SurveyPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.showPrivacyPolicy();
            }
        });
        mSendButton.setOnClickListener(v -> {
            SurveyPresenter presenter = getPresenter();
            if (presenter != null) {
                // The answers are read from the fields only at click time.
                presenter.sendSurvey(collectAnswers());
            }
        });
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);
        mView.setBackgroundColor(mThemeManager.getColor("popup_backgroundColor"));
        mThemeManager.applyTheme(mCloseButton, "popup_closeButtonImage", "popup_closeButtonImageColor");
        mThemeManager.applyTheme(mTitle, "popup_content_header_titleFont", "popup_content_header_titleColor", "popup_content_header_titleSize");
        mSendButton.setBackgroundColor(mThemeManager.getColor("popup_ctaButton_primary_backgroundColor"));
        mThemeManager.applyTheme(mSendButton, "popup_ctaButton_primary_textFont", "popup_ctaButton_primary_textColor", "popup_ctaButton_primary_textSize");
        // Runs every time the activity is created for this fragment, so a recreation tracks the
        // screen again.
        mAnalyticsManager.trackScreen(getActivity(), "Survey");
    }

    @Override
    public void renderViewModel(SurveyViewModel viewModel) {
        // An error model leaves the current questions on screen and returns early. The message
        // goes on the matching text field when there is one, otherwise into a toast. Example: an
        // error on a question shown as a list, or on a key that is not shown, becomes a toast.
        if (viewModel.hasError()) {
            int index = mKeys.indexOf(viewModel.getErrorField());
            if (index >= 0 && mFields.get(index) instanceof EditText) {
                EditText field = (EditText) mFields.get(index);
                field.requestFocus();
                field.setError(viewModel.getErrorMessage());
            } else {
                renderToast(viewModel.getErrorMessage());
            }
            return;
        }

        mTitle.setText(viewModel.getTitle());
        mSendButton.setText(viewModel.getSendTitle());
        mPrivacyPolicyButton.setText(viewModel.getPrivacyPolicyTitle());

        // Each render rebuilds everything, so answers typed before are lost; clearing the lists as
        // well keeps them in step with the container.
        mQuestionsContainer.removeAllViews();
        mKeys.clear();
        mFields.clear();
        for (SurveyViewModel.Question question : viewModel.getQuestions()) {
            TextView label = new TextView(getContext());
            label.setText(question.getLabel());
            mQuestionsContainer.addView(label);

            View field;
            // A question with choices becomes a list; any other question becomes a text field
            // prefilled with its value. The value is never applied to a list, which starts at its
            // first choice.
            if (question.getChoices() != null && question.getChoices().length > 0) {
                Spinner spinner = new Spinner(getContext());
                spinner.setAdapter(new ArrayAdapter<>(getContext(),
                        android.R.layout.simple_spinner_dropdown_item, question.getChoices()));
                field = spinner;
            } else {
                EditText editText = new EditText(getContext());
                editText.setText(question.getValue());
                field = editText;
            }
            mQuestionsContainer.addView(field);
            mKeys.add(question.getKey());
            mFields.add(field);
        }
    }

    @Override
    public void renderToast(String message) {
        // getContext is null once the fragment is detached, and the message is then dropped.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private Bundle collectAnswers() {
        Bundle data = new Bundle();
        for (int i = 0; i < mKeys.size(); i++) {
            View field = mFields.get(i);
            // A list answer is its selected choice as text, and String.valueOf gives "null" when
            // nothing is selected. Every other field is cast to EditText, the only other kind that
            // renderViewModel creates.
            String value = field instanceof Spinner
                    ? String.valueOf(((Spinner) field).getSelectedItem())
                    : ((EditText) field).getText().toString();
            data.putString(mKeys.get(i), value);
        }
        // Holds every question's key in question order; the interactor later keeps only the
        // mandatory ones.
        data.putStringArray("customerMetadataMappingKeys", mKeys.toArray(new String[0]));
        return data;
    }

    private SurveyPresenter getPresenter() {
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null || getArguments() == null) {
            return null;
        }
        return (SurveyPresenter) activity.getPresenter(getArguments().getString("modulePresenterTag"));
    }
}

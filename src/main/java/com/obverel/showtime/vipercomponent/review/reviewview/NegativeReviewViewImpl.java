/*
 * Shows the negative-review form as a fragment: it inflates the layout, themes it through an
 * injected ThemeManager, and fills it from a ReviewViewModel handed in by the presenter.
 * onCreateView binds the views and restores the last field error from saved state.
 * onActivityCreated then injects dependencies, applies the theme, attaches the form listeners and
 * re-renders that error. The presenter is not held; each click looks it up from MainActivity by
 * the tag in the fragment arguments. The send click forwards the typed name, email and message to
 * the presenter.
 */
package com.obverel.showtime.vipercomponent.review.reviewview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontEditText;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Keyboards;
import com.obverel.showtime.common.view.animator.TransitionAnimatorFragment;
import com.obverel.showtime.common.widget.form.FormEditTextOnClickListener;
import com.obverel.showtime.common.widget.form.FormEditTextOnFocusChangeListener;
import com.obverel.showtime.common.widget.form.FormEditTextTextWatcher;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.review.NegativeReviewView;
import com.obverel.showtime.vipercomponent.review.ReviewPresenter;
import com.obverel.showtime.vipercomponent.review.reviewview.model.ReviewViewModel;

import javax.inject.Inject;

public class NegativeReviewViewImpl extends TransitionAnimatorFragment implements NegativeReviewView {

    /**
     * Bundle keys under which the last error's field name and its message are saved and restored.
     */
    private static final String STATE_INVALID_INPUT = "stateInvalidInput";
    private static final String STATE_INVALID_MESSAGE = "stateInvalidMessage";

    private View mReviewContainer;
    private View mToolbarLayout;
    private CustomFontTextView mToolbarTitle;
    private CustomFontTextView mFirstLabel;
    private CustomFontTextView mSecondLabel;
    /**
     * Rating images ordered worst to best, so index rating - 1 holds that rating's view;
     * selectRating depends on this order.
     */
    private ImageView[] mRatings;
    private CustomFontTextView mSendButton;
    private TextInputLayout mNameLayout;
    private TextInputLayout mEmailLayout;
    private TextInputLayout mMessageLayout;
    private CustomFontEditText mName;
    private CustomFontEditText mEmail;
    private CustomFontEditText mMessage;
    private CustomFontTextView mCloseButton;
    private ImageView mBackButton;
    private View mToolbarLine;
    private View mReviewRatingsContainer;
    private CustomFontTextView mFeedbackLabel;

    /**
     * Set by the component's inject call in onActivityCreated and null before it, so every theme
     * lookup has to wait until then.
     */
    @Inject
    ThemeManager mThemeManager;

    /**
     * Loaded in applyTheme and handed to each field's focus listener, so it must be set before
     * setEditTextListeners runs.
     */
    private Drawable mClearDrawable;

    /**
     * Field name and message of the last validation error, written by renderInvalidField and saved
     * in onSaveInstanceState; only "Email" and "Message" change the UI.
     */
    private String mInvalidInput;
    private String mInvalidMessage;

    /**
     * Copies the caller's bundle into a new one, so later additions to the caller's bundle do not
     * reach the arguments that getPresenter reads the presenter tag from.
     */
    public static NegativeReviewViewImpl newInstance(Bundle bundle) {
        NegativeReviewViewImpl reviewView = new NegativeReviewViewImpl();
        Bundle args = new Bundle();
        args.putAll(bundle);
        reviewView.setArguments(args);
        return reviewView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_review_negative, container, false);
        mReviewContainer = rootView;
        mToolbarLayout = rootView.findViewById(R.id.toolbar_layout);
        mToolbarTitle = rootView.findViewById(R.id.toolbar_title);
        mFirstLabel = rootView.findViewById(R.id.label_1);
        mSecondLabel = rootView.findViewById(R.id.label_2);
        mRatings = new ImageView[] {
                rootView.findViewById(R.id.rating_worst),
                rootView.findViewById(R.id.rating_bad),
                rootView.findViewById(R.id.rating_normal),
                rootView.findViewById(R.id.rating_good),
                rootView.findViewById(R.id.rating_best)
        };
        mSendButton = rootView.findViewById(R.id.send_button);
        mNameLayout = rootView.findViewById(R.id.name_layout);
        mEmailLayout = rootView.findViewById(R.id.email_layout);
        mMessageLayout = rootView.findViewById(R.id.message_layout);
        mName = rootView.findViewById(R.id.name_text);
        mEmail = rootView.findViewById(R.id.email_text);
        mMessage = rootView.findViewById(R.id.message_text);
        mCloseButton = rootView.findViewById(R.id.close_button);
        // Hides the soft keyboard for this view before the presenter closes the review.
        mCloseButton.setOnClickListener(v -> {
            Keyboards.hideKeyboard(getContext(), v);
            getPresenter().closeReviewAfterFeedback();
        });
        mBackButton = rootView.findViewById(R.id.toolbar_back_arrow);
        mBackButton.setOnClickListener(v -> getPresenter().goBack());
        mToolbarLine = rootView.findViewById(R.id.toolbar_line);
        mReviewRatingsContainer = rootView.findViewById(R.id.ratings_container);
        mFeedbackLabel = rootView.findViewById(R.id.feedback_label);

        // Only restores the strings here. Rendering waits for onActivityCreated because it needs
        // theme colours, and mThemeManager is not injected yet.
        if (savedInstanceState != null) {
            mInvalidInput = savedInstanceState.getString(STATE_INVALID_INPUT);
            mInvalidMessage = savedInstanceState.getString(STATE_INVALID_MESSAGE);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);

        // The theme loads the clear drawable that the focus listeners take.
        applyTheme();

        setEditTextListeners(mNameLayout, mName);
        setEditTextListeners(mEmailLayout, mEmail);
        setEditTextListeners(mMessageLayout, mMessage);

        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens over the form.
        Keyboards.setKeyboardSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Re-renders the error restored in onCreateView, once the theme manager is injected, only
        // when a field was saved and its message is non-empty.
        if (mInvalidInput != null && !TextUtils.isEmpty(mInvalidMessage)) {
            renderInvalidField(mInvalidInput, mInvalidMessage);
        }
    }

    /**
     * Needs mThemeManager, so it may run only after injection. Each view takes its colours, fonts
     * and sizes from named theme keys.
     */
    private void applyTheme() {
        for (ImageView rating : mRatings) {
            applyThemeToRating(rating);
        }

        mReviewContainer.setBackgroundColor(mThemeManager.getColor("review_backgroundColor"));
        mToolbarLayout.setBackgroundColor(mThemeManager.getColor("review_navigationBar_backgroundColor"));
        mToolbarLine.setBackgroundColor(mThemeManager.getColor("review_navigationBar_lineColor"));
        mThemeManager.applyTheme(mToolbarTitle, "review_navigationBar_titleFont", "review_navigationBar_titleColor", "review_navigationBar_titleSize");
        mThemeManager.applyTheme(mCloseButton, "review_navigationBar_closeButton_titleFont", "review_navigationBar_closeButton_titleColor", "review_navigationBar_closeButton_titleSize");
        mThemeManager.applyTheme(mBackButton, "review_navigationBar_backButtonImage", "review_navigationBar_backButtonImageColor");

        mReviewRatingsContainer.setBackgroundColor(mThemeManager.getColor("review_backgroundColor"));
        mThemeManager.applyTheme(mFeedbackLabel, "review_negative_formsField_textFont", "review_negative_formsField_textColor", "review_negative_formsField_textSize");

        mSendButton.setBackgroundColor(mThemeManager.getColor("review_negative_formsField_sendButton_backgroundColor"));
        mThemeManager.applyTheme(mSendButton, "review_negative_formsField_sendButton_textFont", "review_negative_formsField_sendButton_textColor", "review_negative_formsField_sendButton_textSize");

        mThemeManager.applyTheme(mFirstLabel, "review_negative_message_textFont", "review_negative_message_textColor", "review_negative_message_textSize");
        mThemeManager.applyTheme(mSecondLabel, "review_negative_message_textFont", "review_negative_message_textColor", "review_negative_message_textSize");
        // Loaded here rather than at use, because setEditTextListeners passes it to the focus
        // listeners right after this method returns.
        mClearDrawable = mThemeManager.getDrawable("review_negative_formsField_clearButtonImage", "review_negative_formsField_clearButtonImageColor");
        mThemeManager.applyTheme(mName, "review_negative_formsField_placeholderTextFont", "review_negative_formsField_placeholderTextColor", "review_negative_formsField_placeholderTextColor", "review_negative_formsField_placeholderTextSize");
        mThemeManager.applyTheme(mEmail, "review_negative_formsField_placeholderTextFont", "review_negative_formsField_placeholderTextColor", "review_negative_formsField_placeholderTextColor", "review_negative_formsField_placeholderTextSize");
        mThemeManager.applyTheme(mMessage, "review_negative_formsField_placeholderTextFont", "review_negative_formsField_placeholderTextColor", "review_negative_formsField_placeholderTextColor", "review_negative_formsField_placeholderTextSize");
    }

    /**
     * Maps each rating view id to its theme keys for both the normal and the selected image, and
     * passes both pairs to the theme manager in one call.
     */
    private void applyThemeToRating(ImageView rating) {
        String imageName = "";
        String imageColor = "";
        String selectedImageName = "";
        String selectedImageColor = "";
        switch (rating.getId()) {
            case R.id.rating_best:
                imageName = "review_rating_bestImage";
                imageColor = "review_rating_bestImageColor";
                selectedImageName = "review_rating_selectedBestImage";
                selectedImageColor = "review_rating_selectedBestImageColor";
                break;
            case R.id.rating_good:
                imageName = "review_rating_goodImage";
                imageColor = "review_rating_goodImageColor";
                selectedImageName = "review_rating_selectedGoodImage";
                selectedImageColor = "review_rating_selectedGoodImageColor";
                break;
            case R.id.rating_normal:
                imageName = "review_rating_normalImage";
                imageColor = "review_rating_normalImageColor";
                selectedImageName = "review_rating_selectedNormalImage";
                selectedImageColor = "review_rating_selectedNormalImageColor";
                break;
            case R.id.rating_bad:
                imageName = "review_rating_badImage";
                imageColor = "review_rating_badImageColor";
                selectedImageName = "review_rating_selectedBadImage";
                selectedImageColor = "review_rating_selectedBadImageColor";
                break;
            case R.id.rating_worst:
                imageName = "review_rating_worstImage";
                imageColor = "review_rating_worstImageColor";
                selectedImageName = "review_rating_selectedWorstImage";
                selectedImageColor = "review_rating_selectedWorstImageColor";
                break;
        }
        mThemeManager.applyTheme(rating, imageName, imageColor, selectedImageName, selectedImageColor);
    }

    /**
     * Saves the last field error so that onCreateView can restore it and onActivityCreated can
     * re-render it after the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable(STATE_INVALID_INPUT, mInvalidInput);
        bundle.putString(STATE_INVALID_MESSAGE, mInvalidMessage);
    }

    @Override
    public void renderToast(String message) {

    }

    /**
     * An error model only marks the offending field, leaving the toolbar, labels, send listener
     * and rating as they were. Otherwise, when the toolbar is shown, a timed review gets the close
     * button and any other review gets the back arrow; when it is not shown, the whole toolbar
     * layout is hidden.
     */
    @Override
    public void renderViewModel(ReviewViewModel viewModel) {
        if (viewModel.hasError()) {
            renderInvalidField(viewModel.getErrorField(), viewModel.getErrorMessage());
        } else {
            if (viewModel.canShowToolbar()) {
                if (viewModel.isFromTimedReview()) {
                    mCloseButton.setVisibility(View.VISIBLE);
                } else {
                    mBackButton.setVisibility(View.VISIBLE);
                }
                mToolbarTitle.setText(viewModel.getTitle());
                mToolbarTitle.setVisibility(View.VISIBLE);
                mToolbarLine.setVisibility(View.VISIBLE);
            } else {
                mToolbarLayout.setVisibility(View.GONE);
            }
            mFirstLabel.setText(viewModel.getNegativeFeedbackFirstLabel());
            mSecondLabel.setText(viewModel.getNegativeFeedbackSecondLabel());
            // The listener captures this viewModel, so a later render replaces it with the newer
            // model's feedback. The three fields are read only at click time.
            mSendButton.setOnClickListener(v -> {
                Keyboards.hideKeyboard(getContext(), v);
                getPresenter().sendFeedback(viewModel.getFeedback(), mName.getText().toString(), mEmail.getText().toString(), mMessage.getText().toString());
            });
            selectRating(viewModel.getFeedback().getRating());
        }
    }

    /**
     * Stores the pair before the switch, so it is saved even when the name matches no case. For
     * example, ("Email", msg) focuses the email field and shows msg under it. "Message" also marks
     * that field and recolours the feedback label with the login error colour key.
     */
    private void renderInvalidField(String invalidField, String invalidMessage) {
        mInvalidInput = invalidField;
        mInvalidMessage = invalidMessage;
        switch (invalidField) {
            case "Email":
                setEditTextError(mEmailLayout, mEmail, invalidMessage);
                break;
            case "Message":
                setEditTextError(mMessageLayout, mMessage, invalidMessage);
                mFeedbackLabel.setTextColor(mThemeManager.getColor("login_formsField_text_errorColor"));
                break;
        }
    }

    /**
     * Rating must be 1 to 5: a rating of 3 selects mRatings[2], the rating_normal view, and a
     * value outside that range throws ArrayIndexOutOfBoundsException. Earlier selections are not
     * cleared here.
     */
    private void selectRating(int rating) {
        mRatings[rating - 1].setSelected(true);
    }

    private void setEditTextError(TextInputLayout textInputLayout, CustomFontEditText editText, String message) {
        // Moves focus to the failing field, then switches its hint style, text colour and error
        // text to the error look.
        editText.requestFocus();
        textInputLayout.setHintTextAppearance(R.style.ReviewFormEditTextError);
        textInputLayout.setErrorEnabled(true);
        editText.setTextColor(mThemeManager.getColor("review_negative_formsField_errorTextColor"));
        textInputLayout.setError(message);
    }

    /**
     * Each field gets a click listener, a text watcher and a focus listener, all built with the
     * normal hint style and text colour. The message field also gets an extra watcher that resets
     * the feedback label to its normal colour on any change, undoing the error colour set in
     * renderInvalidField.
     */
    private void setEditTextListeners(TextInputLayout textInputLayout, EditText editText) {
        int textColor = mThemeManager.getColor("review_negative_formsField_textColor");
        editText.setOnClickListener(new FormEditTextOnClickListener(textInputLayout, R.style.ReviewFormEditTextHint, textColor));
        editText.addTextChangedListener(new FormEditTextTextWatcher(textInputLayout, editText, R.style.ReviewFormEditTextHint, textColor));
        if (textInputLayout == mMessageLayout) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    mFeedbackLabel.setTextColor(mThemeManager.getColor("review_negative_formsField_textColor"));
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
        // Takes mClearDrawable as it is at this call, which is why applyTheme has to load it
        // first.
        editText.setOnFocusChangeListener(new FormEditTextOnFocusChangeListener(textInputLayout, mClearDrawable, R.style.ReviewFormEditTextHint, textColor));
    }

    /**
     * Looks the presenter up on every call instead of holding it. This needs the fragment to be
     * attached to a MainActivity and its arguments to contain the "modulePresenterTag" key.
     */
    private ReviewPresenter getPresenter() {
        String presenterTag = getArguments().getString("modulePresenterTag");
        return (ReviewPresenter) ((MainActivity)getActivity()).getPresenter(presenterTag);
    }
}

/*
 * Builds and themes the login screen as a fragment and forwards each user action to a
 * LoginPresenter found through the activity. onCreateView inflates the layout, keeps references to
 * the views and attaches click and keyboard handlers. onActivityCreated then injects the theme and
 * analytics managers and applies colors, fonts and the clear-field icon, so the views already
 * exist when theming starts. Email login, the two social logins, registration and password
 * recovery reach the presenter through small private methods. Results come back through
 * renderViewModel, which either marks an invalid field or asks the presenter to show the user
 * area.
 */
package com.obverel.showtime.vipercomponent.login.loginview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontEditText;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Analytics;
import com.obverel.showtime.common.util.Keyboards;
import com.obverel.showtime.common.view.animator.TransitionAnimatorFragment;
import com.obverel.showtime.common.widget.form.FormEditTextDrawableClickListener;
import com.obverel.showtime.common.widget.form.FormEditTextOnClickListener;
import com.obverel.showtime.common.widget.form.FormEditTextOnFocusChangeListener;
import com.obverel.showtime.common.widget.form.FormEditTextTextWatcher;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.login.LoginPresenter;
import com.obverel.showtime.vipercomponent.login.LoginView;
import com.obverel.showtime.vipercomponent.login.loginview.model.LoginViewModel;

import javax.inject.Inject;

/**
 * Fragment for showing a login form.
 */
public class LoginViewImpl extends TransitionAnimatorFragment implements LoginView {
    /**
     * Built from the LoginView interface, so the tag string is that interface's simple name, not
     * this class's.
     */
    public static final String TAG = LoginView.class.getSimpleName();

    /**
     * Both injected fields are package-private rather than private so the members injector in this
     * package can assign them directly; they stay null until onActivityCreated runs the injection.
     */
    @Inject
    AnalyticsManager mAnalyticsManager;
    @Inject
    ThemeManager mThemeManager;

    private RelativeLayout mLoginContainer;
    private ImageView mToolbarBack;
    private ImageView mToolbarLine;
    private TextInputLayout mEmailLayout;
    private CustomFontEditText mEmail;
    private TextInputLayout mPasswordLayout;
    private CustomFontEditText mPassword;
    private View mToolbar;
    private CustomFontTextView mToolbarTitle;
    /**
     * Loaded from the theme in onActivityCreated; it must be set before setEditTextListeners runs,
     * because each field's focus listener receives it.
     */
    private Drawable mClearDrawable;
    private CustomFontTextView mLoginButton;
    private CustomFontTextView mFacebookLoginText;
    private CustomFontTextView mTwitterLoginText;
    private CustomFontTextView recoverPasswordButton;
    private CustomFontTextView mRegisterLabel;
    private CustomFontTextView mRegisterThroughLabel;
    private CustomFontTextView registerButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are only looked up and wired here; colors and fonts wait for onActivityCreated,
        // because the ThemeManager has not been injected yet.
        final View view = inflater.inflate(R.layout.fragment_login, container, false);
        mLoginContainer = view.findViewById(R.id.login_container);
        mToolbarBack = view.findViewById(R.id.toolbar_back_arrow);
        mToolbarTitle = view.findViewById(R.id.toolbar_title);
        mToolbarBack.setVisibility(View.VISIBLE);
        mToolbarTitle.setVisibility(View.VISIBLE);
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbarLine = view.findViewById(R.id.toolbar_line);

        mEmailLayout = view.findViewById(R.id.email_text_layout);
        mPasswordLayout = view.findViewById(R.id.password_text_layout);

        mEmail = view.findViewById(R.id.email_text);

        mPassword = view.findViewById(R.id.password_text);
        // Set in code so the field masks what is typed as a password.
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The keyboard's send action submits the form the same way the login button does.
        // Returning true consumes the action, while any other action returns false and keeps its
        // default handling.
        mPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                Keyboards.hideKeyboard(getActivity(), v);
                login();
                return true;
            }
            return false;
        });

        mLoginButton = view.findViewById(R.id.login_button);
        // Hides the keyboard through the root view before the fields are read and the presenter is
        // called.
        mLoginButton.setOnClickListener(v -> {
            Keyboards.hideKeyboard(getActivity(), view);
            login();
        });

        final View facebookLoginView = view.findViewById(R.id.facebook_login_button);
        mFacebookLoginText = facebookLoginView.findViewById(R.id.facebook_login_button_label);
        facebookLoginView.setOnClickListener(v -> loginFromFacebook());

        final View twitterLoginView = view.findViewById(R.id.twitter_login_button);
        mTwitterLoginText = twitterLoginView.findViewById(R.id.twitter_login_button_label);
        twitterLoginView.setOnClickListener(v -> loginFromTwitter());

        registerButton = view.findViewById(R.id.register_button);
        registerButton.setOnClickListener(v -> {
            // Records a sign-attempt analytics event before opening registration; this relies on
            // the injection in onActivityCreated having run by the time of a tap.
            mAnalyticsManager.trackEvent(Analytics.Event.SIGN_ATTEMPT);
            showRegistrationForm();
        });

        recoverPasswordButton = view.findViewById(R.id.recover_password_button);
        recoverPasswordButton.setOnClickListener(v -> showEmailConfirmationForm());

        mRegisterThroughLabel = view.findViewById(R.id.register_through);
        mRegisterLabel = view.findViewById(R.id.register_label);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection happens here, after onCreateView, so every mThemeManager call below must stay
        // after this line.
        final Application app = (Application) getActivity().getApplication();
        app.getComponent().inject(this);

        mLoginContainer.setBackgroundColor(mThemeManager.getColor("login_backgroundColor"));
        mToolbar.setBackgroundColor(mThemeManager.getColor("login_navigationBar_backgroundColor"));
        mToolbarLine.setBackgroundColor(mThemeManager.getColor("login_navigationBar_lineColor"));
        mToolbarLine.setVisibility(View.VISIBLE);

        // Loaded before setEditTextListeners is called below, which hands this drawable to each
        // field's focus listener.
        mClearDrawable = mThemeManager
                .getDrawable("login_formsField_clearButtonImage", "login_formsField_clearButtonImageColor");

        mThemeManager.applyTheme(mToolbarBack, "login_navigationBar_backButtonImage",
                "login_navigationBar_backButtonImageColor");
        // The back arrow hides the keyboard first, then leaves through the activity's normal back
        // handling.
        mToolbarBack.setOnClickListener(v -> {
            Keyboards.hideKeyboard(getContext(), v);
            getActivity().onBackPressed();
        });

        mThemeManager.applyTheme(mToolbarTitle, "login_navigationBar_titleFont",
                "login_navigationBar_titleColor", "login_navigationBar_titleSize");

        mThemeManager.applyTheme(mFacebookLoginText, "login_formsButton_textFont", "login_formsButton_textColor", "login_formsButton_textSize", true);
        mThemeManager.applyTheme(mTwitterLoginText, "login_formsButton_textFont", "login_formsButton_textColor",
                "login_formsButton_textSize", true);
        // Runs after applyTheme, so the setTextColor calls below replace the color that applyTheme
        // set on both social labels; the forms-button text color is passed as the second argument
        // to getColor.
        int socialLoginTextColor = mThemeManager.getColor("login_socialButton_textColor", mThemeManager.getColor("login_formsButton_textColor"));
        mFacebookLoginText.setTextColor(socialLoginTextColor);
        mTwitterLoginText.setTextColor(socialLoginTextColor);

        final String toolbarText = getString(R.string.login_toolbarTitle);
        // The caps flag comes from app resources here, while the password change screen reads a
        // key of the same name from the ThemeManager.
        final boolean allCaps = getResources().getBoolean(R.bool.login_navigationBar_titleCaps);
        mToolbarTitle.setText(allCaps ? toolbarText.toUpperCase() : toolbarText);

        // Apply the same listeners for email and password edit texts
        setEditTextListeners(mEmailLayout, mEmail);
        setEditTextListeners(mPasswordLayout, mPassword);

        mThemeManager.applyTheme(recoverPasswordButton, "login_recoverPassword_textFont",
                "login_recoverPassword_textColor", "login_recoverPassword_textSize");

        mThemeManager.applyTheme(mRegisterThroughLabel, "login_otherSmallLabel_textFont",
                "login_otherSmallLabel_textColor", "login_otherSmallLabel_textSize");

        mThemeManager.applyTheme(mRegisterLabel, "login_otherBigLabel_textFont",
                "login_otherBigLabel_textColor", "login_otherBigLabel_textSize");

        mThemeManager.applyTheme(registerButton, "login_register_textFont",
                "login_register_textColor", "login_register_textSize");

        mLoginButton.setBackgroundColor(mThemeManager.getColor("login_formsButton_backgroundColor"));
        mThemeManager.applyTheme(mLoginButton, "login_formsButton_textFont", "login_formsButton_textColor", "login_formsButton_textSize");
    }

    @Override
    public void renderViewModel(LoginViewModel viewModel) {
        // An error wins over a customer, so a model carrying both only marks the invalid field. A
        // model with neither just logs a warning and leaves the screen unchanged.
        if (viewModel.hasError()) {
            renderInvalidField(viewModel.getErrorField(), viewModel.getErrorMessage());
        } else if (viewModel.hasCustomer()) {
            getPresenter().showUserArea(false);
        } else {
            Log.w(TAG, "LoginViewModel is missing a customer!");
        }
    }

    private void renderInvalidField(String errorField, String errorMessage) {
        // Names are matched exactly and case-sensitively: Email and Password highlight their field
        // and any other name is ignored. A null errorField throws NullPointerException from the
        // String switch.
        switch (errorField) {
            case "Email":
                setEditTextError(mEmailLayout, mEmail, errorMessage);
                break;
            case "Password":
                setEditTextError(mPasswordLayout, mPassword, errorMessage);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the field text as typed, with no trimming or local checks, so empty fields reach the
     * presenter as empty strings.
     */
    private void login() {
        final String email = mEmail.getText().toString();
        final String password = mPassword.getText().toString();
        getPresenter().login(email, password);
    }

    private void loginFromFacebook() {
        getPresenter().loginFromFacebook();
    }

    private void loginFromTwitter() {
        getPresenter().loginFromTwitter();
    }

    private void showRegistrationForm() {
        getPresenter().showRegistrationForm();
    }

    private void showEmailConfirmationForm() {
        getPresenter().showEmailConfirmationForm();
    }

    /**
     * Focuses the field, switches the floating hint to the error style, turns on the error area,
     * recolors the typed text with the theme error color, and then shows the message under the
     * field.
     */
    private void setEditTextError(TextInputLayout editTextLayout, CustomFontEditText editText, String errorMessage) {
        editText.requestFocus();
        editTextLayout.setHintTextAppearance(R.style.FormEditTextError);
        editTextLayout.setErrorEnabled(true);
        editText.setTextColor(mThemeManager.getColor("login_formsField_text_errorColor"));
        editTextLayout.setError(errorMessage);
    }

    /**
     * Passing zero resource ids clears all four compound drawables, so a field starts without the
     * clear icon. The four listeners then share the hint style and the normal field text color,
     * and between them they handle a click, a tap on the drawable, focus changes and typing.
     */
    private void setEditTextListeners(TextInputLayout editTextLayout, CustomFontEditText editText) {
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        int textColor = mThemeManager.getColor("login_formsField_textColor");

        editText.setOnClickListener(new FormEditTextOnClickListener(editTextLayout, R.style.FormEditTextHint,
                textColor));
        editText.setDrawableClickListener(new FormEditTextDrawableClickListener(editTextLayout,
                R.style.FormEditTextHint, textColor));
        editText.setOnFocusChangeListener(new FormEditTextOnFocusChangeListener(editTextLayout, mClearDrawable,
                R.style.FormEditTextHint, textColor));
        editText.addTextChangedListener(new FormEditTextTextWatcher(editTextLayout,
                editText, R.style.FormEditTextHint, textColor));
    }

    /**
     * Looks up the presenter as a fragment registered with the activity's support fragment manager
     * under LoginPresenter.TAG; the cast assumes that fragment is a LoginPresenter.
     */
    private LoginPresenter getPresenter() {
        return (LoginPresenter) getActivity().getSupportFragmentManager()
                .findFragmentByTag(LoginPresenter.TAG);
    }
}

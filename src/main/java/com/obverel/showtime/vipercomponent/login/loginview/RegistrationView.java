/*
 * Runs the sign-up screen of the login flow: an email, password, confirmation and name form, an
 * optional extra form widget that also holds a birthday, and social login buttons. onViewCreated
 * looks up the views and restores the saved birthday. onActivityCreated injects the theme and
 * resource managers and applies theme colours and fonts. setEditTextListeners reads mThemeManager
 * and mClearDrawable, which onActivityCreated sets, so renderViewModel has to be called after it.
 * User actions (register, social login, close, privacy link) go to the LoginPresenter, which is
 * fetched from the host MainActivity on each use rather than stored.
 */
package com.obverel.showtime.vipercomponent.login.loginview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontEditText;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Keyboards;
import com.obverel.showtime.common.widget.RightDrawableEditText;
import com.obverel.showtime.common.widget.form.FormEditTextDrawableClickListener;
import com.obverel.showtime.common.widget.form.FormEditTextOnClickListener;
import com.obverel.showtime.common.widget.form.FormEditTextOnFocusChangeListener;
import com.obverel.showtime.common.widget.form.FormEditTextTextWatcher;
import com.obverel.showtime.common.widget.form.FormWidgetView;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.login.LoginPresenter;
import com.obverel.showtime.vipercomponent.login.LoginView;
import com.obverel.showtime.vipercomponent.login.loginview.model.LoginViewModel;

import java.util.Date;

import javax.inject.Inject;

/**
 * Implements LoginView so the login presenter can push view models here; both transition-animation
 * hooks are empty in this screen.
 */
public class RegistrationView extends Fragment implements LoginView {

    /**
     * Simple class name, usable as the fragment's tag; renaming the class changes the value.
     */
    public static final String TAG = RegistrationView.class.getSimpleName();
    /**
     * Bundle key shared by onSaveInstanceState and onViewCreated; both must use the same string or
     * the birthday is lost on recreation.
     */
    private static final String STATE_BIRTHDAY_DATE = "birthdayDate";

    /**
     * Set only by the injection in onActivityCreated and null before it, so no theme lookup may
     * run earlier in the lifecycle.
     */
    @Inject
    ThemeManager mThemeManager;
    @Inject
    ResourceManager mResourceManager;

    private RelativeLayout mRegistrationContainer;
    private View mToolbar;
    private CustomFontTextView mToolbarTitle;
    private ImageView mToolbarLine;
    private CustomFontTextView mCloseButton;
    private RelativeLayout mLoginButtons;
    private CustomFontTextView mFacebookLoginText;
    private CustomFontTextView mTwitterLoginText;
    private FormWidgetView mFormWidgetView;

    private ScrollView mScrollView;
    private TextInputLayout mEmailLayout;
    private RightDrawableEditText mEmailText;
    private TextInputLayout mPasswordLayout;
    private CustomFontEditText mPasswordText;
    private TextInputLayout mConfirmPasswordLayout;
    private CustomFontEditText mConfirmPasswordText;
    private TextInputLayout mNameLayout;
    private RightDrawableEditText mNameText;
    private TextView mRegisterLabel;
    private CustomFontTextView mSignUpButton;

    /**
     * Birthday last read from the form widget; written into the saved state and pushed back into
     * the widget on restore, and may be null if none was picked.
     */
    private Date mBirthdayDate;
    /**
     * Themed clear-button image, loaded in onActivityCreated and handed to the focus listener of
     * every form field.
     */
    private Drawable mClearDrawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_registration, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRegistrationContainer = view.findViewById(R.id.registration_container);
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbarTitle = view.findViewById(R.id.toolbar_title);
        mToolbarLine = view.findViewById(R.id.toolbar_line);
        mCloseButton = view.findViewById(R.id.close_button);
        mFormWidgetView = view.findViewById(R.id.form_widget);
        // The method reference passes the clicked view to close, which uses it to hide the soft
        // keyboard.
        mCloseButton.setOnClickListener(this::close);

        View facebookLoginButton = view.findViewById(R.id.facebook_login_button);
        // The label is looked up inside the button so theming recolours only the text, while the
        // click listener goes on the whole button.
        mFacebookLoginText = facebookLoginButton.findViewById(R.id.facebook_login_button_label);
        facebookLoginButton.setOnClickListener(v -> loginFromFacebook());

        View twitterLoginButton = view.findViewById(R.id.twitter_login_button);
        mTwitterLoginText = twitterLoginButton.findViewById(R.id.twitter_login_button_label);
        twitterLoginButton.setOnClickListener(v -> loginFromTwitter());
        mLoginButtons = view.findViewById(R.id.login_buttons);

        mScrollView = view.findViewById(R.id.scroll_view);
        mEmailLayout = view.findViewById(R.id.email_text_layout);
        mEmailText = view.findViewById(R.id.email_text);

        mPasswordLayout = view.findViewById(R.id.password_text_layout);
        mPasswordText = view.findViewById(R.id.password_text);

        mConfirmPasswordLayout = view.findViewById(R.id.confirm_password_text_layout);
        mConfirmPasswordText = view.findViewById(R.id.confirm_password_text);

        mNameLayout = view.findViewById(R.id.name_text_layout);
        mNameText = view.findViewById(R.id.name_text);

        mRegisterLabel = view.findViewById(R.id.register_label);
        mSignUpButton = view.findViewById(R.id.signup_button);

        // Restores only on recreation, and only when the layout has a form widget; the Date may be
        // null if null was saved.
        if (savedInstanceState != null && mFormWidgetView != null) {
            mBirthdayDate = (Date) savedInstanceState.getSerializable(STATE_BIRTHDAY_DATE);
            mFormWidgetView.updateBirthDate(mBirthdayDate);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);

        mRegistrationContainer.setBackgroundColor(mThemeManager.getColor("login_backgroundColor"));
        mToolbar.setBackgroundColor(mThemeManager.getColor("login_navigationBar_backgroundColor"));
        mToolbarLine.setBackgroundColor(mThemeManager.getColor("login_navigationBar_lineColor"));
        mToolbarLine.setVisibility(View.VISIBLE);
        // Loaded here because setEditTextListeners later passes it to each field's focus listener.
        mClearDrawable = mThemeManager.getDrawable("login_formsField_clearButtonImage", "login_formsField_clearButtonImageColor");

        mThemeManager.applyTheme(mToolbarTitle, "login_navigationBar_titleFont", "login_navigationBar_titleColor", "login_navigationBar_titleSize");
        String toolbarTitle = getString(R.string.form_toolbar_title_registration);
        boolean titleCaps = mThemeManager.getBoolean("login_navigationBar_titleCaps");
        // With titleCaps true the registration title is shown upper-cased in the default locale;
        // otherwise it is shown as stored.
        mToolbarTitle.setText(titleCaps ? toolbarTitle.toUpperCase() : toolbarTitle);
        mToolbarTitle.setVisibility(View.VISIBLE);

        mThemeManager.applyTheme(mCloseButton, "login_navigationBar_rightButton_textFont", "login_navigationBar_rightButton_textColor", "login_navigationBar_rightButton_textSize");
        mCloseButton.setVisibility(View.VISIBLE);

        int formsButtonTextColor = mThemeManager.getColor("login_formsButton_textColor");
        // The forms button text colour is passed as the second argument, the fallback used for the
        // social colour.
        int socialButtonTextColor = mThemeManager.getColor("login_socialButton_textColor", formsButtonTextColor);

        mThemeManager.applyTheme(mFacebookLoginText, "login_formsButton_textFont", "login_formsButton_textColor", "login_formsButton_textSize", true);
        mThemeManager.applyTheme(mTwitterLoginText, "login_formsButton_textFont", "login_formsButton_textColor", "login_formsButton_textSize", true);
        // Must follow the applyTheme calls above, which set the forms-button colour, so that the
        // social colour is the one that stays.
        mFacebookLoginText.setTextColor(socialButtonTextColor);
        mTwitterLoginText.setTextColor(socialButtonTextColor);

        mThemeManager.applyTheme(mSignUpButton, "login_formsButton_textFont", "login_formsButton_textColor", "login_formsButton_textSize");
        mSignUpButton.setBackgroundColor(mThemeManager.getColor("login_formsButton_backgroundColor"));
    }

    @Override
    public void disableTransitionAnimation() {
    }

    @Override
    public void enableTransitionAnimation() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The date picked in the widget is the one kept.
        if (mFormWidgetView != null) {
            mBirthdayDate = mFormWidgetView.getBirthDate();
        }
        // Saved even when null, so the key is always present on restore.
        outState.putSerializable(STATE_BIRTHDAY_DATE, mBirthdayDate);
    }

    @Override
    public void renderViewModel(LoginViewModel loginViewModel) {
        // On error only the named field is marked; the sign-up listener and field contents from
        // the last successful render stay as they were.
        if (loginViewModel.hasError()) {
            renderInvalidField(loginViewModel.getErrorField(), loginViewModel.getErrorMessage());
        } else {
            // The lambda captures this view model, so each non-error render replaces the listener
            // and register uses the latest customer type and nickname.
            mSignUpButton.setOnClickListener(v -> register(loginViewModel));
            renderRegistration(loginViewModel);

            if (loginViewModel.canShowFormWidget()) {
                // A new listener is set on each render that shows the widget; the terms link opens
                // the privacy policy through the presenter.
                mFormWidgetView.setListener(new FormWidgetView.Listener() {
                    @Override
                    public void onTosLinkClick() {
                        getPresenter().showPrivacyPolicy();
                    }

                    @Override
                    public void onErrorRendered(View errorView) {
                        // getBottom is relative to the error view's parent, and that offset is
                        // used as the scroll position so the error line comes into view.
                        mScrollView.scrollTo(0, errorView.getBottom());
                    }
                });
                mFormWidgetView.renderViewModel(loginViewModel.getFormWidgetViewModel());
                mFormWidgetView.setVisibility(View.VISIBLE);
            } else {
                mFormWidgetView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills and wires the four text fields; email and first name are filled only when the view
     * model allows it, so otherwise their current text is kept.
     */
    private void renderRegistration(LoginViewModel loginViewModel) {
        mEmailLayout.setHint(mEmailLayout.getHint());

        if (loginViewModel.canShowEmail())
            mEmailText.setText(loginViewModel.getEmail());

        // A non-editable email still shows its text but cannot be changed before it is sent to the
        // presenter.
        mEmailText.setEnabled(loginViewModel.isEmailEditable());
        setEditTextListeners(mEmailLayout, mEmailText);

        // Both password fields are masked by setting the input type here.
        mPasswordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPasswordLayout.setHint(mPasswordLayout.getHint());
        setEditTextListeners(mPasswordLayout, mPasswordText);

        mConfirmPasswordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mConfirmPasswordLayout.setHint(mConfirmPasswordLayout.getHint());
        // For social registration the social buttons and both password fields are hidden and the
        // register label shown; this branch only hides them and never shows them again, and the
        // confirmation field still gets listeners below.
        if (loginViewModel.isRegistrationWithSocial()) {
            mLoginButtons.setVisibility(View.GONE);
            mPasswordLayout.setVisibility(View.GONE);
            mConfirmPasswordLayout.setVisibility(View.GONE);
            mRegisterLabel.setVisibility(View.VISIBLE);
        }
        setEditTextListeners(mConfirmPasswordLayout, mConfirmPasswordText);

        mNameLayout.setHint(mNameLayout.getHint());
        setEditTextListeners(mNameLayout, mNameText);

        if (loginViewModel.canShowFirstName())
            mNameText.setText(loginViewModel.getFirstName());
    }

    /**
     * Reads the four fields as typed, with no trimming or checks, and sends them to the presenter
     * in one Bundle.
     */
    private void register(LoginViewModel loginViewModel) {
        String email = mEmailText.getText().toString();
        String password = mPasswordText.getText().toString();
        String passwordConfirmation = mConfirmPasswordText.getText().toString();
        String firstName = mNameText.getText().toString();

        Bundle bundle = new Bundle();
        // The presenter reads these key names; renaming one here without the reader loses that
        // value.
        bundle.putInt("type", loginViewModel.getCustomerType());
        bundle.putString("email", email);
        bundle.putString("password", password);
        bundle.putString("confirmPassword", passwordConfirmation);
        bundle.putString("firstName", firstName);
        bundle.putString("nickname", loginViewModel.getNickName());
        if (loginViewModel.canShowFormWidget()) {
            // Bundle.putAll replaces existing keys, so a widget field named like one of the keys
            // above would overwrite it.
            bundle.putAll(mFormWidgetView.getSignUpFieldListData());
        }

        getPresenter().register(bundle);
    }

    /**
     * Maps error field names to the four text fields; any other name, null included, is passed on
     * to the form widget, since "Email".equals(null) is false.
     */
    private void renderInvalidField(String errorField, String errorMessage) {
        if ("Email".equals(errorField)) {
            setEditTextError(mEmailLayout, mEmailText, errorMessage);
        } else if ("Password".equals(errorField)) {
            setEditTextError(mPasswordLayout, mPasswordText, errorMessage);
        } else if ("PasswordConfirm".equals(errorField)) {
            setEditTextError(mConfirmPasswordLayout, mConfirmPasswordText, errorMessage);
        } else if ("Name".equals(errorField)) {
            setEditTextError(mNameLayout, mNameText, errorMessage);
        } else {
            mFormWidgetView.renderInvalidField(errorField, errorMessage);
        }
    }

    private void loginFromFacebook() {
        getPresenter().loginFromFacebook();
    }

    private void loginFromTwitter() {
        getPresenter().loginFromTwitter();
    }

    /**
     * If no presenter is found, nothing happens, not even hiding the keyboard.
     */
    private void close(View view) {
        LoginPresenter loginPresenter = getPresenter();
        if (loginPresenter != null) {
            Keyboards.hideKeyboard(getActivity(), view);
            loginPresenter.closeRegistrationForm();
        }
    }

    /**
     * Needs the fragment to be attached to a MainActivity: a different host throws
     * ClassCastException and a detached fragment throws NullPointerException.
     */
    private LoginPresenter getPresenter() {
        return (LoginPresenter) ((MainActivity) getActivity()).getPresenter(LoginPresenter.TAG);
    }

    /**
     * Scrolls the field into view, focuses it and switches its hint and text to the error style
     * before showing the message; the listeners from setEditTextListeners carry the normal hint
     * style and text colour.
     */
    private void setEditTextError(TextInputLayout inputLayout, RightDrawableEditText editText, String errorMessage) {
        mScrollView.scrollTo(0, inputLayout.getBottom());
        inputLayout.setErrorEnabled(true);
        editText.requestFocus();
        inputLayout.setHintTextAppearance(R.style.FormEditTextError);
        editText.setTextColor(mThemeManager.getColor("login_formsField_text_errorColor"));
        inputLayout.setError(errorMessage);
    }

    private void setEditTextListeners(TextInputLayout inputLayout, RightDrawableEditText editText) {
        // Removes any compound drawables from the field; the clear image is given to the focus
        // listener instead.
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        int textColor = mThemeManager.getColor("login_formsField_textColor");
        editText.setOnClickListener(new FormEditTextOnClickListener(inputLayout, R.style.FormEditTextHint, textColor));
        editText.setDrawableClickListener(new FormEditTextDrawableClickListener(inputLayout, R.style.FormEditTextHint, textColor));
        editText.setOnFocusChangeListener(new FormEditTextOnFocusChangeListener(inputLayout, mClearDrawable, R.style.FormEditTextHint, textColor));
        // addTextChangedListener adds a watcher rather than replacing one, unlike the set*Listener
        // calls above.
        editText.addTextChangedListener(new FormEditTextTextWatcher(inputLayout, editText, R.style.FormEditTextHint, textColor));
    }
}

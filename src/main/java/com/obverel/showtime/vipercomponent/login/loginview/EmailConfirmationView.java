/*
 * Shows a single email field under a toolbar titled with the recover-password string, and sends
 * the typed address to the login presenter. onCreateView inflates the layout, finds the views and
 * wires the close, send and keyboard-send actions. onActivityCreated then injects the
 * ThemeManager, loads the clear drawable, installs the field listeners and applies the theme's
 * colours, fonts and sizes. All theming waits for onActivityCreated, because mThemeManager is null
 * until that injection. Validation errors come back through renderViewModel and are shown on the
 * email field.
 */
package com.obverel.showtime.vipercomponent.login.loginview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Keyboards;
import com.obverel.showtime.common.widget.RightDrawableEditText;
import com.obverel.showtime.common.widget.form.FormEditTextDrawableClickListener;
import com.obverel.showtime.common.widget.form.FormEditTextOnClickListener;
import com.obverel.showtime.common.widget.form.FormEditTextOnFocusChangeListener;
import com.obverel.showtime.common.widget.form.FormEditTextTextWatcher;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.login.LoginPresenter;
import com.obverel.showtime.vipercomponent.login.LoginView;
import com.obverel.showtime.vipercomponent.login.loginview.model.LoginViewModel;

import javax.inject.Inject;

public class EmailConfirmationView extends Fragment implements LoginView {

    /**
     * The simple class name serves as the lookup key. The login router checks for a view with this
     * tag before it opens the form again.
     */
    public static final String TAG = EmailConfirmationView.class.getSimpleName();

    private LinearLayout mEmailConfirmationContainer;
    private View mToolbar;
    private CustomFontTextView mCloseButton;
    private CustomFontTextView mToolbarTitle;
    private ImageView mToolbarLine;
    private CustomFontTextView mSendButton;
    private TextInputLayout mEmailLayout;
    private RightDrawableEditText mEmailText;
    private Drawable mClearDrawable;

    /**
     * This field is set by injection in onActivityCreated. It is not private, so the members
     * injector can write it directly.
     */
    @Inject
    ThemeManager mThemeManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_confirmation, container, false);

        mEmailConfirmationContainer = view.findViewById(R.id.email_confirmation_container);

        mToolbar = view.findViewById(R.id.toolbar);

        mCloseButton = view.findViewById(R.id.close_button);
        // The lambda sends the clicked view to close, which uses it to hide the soft keyboard.
        mCloseButton.setOnClickListener(v -> close(v));
        mCloseButton.setVisibility(View.VISIBLE);

        mToolbarTitle = view.findViewById(R.id.toolbar_title);
        mToolbarLine = view.findViewById(R.id.toolbar_line);
        mEmailLayout = view.findViewById(R.id.email_text_layout);
        mEmailText = view.findViewById(R.id.email_text);
        // Only the IME send action is consumed, by returning true, and it is treated like tapping
        // the send button. Every other action returns false and gets default handling.
        mEmailText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                confirmEmail(v);
                return true;
            }
            return false;
        });


        // The listener is attached through a separate lookup of the same id before mSendButton is
        // assigned. Both refer to the same view.
        view.findViewById(R.id.send_button).setOnClickListener(v -> confirmEmail(v));
        mSendButton = view.findViewById(R.id.send_button);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);
        // The focus listener takes the clear drawable, so it is loaded first.
        mClearDrawable = mThemeManager.getDrawable("login_formsField_clearButtonImage", "login_formsField_clearButtonImageColor");
        // The four field listeners are built here, after mThemeManager exists, because their text
        // colour and clear drawable come from the theme.
        setEditTextListeners(mEmailLayout, mEmailText);

        mEmailConfirmationContainer.setBackgroundColor(mThemeManager.getColor("login_backgroundColor"));
        mToolbar.setBackgroundColor(mThemeManager.getColor("login_navigationBar_backgroundColor"));

        mToolbarLine.setBackgroundColor(mThemeManager.getColor("login_navigationBar_lineColor"));
        mToolbarLine.setVisibility(View.VISIBLE);

        mThemeManager.applyTheme(mToolbarTitle, "login_navigationBar_titleFont", "login_navigationBar_titleColor", "login_navigationBar_titleSize");
        String toolbarTitle = getString(R.string.form_toolbar_title_recoverPassword);

        // When the theme flag is true the title is upper-cased with the default locale. For
        // example, a title of "Reset" becomes "RESET".
        boolean toolbarTextAllCaps = mThemeManager.getBoolean("login_navigationBar_titleCaps");
        toolbarTitle = toolbarTextAllCaps ? toolbarTitle.toUpperCase() : toolbarTitle;

        mToolbarTitle.setText(toolbarTitle);
        mToolbarTitle.setVisibility(View.VISIBLE);

        mThemeManager.applyTheme(mCloseButton, "login_navigationBar_rightButton_textFont", "login_navigationBar_rightButton_textColor", "login_navigationBar_rightButton_textSize");


        mThemeManager.applyTheme(mSendButton, "login_formsButton_textFont", "login_formsButton_textColor", "login_formsButton_textSize");
        mSendButton.setBackgroundColor(mThemeManager.getColor("login_formsButton_backgroundColor"));
    }

    /**
     * Both transition hooks are empty, so this view ignores requests to turn its animations on or
     * off.
     */
    @Override
    public void enableTransitionAnimation() {

    }

    @Override
    public void disableTransitionAnimation() {

    }

    /**
     * The email is sent exactly as typed, with no trimming or local checks. Unlike close, this
     * does not test the presenter for null before calling it.
     */
    private void confirmEmail(View v) {
        Keyboards.hideKeyboard(getActivity(), v);

        String email = mEmailText.getText().toString();

        LoginPresenter presenter = getPresenter();
        presenter.confirmEmail(email);
    }

    @Override
    public void renderViewModel(LoginViewModel viewModel) {

        // A model without an error changes nothing on this screen. Error styling is only ever
        // added here, never removed.
        if (viewModel.hasError()) {
            renderInvalidField(viewModel.getErrorField(), viewModel.getErrorMessage());
        }
    }


    private void renderInvalidField(String field, String errorMessage) {

        // Only the field name "Email" is matched, and any other name is silently ignored. A null
        // field name would throw a NullPointerException from the string switch.
        switch (field) {
            case "Email":
                setEditTextError(mEmailLayout, mEmailText, errorMessage);
                break;
        }
    }

    private void setEditTextError(TextInputLayout layout, RightDrawableEditText editText, String errorMessage) {
        // Focus moves to the field first so the error shows on the active input. Then the hint
        // switches to the error style, error display is turned on, and the text takes the theme's
        // error colour before the message is set.
        editText.requestFocus();
        layout.setHintTextAppearance(R.style.FormEditTextError);
        layout.setErrorEnabled(true);
        editText.setTextColor(mThemeManager.getColor("login_formsField_text_errorColor"));
        layout.setError(errorMessage);
    }

    private void setEditTextListeners(TextInputLayout layout, RightDrawableEditText editText) {

        // This removes every compound drawable, so the field starts with no clear button. The
        // clear drawable is only handed to the focus listener.
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // All four listeners get the same hint style and the same normal text colour that this
        // screen uses for the field.
        int fieldTextColor = mThemeManager.getColor("login_formsField_textColor");
        editText.setOnClickListener(new FormEditTextOnClickListener(layout, R.style.FormEditTextHint, fieldTextColor));
        editText.setDrawableClickListener(new FormEditTextDrawableClickListener(layout, R.style.FormEditTextHint, fieldTextColor));
        editText.setOnFocusChangeListener(new FormEditTextOnFocusChangeListener(layout, mClearDrawable, R.style.FormEditTextHint, fieldTextColor));
        editText.addTextChangedListener(new FormEditTextTextWatcher(layout, editText, R.style.FormEditTextHint, fieldTextColor));
    }


    private void close(View v) {

        LoginPresenter presenter = getPresenter();

        // If no presenter is found, close does nothing at all, and the keyboard is not hidden
        // either.
        if (presenter != null) {
            Keyboards.hideKeyboard(getActivity(), v);
            presenter.closeEmailConfirmationForm();
        }
    }


    private LoginPresenter getPresenter() {
        // The presenter is looked up by tag on the host activity at every call rather than cached.
        // The cast requires the host to be a MainActivity, and any other host throws a
        // ClassCastException.
        return (LoginPresenter) ((MainActivity) getActivity()).getPresenter(LoginPresenter.TAG);
    }
}

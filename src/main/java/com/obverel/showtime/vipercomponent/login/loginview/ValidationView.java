/*
 * Runs the screen where the user enters a validation code. onCreateView inflates the layout, keeps
 * the root and looks up the toolbar views. onActivityCreated injects the managers, applies the
 * theme and then calls initView to wire the code field and send button, so the code field exists
 * only after that call. Tapping send or pressing the keyboard's send action both reach validate,
 * which hides the keyboard and passes the code to the presenter. Only error view models change the
 * screen, and only the "ValidationCode" field is handled.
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
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.login.LoginPresenter;
import com.obverel.showtime.vipercomponent.login.LoginView;
import com.obverel.showtime.vipercomponent.login.loginview.model.LoginViewModel;

import javax.inject.Inject;

public class ValidationView extends Fragment implements LoginView {

    public static final String TAG = ValidationView.class.getSimpleName();

    @Inject
    ThemeManager mThemeManager;
    @Inject
    ResourceManager mResourceManager;

    /**
     * Root kept from onCreateView so initView can run later, after injection.
     */
    private View mView;
    private LinearLayout mValidationContainer;
    private CustomFontTextView mCloseButton;
    private CustomFontTextView mToolbarTitle;
    private ImageView mToolbarLine;
    private View mToolbar;
    private CustomFontTextView mSendButton;

    /**
     * Null until initView runs at the end of onActivityCreated.
     */
    private RightDrawableEditText mCodeText;
    private TextInputLayout mCodeLayout;
    private Drawable mClearDrawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_validation, container, false);
        mValidationContainer = mView.findViewById(R.id.validation_container);
        mToolbar = mView.findViewById(R.id.toolbar);
        mCloseButton = mView.findViewById(R.id.close_button);
        mToolbarTitle = mView.findViewById(R.id.toolbar_title);
        mToolbarLine = mView.findViewById(R.id.toolbar_line);
        mSendButton = mView.findViewById(R.id.send_button);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);

        mValidationContainer.setBackgroundColor(mThemeManager.getColor("login_backgroundColor"));
        mToolbar.setBackgroundColor(mThemeManager.getColor("login_navigationBar_backgroundColor"));
        mToolbarLine.setBackgroundColor(mThemeManager.getColor("login_navigationBar_lineColor"));
        mToolbarLine.setVisibility(View.VISIBLE);
        // Loaded before initView, whose setEditTextListeners hands it to the focus listener.
        mClearDrawable = mThemeManager.getDrawable("login_formsField_clearButtonImage", "login_formsField_clearButtonImageColor");

        mThemeManager.applyTheme(mToolbarTitle, "login_navigationBar_titleFont", "login_navigationBar_titleColor", "login_navigationBar_titleSize");
        String toolbarTitle = getString(R.string.form_toolbar_title_registration);
        boolean titleCaps = mThemeManager.getBoolean("login_navigationBar_titleCaps");
        mToolbarTitle.setText(titleCaps ? toolbarTitle.toUpperCase() : toolbarTitle);
        mToolbarTitle.setVisibility(View.VISIBLE);

        mThemeManager.applyTheme(mCloseButton, "login_navigationBar_rightButton_textFont", "login_navigationBar_rightButton_textColor", "login_navigationBar_rightButton_textSize");
        mCloseButton.setOnClickListener(this::close);
        mCloseButton.setVisibility(View.VISIBLE);

        mThemeManager.applyTheme(mSendButton, "login_formsButton_textFont", "login_formsButton_textColor", "login_formsButton_textSize");
        mSendButton.setBackgroundColor(mThemeManager.getColor("login_formsButton_backgroundColor"));

        // Must come last: setEditTextListeners needs mThemeManager and mClearDrawable, both set
        // above.
        initView(mView);
    }

    @Override
    public void disableTransitionAnimation() {
    }

    @Override
    public void enableTransitionAnimation() {
    }

    private void initView(View rootView) {
        mCodeLayout = rootView.findViewById(R.id.code_text_layout);
        mCodeText = rootView.findViewById(R.id.code_text);
        setEditTextListeners(mCodeLayout, mCodeText);
        // Returns true only for the send action, marking it handled; other actions return false
        // and keep their default keyboard behaviour.
        mCodeText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                validate(v);
                return true;
            } else {
                return false;
            }
        });

        // Finds the same view as mSendButton; the clicked view is passed on only to hide the
        // keyboard.
        rootView.findViewById(R.id.send_button).setOnClickListener(v -> validate(v));
    }

    private void validate(View view) {
        Keyboards.hideKeyboard(getActivity(), view);
        // Sent exactly as typed; an empty field sends an empty string.
        String code = mCodeText.getText().toString();
        getPresenter().validate(code);
    }

    private void close(View view) {
        LoginPresenter loginPresenter = getPresenter();
        // Without a presenter the form stays open and the keyboard is not hidden.
        if (loginPresenter != null) {
            Keyboards.hideKeyboard(getActivity(), view);
            loginPresenter.closeValidationForm();
        }
    }

    @Override
    public void renderViewModel(LoginViewModel loginViewModel) {
        // View models without an error are ignored, so nothing resets the field here.
        if (loginViewModel.hasError())
            renderInvalidField(loginViewModel.getErrorField(), loginViewModel.getErrorMessage());
    }

    private void renderInvalidField(String errorField, String errorMessage) {
        // A switch on a String throws NullPointerException when errorField is null; names other
        // than "ValidationCode" are ignored.
        switch (errorField) {
            case "ValidationCode":
                setEditTextError(mCodeLayout, mCodeText, errorMessage);
                break;
        }
    }

    /**
     * Focuses the field and applies the error hint style, the error text colour and the message;
     * there is no scrolling on this screen.
     */
    private void setEditTextError(TextInputLayout inputLayout, RightDrawableEditText editText, String errorMessage) {
        editText.requestFocus();
        inputLayout.setHintTextAppearance(R.style.FormEditTextError);
        inputLayout.setErrorEnabled(true);
        editText.setTextColor(mThemeManager.getColor("login_formsField_text_errorColor"));
        inputLayout.setError(errorMessage);
    }

    private void setEditTextListeners(TextInputLayout inputLayout, RightDrawableEditText editText) {
        // Clears any compound drawables; the clear image goes to the focus listener instead.
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        int textColor = mThemeManager.getColor("login_formsField_textColor");
        editText.setOnClickListener(new FormEditTextOnClickListener(inputLayout, R.style.FormEditTextHint, textColor));
        editText.setDrawableClickListener(new FormEditTextDrawableClickListener(inputLayout, R.style.FormEditTextHint, textColor));
        editText.setOnFocusChangeListener(new FormEditTextOnFocusChangeListener(inputLayout, mClearDrawable, R.style.FormEditTextHint, textColor));
        editText.addTextChangedListener(new FormEditTextTextWatcher(inputLayout, editText, R.style.FormEditTextHint, textColor));
    }

    private LoginPresenter getPresenter() {
        // Needs the fragment to be attached to a MainActivity, or the cast or getActivity fails.
        return (LoginPresenter) ((MainActivity) getActivity()).getPresenter(LoginPresenter.TAG);
    }
}

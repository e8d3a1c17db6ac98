/*
 * Shows a password change form with new password, confirmation and verification code fields, and
 * sends their contents to a LoginPresenter obtained from MainActivity. onCreateView inflates the
 * layout and finds the toolbar and buttons. onActivityCreated injects the managers, themes the
 * screen and loads the clear-field icon, and only then calls initView, which finds the three
 * fields and attaches their listeners. Submitting through the send button or the code field's send
 * key packs the three texts into a Bundle for the presenter. Errors come back through
 * renderViewModel, keyed by field name.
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
import android.widget.LinearLayout;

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
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.login.LoginPresenter;
import com.obverel.showtime.vipercomponent.login.LoginView;
import com.obverel.showtime.vipercomponent.login.loginview.model.LoginViewModel;

import javax.inject.Inject;

public class PasswordChangeView extends Fragment implements LoginView {
    public static final String TAG = PasswordChangeView.class.getSimpleName();

    /**
     * Both injected fields are package-private so the injector in this package can write them;
     * they stay null until onActivityCreated.
     */
    @Inject
    ThemeManager mThemeManager;
    @Inject
    ResourceManager mResourceManager;

    /**
     * The root view is kept from onCreateView so that onActivityCreated can pass it to initView.
     */
    private View           mView;
    private LinearLayout   mPasswordChangeContainer;
    private View           mToolbar;
    private ImageView      mToolbarLine;
    private CustomFontTextView mToolbarTitle;
    private TextInputLayout    mPasswordLayout;
    private CustomFontEditText mPasswordText;
    private TextInputLayout    mConfirmPasswordLayout;
    private CustomFontEditText mConfirmPasswordText;
    private TextInputLayout    mCodeLayout;
    private CustomFontEditText mCodeText;
    private CustomFontTextView mCloseButton;
    private CustomFontTextView mSendButton;

    /**
     * Must be loaded before initView, because setEditTextListeners hands it to each focus
     * listener.
     */
    private Drawable mClearDrawable;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_password_change, container, false);
        mPasswordChangeContainer = mView.findViewById(R.id.password_change_container);

        mToolbar      = mView.findViewById(R.id.toolbar);
        mToolbarTitle = mView.findViewById(R.id.toolbar_title);
        mToolbarLine  = mView.findViewById(R.id.toolbar_line);
        mCloseButton  = mView.findViewById(R.id.close_button);
        mSendButton   = mView.findViewById(R.id.send_button);
        return mView;
    }

    /**
     * Fragment has no such methods, so these two come from LoginView. This screen extends plain
     * Fragment and does nothing with transitions, so both stay empty.
     */
    @Override
    public void disableTransitionAnimation() {
        // Intentionally vacant
    }

    @Override
    public void enableTransitionAnimation() {
        // Intentionally vacant
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Application app = (Application) getActivity().getApplication();
        // Injection runs here, after onCreateView, so mThemeManager can only be used from this
        // point on.
        app.getComponent().inject(this);

        mPasswordChangeContainer.setBackgroundColor(mThemeManager.getColor("login_backgroundColor"));
        mToolbar.setBackgroundColor(mThemeManager.getColor("login_navigationBar_backgroundColor"));
        mToolbarLine.setBackgroundColor(mThemeManager.getColor("login_navigationBar_lineColor"));
        mToolbarLine.setVisibility(View.VISIBLE);

        mClearDrawable = mThemeManager.getDrawable("login_formsField_clearButtonImage",
                                                   "login_formsField_clearButtonImageColor");

        mThemeManager.applyTheme(mToolbarTitle, "login_navigationBar_titleFont",
                                 "login_navigationBar_titleColor", "login_navigationBar_titleSize");

        final String toolbarText = getString(R.string.form_toolbar_title_recoverPassword);
        // When this is true, the title is upper-cased with toUpperCase, which uses the default
        // locale.
        final boolean allCaps = mThemeManager.getBoolean("login_navigationBar_titleCaps");
        mToolbarTitle.setText(allCaps ? toolbarText.toUpperCase() : toolbarText);
        mToolbarTitle.setVisibility(View.VISIBLE);

        mThemeManager.applyTheme(mCloseButton, "login_navigationBar_rightButton_textFont",
                                 "login_navigationBar_rightButton_textColor", "login_navigationBar_rightButton_textSize");
        mCloseButton.setOnClickListener(this::close);
        mCloseButton.setVisibility(View.VISIBLE);

        mSendButton.setBackgroundColor(mThemeManager.getColor("login_formsButton_backgroundColor"));
        mThemeManager.applyTheme(mSendButton, "login_formsButton_textFont",
                                 "login_formsButton_textColor", "login_formsButton_textSize");

        // Called last so that mClearDrawable and the injected ThemeManager are ready when the
        // field listeners are built.
        initView(mView);
    }

    private void initView(View view) {
        // Password field
        mPasswordLayout = view.findViewById(R.id.password_text_layout);
        mPasswordText = view.findViewById(R.id.password_text);
        // Set in code so the password is masked. The confirmation field below gets the same type,
        // while the code field keeps the input type from the layout.
        mPasswordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setEditTextListeners(mPasswordLayout, mPasswordText);

        // Confirm password field
        mConfirmPasswordLayout = view.findViewById(R.id.confirm_password_text_layout);
        mConfirmPasswordText   = view.findViewById(R.id.confirm_password_text);
        mConfirmPasswordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setEditTextListeners(mConfirmPasswordLayout, mConfirmPasswordText);

        // Verification code
        mCodeLayout = view.findViewById(R.id.code_text_layout);
        mCodeText   = view.findViewById(R.id.code_text);
        setEditTextListeners(mCodeLayout, mCodeText);
        // Only the code field, the last one, submits on the keyboard's send action. changePassword
        // hides the keyboard itself, and returning true consumes the action.
        mCodeText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                changePassword(v);
                return true;
            }
            return false;
        });

        // Send button
        View sendBtn = view.findViewById(R.id.send_button);
        sendBtn.setOnClickListener(this::changePassword);
    }

    /**
     * The view argument is used only to hide the keyboard. Values go out as typed under the keys
     * password, confirmPassword and validationCode. Nothing is checked here, so empty fields
     * arrive as empty strings.
     */
    private void changePassword(View view) {
        Keyboards.hideKeyboard(getActivity(), view);

        final Bundle data = new Bundle();
        data.putString("password", mPasswordText.getText().toString());
        data.putString("confirmPassword", mConfirmPasswordText.getText().toString());
        data.putString("validationCode", mCodeText.getText().toString());
        getPresenter().changePassword(data);
    }

    @Override
    public void renderViewModel(LoginViewModel viewModel) {
        // Only errors are rendered; a model without an error leaves the screen as it is.
        if (viewModel.hasError()) {
            renderInvalidField(viewModel.getErrorField(), viewModel.getErrorMessage());
        }
    }

    private void renderInvalidField(String errorField, String errorMessage) {
        // Error names differ from the Bundle keys: PasswordConfirm maps to the confirmation field
        // and ValidationCode to the code field. Unknown names are ignored, and a null errorField
        // throws from the String switch.
        switch (errorField) {
            case "Password":
                setEditTextError(mPasswordLayout, mPasswordText, errorMessage);
                break;
            case "PasswordConfirm":
                setEditTextError(mConfirmPasswordLayout, mConfirmPasswordText, errorMessage);
                break;
            case "ValidationCode":
                setEditTextError(mCodeLayout, mCodeText, errorMessage);
                break;
            default:
                break;
        }
    }

    /**
     * Takes RightDrawableEditText, so the CustomFontEditText fields passed in must be of that
     * type. It focuses the field, switches the hint to the error style, enables the error area,
     * recolors the text with the theme error color and then shows the message.
     */
    private void setEditTextError(TextInputLayout textLayout, RightDrawableEditText editText,
                                  String errorMessage) {
        editText.requestFocus();
        textLayout.setHintTextAppearance(R.style.FormEditTextError);
        textLayout.setErrorEnabled(true);
        editText.setTextColor(mThemeManager.getColor("login_formsField_text_errorColor"));
        textLayout.setError(errorMessage);
    }

    /**
     * Clears the compound drawables, then attaches the click, drawable-click, focus and
     * text-change listeners, all sharing the hint style and the normal field text color from the
     * theme.
     */
    private void setEditTextListeners(TextInputLayout editTextLayout, RightDrawableEditText editText) {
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
     * Does nothing if no presenter is found. Otherwise it hides the keyboard through the close
     * button and asks the presenter to close this screen.
     */
    private void close(View view) {
        final LoginPresenter presenter = getPresenter();
        if (presenter != null) {
            Keyboards.hideKeyboard(getActivity(), view);
            presenter.closePasswordChange();
        }
    }

    /**
     * The login screen searches the fragment manager, but this asks MainActivity for the presenter
     * by tag. The activity must be a MainActivity, or the cast throws ClassCastException.
     */
    private LoginPresenter getPresenter() {
        return (LoginPresenter) ((MainActivity) getActivity()).getPresenter(LoginPresenter.TAG);
    }
}

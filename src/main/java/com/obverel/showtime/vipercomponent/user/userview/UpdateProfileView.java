/*
 * Profile editing screen for the user presenter: it shows the account email, an editable first
 * name and an optional form widget, and sends the edited values back. The presenter drives it
 * through UserView.renderViewModel, which either marks an invalid field or fills the fields and
 * binds the modify button to that model. Injection and theming happen in onActivityCreated, after
 * onViewCreated has found the views, and the name field's listeners are attached there because
 * they need the themed colors and clear icon. The widget's birthday date is saved and restored
 * across recreation through the instance state.
 */
package com.obverel.showtime.vipercomponent.user.userview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.obverel.showtime.common.widget.form.FormWidgetView;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.user.UserPresenter;
import com.obverel.showtime.vipercomponent.user.UserView;
import com.obverel.showtime.vipercomponent.user.userview.model.UserViewModel;

import java.util.Date;

import javax.inject.Inject;

public class UpdateProfileView extends Fragment implements UserView {

    public final static String TAG = UpdateProfileView.class.getSimpleName();

    /**
     * Instance state key under which the birthday date is kept across recreation.
     */
    private final static String STATE_BIRTHDAY_DATE = "birthdayDate";

    @Inject
    ThemeManager mThemeManager;
    @Inject
    ResourceManager mResourceManager;

    private RelativeLayout mUserUpdateContainer;
    private View mToolbar;
    private CustomFontTextView mToolbarTitle;
    private ImageView mToolbarLine;
    private CustomFontTextView mCloseButton;
    private CustomFontTextView mModifyButton;

    private ScrollView mScrollView;

    private TextView mEmailText;
    private CustomFontTextView mEmailLabel;

    private TextInputLayout mNameLayout;
    private RightDrawableEditText mNameText;

    /**
     * Clear icon for the name field, built from the theme in onActivityCreated and handed to the
     * focus listener; it must exist before setEditTextListeners runs.
     */
    private Drawable mClearDrawable;

    private FormWidgetView mFormWidgetView;

    /**
     * Last known birthday date, set from saved state on restore or read from the widget when state
     * is saved.
     */
    private Date mBirthdayDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_update, container, false);
    }

    @Override
    public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);

        mUserUpdateContainer = (RelativeLayout) fragmentView.findViewById(R.id.user_update_container);

        mToolbar = fragmentView.findViewById(R.id.toolbar);
        mToolbarTitle = (CustomFontTextView) fragmentView.findViewById(R.id.toolbar_title);
        mToolbarLine = (ImageView) fragmentView.findViewById(R.id.toolbar_line);
        mScrollView = (ScrollView) fragmentView.findViewById(R.id.scroll_view);

        mEmailText = (TextView) fragmentView.findViewById(R.id.email_text);
        mEmailLabel = (CustomFontTextView) fragmentView.findViewById(R.id.email_label);
        mNameLayout = (TextInputLayout) fragmentView.findViewById(R.id.name_text_layout);
        mNameText = (RightDrawableEditText) fragmentView.findViewById(R.id.name_text);

        mFormWidgetView = (FormWidgetView) fragmentView.findViewById(R.id.form_widget);

        mCloseButton = (CustomFontTextView) fragmentView.findViewById(R.id.close_button);
        mCloseButton.setOnClickListener(view -> close(view));

        mModifyButton = (CustomFontTextView) fragmentView.findViewById(R.id.modify_button);

        // On recreation the saved date is pushed back into the widget so the user's earlier pick
        // is shown again.
        if (savedInstanceState != null) {
            mBirthdayDate = (Date) savedInstanceState.getSerializable(STATE_BIRTHDAY_DATE);
            mFormWidgetView.updateBirthDate(mBirthdayDate);
        }
    }

    /**
     * Hides the keyboard and closes the screen only when the presenter is found; with no presenter
     * nothing happens.
     */
    private void close(View v) {
        UserPresenter presenter = getPresenter();

        if (presenter != null) {
            Keyboards.hideKeyboard(getContext(), v);

            presenter.closeUpdateProfile();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((Application) getActivity().getApplication()).getComponent().inject(this);

        mUserUpdateContainer.setBackgroundColor(mThemeManager.getColor("login_backgroundColor"));

        mToolbar.setBackgroundColor(mThemeManager.getColor("login_navigationBar_backgroundColor"));
        mToolbarLine.setBackgroundColor(mThemeManager.getColor("login_navigationBar_lineColor"));
        mToolbarLine.setVisibility(View.VISIBLE);

        // Created before setEditTextListeners below, which passes it to the focus listener.
        mClearDrawable = mThemeManager.getDrawable("login_formsField_clearButtonImage", "login_formsField_clearButtonImageColor");

        mThemeManager.applyTheme(mToolbarTitle, "login_navigationBar_titleFont", "login_navigationBar_titleColor", "login_navigationBar_titleSize");
        mThemeManager.applyTheme(mCloseButton, "login_navigationBar_rightButton_textFont", "login_navigationBar_rightButton_textColor", "login_navigationBar_rightButton_textSize");

        String toolbarTitle = getString(R.string.modify_toolbar_title);
        // The title is upper-cased only when the theme's caps flag is on.
        boolean isTitleCapsEnabled = mThemeManager.getBoolean("login_navigationBar_titleCaps");
        mToolbarTitle.setText(isTitleCapsEnabled ? toolbarTitle.toUpperCase() : toolbarTitle);

        mToolbarTitle.setVisibility(View.VISIBLE);
        mCloseButton.setVisibility(View.VISIBLE);

        setEditTextListeners(mNameLayout, mNameText);

        mThemeManager.applyTheme(mEmailLabel, "login_formsField_placeholderTextFont", "login_formsField_placeholderTextColor", "login_formsField_placeholderTextSize");
        mThemeManager.applyTheme(mModifyButton, "login_formsButton_textFont", "login_formsButton_textColor", "login_formsButton_textSize");

        mModifyButton.setBackgroundColor(mThemeManager.getColor("login_formsButton_backgroundColor"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The date picked in the widget is the one kept.
        if (mFormWidgetView != null) {
            mBirthdayDate = mFormWidgetView.getBirthDate();
        }
        // If the widget reference is null, the date held from an earlier restore is saved
        // unchanged.
        outState.putSerializable(STATE_BIRTHDAY_DATE, mBirthdayDate);
    }

    @Override
    public void renderUnreadChatCount(int count) {

    }

    @Override
    public void renderViewModel(UserViewModel model) {
        // An error model only marks the field; the other fields and the button binding are left as
        // they were, so the user's typed input stays.
        if (model.hasError()) {
            renderInvalidField(model.getErrorField(), model.getErrorMessage());
        } else {
            // The listener is replaced on each successful render and captures this model, so
            // updateProfile uses the latest customer type and widget flag.
            mModifyButton.setOnClickListener(view -> {
                updateProfile(model);
            });

            mEmailText.setText(model.getEmail());
            mNameText.setText(model.getFirstName());

            if (model.canShowFormWidget()) {
                mFormWidgetView.setListener(new FormWidgetView.Listener() {
                    @Override
                    public void onTosLinkClick() {
                        getPresenter().showPrivacyPolicy();
                    }

                    @Override
                    public void onErrorRendered(View field) {
                        // Scrolls the form down to the errored field's bottom edge.
                        mScrollView.scrollTo(0, field.getBottom());
                    }
                });

                mFormWidgetView.renderViewModel(model.getFormWidgetViewModel());
                mFormWidgetView.setVisibility(View.VISIBLE);
            } else {
                mFormWidgetView.setVisibility(View.GONE);
            }
        }
    }

    private void updateProfile(UserViewModel model) {
        // Reads the values currently on screen rather than those in the model, so edits to the
        // name are what gets sent.
        String email = mEmailText.getText().toString();
        String firstName = mNameText.getText().toString();

        final Bundle data = new Bundle();
        data.putInt("type", model.getCustomerType());
        data.putString("email", email);
        data.putString("firstName", firstName);

        // Widget entries are merged last, so any key they share with type, email or firstName
        // replaces that entry.
        if (model.canShowFormWidget()) {
            Bundle formWidgetData = mFormWidgetView.getSignUpFieldListData();
            data.putAll(formWidgetData);
        }

        getPresenter().updateProfile(data);
    }


    private void renderInvalidField(String errorField, String errorMessage) {
        // Only the exact, case-sensitive field name Name maps to the name input; every other error
        // field is passed to the form widget.
        if ("Name".equals(errorField)) {
            setEditTextError(mNameLayout, mNameText, errorMessage);
        } else {
            mFormWidgetView.renderInvalidField(errorField, errorMessage);
        }
    }

    /**
     * Returns whatever the host MainActivity registered under UserPresenter.TAG.
     */
    private UserPresenter getPresenter() {
        return (UserPresenter) ((MainActivity) getActivity()).getPresenter(UserPresenter.TAG);
    }


    /**
     * Puts the name field into its error look: scrolls to it, enables the error, focuses it,
     * switches the hint style and text color, then shows the message.
     */
    private void setEditTextError(TextInputLayout textInputLayout, RightDrawableEditText editText, String message) {
        // SCROLL TO FIELD TO SHOW THE ERROR
        mScrollView.scrollTo(0, textInputLayout.getBottom());
        textInputLayout.setErrorEnabled(true);
        editText.requestFocus();
        textInputLayout.setHintTextAppearance(R.style.FormEditTextError);
        editText.setTextColor(mThemeManager.getColor("login_formsField_text_errorColor"));
        textInputLayout.setError(message);
    }

    /**
     * Attaches the click, icon-click, focus and text-change listeners for a form field after
     * clearing any compound drawables it had from the layout.
     */
    private void setEditTextListeners(TextInputLayout textInputLayout, RightDrawableEditText editText) {
        // CLEAR ANY COMPOUND DRAWABLES
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // Every listener gets the same normal hint style and theme text color; only the focus
        // listener also gets the clear icon, and only the text watcher also gets the edit text
        // itself.
        int textColor = mThemeManager.getColor("login_formsField_textColor");
        editText.setOnClickListener(new FormEditTextOnClickListener(textInputLayout, R.style.FormEditTextHint, textColor));
        editText.setDrawableClickListener(new FormEditTextDrawableClickListener(textInputLayout, R.style.FormEditTextHint, textColor));
        editText.setOnFocusChangeListener(new FormEditTextOnFocusChangeListener(textInputLayout, mClearDrawable, R.style.FormEditTextHint, textColor));
        editText.addTextChangedListener(new FormEditTextTextWatcher(textInputLayout, editText, R.style.FormEditTextHint, textColor));
    }
}

/*
 * Builds the optional-field form from a view model and reads what was entered back out.
 * Construction inflates the layout, injects the theme and resource managers, and registers each
 * plain text field under its data key, so later calls reach those views through the two maps
 * instead of by id. renderViewModel sets visibility, hints, values and theming for every field and
 * rebuilds the metadata field views. getSignUpFieldListData walks the same maps and lists to
 * collect only visible fields, and renderInvalidField maps an error field name back to one of
 * those views and tells the listener. The picked birth date is kept in a field that outlives later
 * renders.
 */
package com.obverel.showtime.common.widget.form;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.textfield.TextInputLayout;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontEditText;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.widget.fieldlist.FieldListViews;
import com.obverel.showtime.common.widget.fieldlist.model.FieldListItemStyle;
import com.obverel.showtime.common.widget.fieldlist.model.FieldListItemViewModel;
import com.obverel.showtime.common.widget.form.model.FormWidgetViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The optional customer fields of the registration and profile forms (last name, birth date,
 * gender, address...), the terms and push consents, and the customer metadata fields. It gives
 * back what was entered as a data bundle under the customer keys ("lastName", "birthDate"...).
 */
public class FormWidgetView extends LinearLayout {

    /**
     * Implemented by the host to open the terms page when its link is tapped, and to react to a
     * field that renderInvalidField has put in error.
     */
    public interface Listener {

        void onTosLinkClick();

        /**
         * @param field the view of the field now shown in error
         */
        void onErrorRendered(View field);
    }

    /**
     * Theme keys, not text: each is looked up through ThemeManager, and the same set styles the
     * text fields, checkboxes, gender spinner and metadata fields so they all look alike.
     */
    private static final String TEXT_FONT = "login_formsField_placeholderTextFont";
    private static final String TEXT_SIZE = "login_formsField_placeholderTextSize";
    private static final String TEXT_COLOR = "login_formsField_textColor";
    private static final String PLACEHOLDER_TEXT_COLOR = "login_formsField_placeholderTextColor";
    private static final String ERROR_TEXT_COLOR = "login_formsField_text_errorColor";

    @Inject
    ResourceManager mResourceManager;
    @Inject
    ThemeManager mThemeManager;

    private Listener mListener;

    /**
     * The text fields, by their data key.
     */
    private final Map<String, TextInputLayout> mTextLayouts = new LinkedHashMap<>();
    /**
     * Type of each text field, under the same key as in mTextLayouts; renderInvalidField searches
     * it to turn a type name back into a key. Both maps keep insertion order, so the bundle
     * entries follow the order of the addTextField calls.
     */
    private final Map<String, FormWidgetViewModel.Type> mTextTypes = new LinkedHashMap<>();
    private TextInputLayout mBirthDateLayout;
    private CustomFontEditText mBirthDateText;
    private View mGenderContainer;
    private CustomFontTextView mGenderLabel;
    private CustomFontTextView mGenderError;
    private Spinner mGenderSpinner;
    /**
     * Spinner entries as last built by renderGender: index 0 is the empty choice, then the gender
     * symbols, so a spinner position indexes this list directly.
     */
    private final List<String> mGenders = new ArrayList<>();
    private AppCompatCheckBox mTosCheckBox;
    private View mTosContainer;
    private AppCompatCheckBox mProfilePushCheckBox;
    private LinearLayout mExtraFieldsContainer;
    /**
     * Parallel to mExtraFieldKeys: the view at index i belongs to the key at index i.
     * renderExtraFields clears and refills both together, and getSignUpFieldListData and
     * renderInvalidField read them by index.
     */
    private final List<View> mExtraFieldViews = new ArrayList<>();
    private final List<String> mExtraFieldKeys = new ArrayList<>();

    /**
     * Birth date chosen or last set, null for none; this is the value read back, while the text
     * field only displays it.
     */
    private Date mBirthDate;

    public FormWidgetView(Context context) {
        super(context);
        init();
    }

    public FormWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FormWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor. The context must be an Activity whose application is the app's
     * Application class, or the injection casts throw, and the layout must be inflated before the
     * lookups by id below.
     */
    private void init() {
        ((Application) ((Activity) getContext()).getApplication()).getComponent().inject(this);
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.widget_form, this);

        addTextField("lastName", FormWidgetViewModel.Type.LAST_NAME, R.id.form_last_name_layout);
        addTextField("city", FormWidgetViewModel.Type.CITY, R.id.form_city_layout);
        addTextField("phone", FormWidgetViewModel.Type.PHONE, R.id.form_phone_layout);
        addTextField("address", FormWidgetViewModel.Type.ADDRESS, R.id.form_address_layout);
        addTextField("zip", FormWidgetViewModel.Type.ZIP_CODE, R.id.form_zip_layout);
        addTextField("province", FormWidgetViewModel.Type.PROVINCE, R.id.form_province_layout);
        addTextField("country", FormWidgetViewModel.Type.COUNTRY, R.id.form_country_layout);

        mBirthDateLayout = findViewById(R.id.form_birth_date_layout);
        mBirthDateText = findViewById(R.id.form_birth_date);
        // Not focusable, so a tap runs the click listener and opens the date picker instead of the
        // keyboard; the date can only change through the picker or updateBirthDate.
        mBirthDateText.setFocusable(false);
        mBirthDateText.setOnClickListener(v -> showBirthDatePicker());

        mGenderContainer = findViewById(R.id.form_gender_container);
        mGenderLabel = findViewById(R.id.form_gender_label);
        mGenderError = findViewById(R.id.form_gender_error);
        mGenderSpinner = findViewById(R.id.form_gender);

        mTosContainer = findViewById(R.id.form_tos_container);
        mTosCheckBox = findViewById(R.id.form_tos_check);
        // A tap on the terms link only forwards to the listener, and is ignored while none is set.
        findViewById(R.id.form_tos_link).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTosLinkClick();
            }
        });
        mProfilePushCheckBox = findViewById(R.id.form_profile_push_check);
        mExtraFieldsContainer = findViewById(R.id.form_extra_fields);
    }

    /**
     * Registers a field in both maps under one key; that key is also the bundle key its text is
     * returned under.
     */
    private void addTextField(String key, FormWidgetViewModel.Type type, int layoutId) {
        mTextLayouts.put(key, findViewById(layoutId));
        mTextTypes.put(key, type);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Can be called again with a new model. Each call overwrites every text field with the model
     * value, replaces its listeners, resets the checkboxes and gender selection, and recreates the
     * metadata views, so anything entered but not in the model is lost.
     */
    public void renderViewModel(FormWidgetViewModel viewModel) {
        int textColor = mThemeManager.getColor(TEXT_COLOR);
        // Clear icon and its tint, fetched once per render and shared by the focus listeners of
        // all text fields.
        Drawable clearDrawable = mThemeManager.getDrawable("login_formsField_clearButtonImage",
                "login_formsField_clearButtonImageColor");

        renderTextField("lastName", viewModel.isShowLastName(), viewModel.getLastNameHint(), viewModel.getLastName(), textColor, clearDrawable);
        renderTextField("city", viewModel.isShowCity(), viewModel.getCityHint(), viewModel.getCity(), textColor, clearDrawable);
        renderTextField("phone", viewModel.isShowPhone(), viewModel.getPhoneHint(), viewModel.getPhone(), textColor, clearDrawable);
        renderTextField("address", viewModel.isShowAddress(), viewModel.getAddressHint(), viewModel.getAddress(), textColor, clearDrawable);
        renderTextField("zip", viewModel.isShowZip(), viewModel.getZipCodeHint(), viewModel.getZipCode(), textColor, clearDrawable);
        renderTextField("province", viewModel.isShowProvince(), viewModel.getProvinceHint(), viewModel.getProvince(), textColor, clearDrawable);
        renderTextField("country", viewModel.isShowCountry(), viewModel.getCountryHint(), viewModel.getCountry(), textColor, clearDrawable);

        mBirthDateLayout.setVisibility(viewModel.isShowBirthDate() ? VISIBLE : GONE);
        mBirthDateLayout.setHint(viewModel.getBirthDateHint());
        themeEditText(mBirthDateText);
        // The model's date is used only while none is held, so a date the user picked survives a
        // later render; after a pick, a render whose model has another date keeps the picked one.
        if (mBirthDate == null) {
            updateBirthDate(viewModel.getBirthDate());
        }

        renderGender(viewModel);

        mTosContainer.setVisibility(viewModel.isShowTos() ? VISIBLE : GONE);
        mTosCheckBox.setChecked(viewModel.isTosAccepted());
        mThemeManager.applyTheme(mTosCheckBox, TEXT_FONT, TEXT_SIZE);
        mProfilePushCheckBox.setVisibility(viewModel.isShowProfilePush() ? VISIBLE : GONE);
        mProfilePushCheckBox.setChecked(viewModel.isProfilePushAccepted());
        mThemeManager.applyTheme(mProfilePushCheckBox, TEXT_FONT, TEXT_SIZE);

        renderExtraFields(viewModel.getExtraFields());
    }

    private void renderTextField(String key, boolean show, String hint, String value, int textColor,
                                 Drawable clearDrawable) {
        TextInputLayout layout = mTextLayouts.get(key);
        layout.setVisibility(show ? VISIBLE : GONE);
        layout.setHint(hint);
        // The cast requires each registered layout to hold a CustomFontEditText, whose drawable
        // click listener is set below.
        CustomFontEditText editText = (CustomFontEditText) layout.getEditText();
        editText.setText(value);
        // New listener objects replace those of the previous render; all of them get the same hint
        // style and text color.
        editText.setOnClickListener(new FormEditTextOnClickListener(layout, R.style.FormEditTextHint, textColor));
        editText.setDrawableClickListener(new FormEditTextDrawableClickListener(layout, R.style.FormEditTextHint, textColor));
        editText.setOnFocusChangeListener(new FormEditTextOnFocusChangeListener(layout, clearDrawable, R.style.FormEditTextHint, textColor));
        themeEditText(editText);
    }

    private void themeEditText(CustomFontEditText editText) {
        mThemeManager.applyTheme(editText, TEXT_FONT, TEXT_COLOR, PLACEHOLDER_TEXT_COLOR, TEXT_SIZE);
    }

    private void renderGender(FormWidgetViewModel viewModel) {
        mGenderContainer.setVisibility(viewModel.isShowGender() ? VISIBLE : GONE);
        mThemeManager.applyTheme(mGenderLabel, TEXT_FONT, PLACEHOLDER_TEXT_COLOR, TEXT_SIZE);
        mGenderLabel.setText(viewModel.getGenderHint());
        mGenders.clear();
        // The first entry, empty, stands for no gender given.
        mGenders.add("");
        mGenders.addAll(Arrays.asList(getResources().getStringArray(R.array.gender_symbols)));
        mGenderSpinner.setAdapter(new FormSpinnerAdapter(getContext(), mGenders, TEXT_FONT, TEXT_COLOR, TEXT_SIZE));
        // A gender missing from the list gives indexOf -1, which Math.max turns into 0, the empty
        // choice. So a model gender not among the symbols shows as none given, just like a null
        // gender.
        int selected = viewModel.getGender() != null ? mGenders.indexOf(viewModel.getGender()) : 0;
        mGenderSpinner.setSelection(Math.max(selected, 0));
    }

    private void renderExtraFields(List<FieldListItemViewModel> extraFields) {
        // Old views and keys are dropped first, so a null list leaves no metadata fields and
        // getSignUpFieldListData adds no metadata keys.
        mExtraFieldsContainer.removeAllViews();
        mExtraFieldViews.clear();
        mExtraFieldKeys.clear();
        if (extraFields == null) {
            return;
        }
        // One style built from the form's own theme keys, so metadata fields match the fixed
        // fields.
        FieldListItemStyle style = new FieldListItemStyle();
        style.setTextFont(TEXT_FONT);
        style.setTextSize(TEXT_SIZE);
        style.setTextColor(TEXT_COLOR);
        style.setPlaceholderTextColor(PLACEHOLDER_TEXT_COLOR);
        style.setErrorTextColor(ERROR_TEXT_COLOR);
        for (FieldListItemViewModel field : extraFields) {
            View view = FieldListViews.create(getContext(), style, field);
            mExtraFieldsContainer.addView(view);
            mExtraFieldViews.add(view);
            // The field id is the key its value is returned under and its errors are matched
            // against.
            mExtraFieldKeys.add(field.getId());
        }
    }

    /**
     * Shows the date (null for none) in the birth date field.
     */
    public void updateBirthDate(Date birthDate) {
        mBirthDate = birthDate;
        // Shown in the medium date style of the default locale. The text is for display only,
        // since getSignUpFieldListData reads mBirthDate.
        mBirthDateText.setText(birthDate != null ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(birthDate) : "");
    }

    /**
     * @return the date shown in the birth date field, null for none
     */
    public Date getBirthDate() {
        return mBirthDate;
    }

    private void showBirthDatePicker() {
        // The picker opens on the held date, or on today when none is held.
        Calendar calendar = Calendar.getInstance();
        if (mBirthDate != null) {
            calendar.setTime(mBirthDate);
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (picker, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            // clear() zeroes every field before the date is set, so the stored date is local
            // midnight of the chosen day rather than carrying the current time. The picker's month
            // is zero-based like Calendar.MONTH, so it passes through unchanged.
            chosen.clear();
            chosen.set(year, month, day);
            updateBirthDate(chosen.getTime());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Dates after the current moment cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * @return the shown fields under the customer keys; "birthDate" (milliseconds) only once one is
     * chosen; the metadata values under their keys, listed in "customerMetadataMappingKeys"
     */
    public Bundle getSignUpFieldListData() {
        Bundle data = new Bundle();
        // Only visible text fields are added, trimmed, and a hidden field is left out of the
        // bundle rather than sent empty. For example, a visible city field holding "  Rome " gives
        // city = "Rome".
        for (Map.Entry<String, TextInputLayout> field : mTextLayouts.entrySet()) {
            TextInputLayout layout = field.getValue();
            if (layout.getVisibility() == VISIBLE && layout.getEditText() != null) {
                data.putString(field.getKey(), layout.getEditText().getText().toString().trim());
            }
        }
        if (mBirthDateLayout.getVisibility() == VISIBLE && mBirthDate != null) {
            data.putLong("birthDate", mBirthDate.getTime());
        }
        if (mGenderContainer.getVisibility() == VISIBLE) {
            int position = mGenderSpinner.getSelectedItemPosition();
            // Position 0 is the empty choice and a spinner with no selection reports -1; both give
            // an empty string, while any other position gives the symbol at that index.
            data.putString("gender", position > 0 ? mGenders.get(position) : "");
        }
        if (mTosContainer.getVisibility() == VISIBLE) {
            data.putBoolean("tosAccepted", mTosCheckBox.isChecked());
        }
        if (mProfilePushCheckBox.getVisibility() == VISIBLE) {
            data.putBoolean("profilePushAccepted", mProfilePushCheckBox.isChecked());
        }
        // The keys array tells the receiver which bundle entries are metadata; each value comes
        // from the field view at the same index.
        if (!mExtraFieldKeys.isEmpty()) {
            data.putStringArray("customerMetadataMappingKeys", mExtraFieldKeys.toArray(new String[0]));
            for (int i = 0; i < mExtraFieldKeys.size(); i++) {
                data.putString(mExtraFieldKeys.get(i), FieldListViews.getValue(mExtraFieldViews.get(i)));
            }
        }
        return data;
    }

    /**
     * Shows the message on the field in error.
     *
     * @param errorField a {@link FormWidgetViewModel.Type} name, or the key of a metadata field
     */
    public void renderInvalidField(String errorField, String errorMessage) {
        View fieldView = null;
        // Birth date and gender are checked first by type name, since neither is registered in
        // mTextTypes.
        if (FormWidgetViewModel.Type.BIRTH_DATE.getName().equals(errorField)) {
            showError(mBirthDateLayout, mBirthDateText, errorMessage);
            fieldView = mBirthDateLayout;
        } else if (FormWidgetViewModel.Type.GENDER.getName().equals(errorField)) {
            // Gender has no input layout, so its error is shown in a separate text view that is
            // themed and made visible here.
            mThemeManager.applyTheme(mGenderError, TEXT_FONT, ERROR_TEXT_COLOR, TEXT_SIZE);
            mGenderError.setText(errorMessage);
            mGenderError.setVisibility(VISIBLE);
            fieldView = mGenderContainer;
        } else {
            // Text fields are matched by type name. If none matches, errorField is tried as a
            // metadata key, and a name that matches neither renders nothing and does not call the
            // listener.
            for (Map.Entry<String, FormWidgetViewModel.Type> field : mTextTypes.entrySet()) {
                if (field.getValue().getName().equals(errorField)) {
                    TextInputLayout layout = mTextLayouts.get(field.getKey());
                    showError(layout, (CustomFontEditText) layout.getEditText(), errorMessage);
                    fieldView = layout;
                }
            }
            int index = mExtraFieldKeys.indexOf(errorField);
            if (fieldView == null && index >= 0) {
                fieldView = mExtraFieldViews.get(index);
                FieldListViews.renderInvalidField(fieldView, errorMessage);
            }
        }
        // The listener hears only about a field that was actually put in error.
        if (fieldView != null && mListener != null) {
            mListener.onErrorRendered(fieldView);
        }
    }

    private void showError(TextInputLayout layout, CustomFontEditText editText, String message) {
        // The field takes focus, then its hint and text switch to the error look and the message
        // is set through the layout's error state.
        editText.requestFocus();
        layout.setHintTextAppearance(R.style.FormEditTextError);
        layout.setErrorEnabled(true);
        editText.setTextColor(mThemeManager.getColor(ERROR_TEXT_COLOR));
        layout.setError(message);
    }
}

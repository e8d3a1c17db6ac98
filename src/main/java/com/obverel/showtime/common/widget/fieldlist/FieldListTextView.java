package com.obverel.showtime.common.widget.fieldlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontEditText;
import com.obverel.showtime.common.widget.fieldlist.model.FieldListItemStyle;
import com.obverel.showtime.common.widget.fieldlist.model.FieldListItemViewModel;
import com.obverel.showtime.common.widget.form.FormEditTextDrawableClickListener;
import com.obverel.showtime.common.widget.form.FormEditTextOnClickListener;
import com.obverel.showtime.common.widget.form.FormEditTextOnFocusChangeListener;
import com.obverel.showtime.common.widget.form.FormEditTextTextWatcher;
import com.obverel.showtime.service.theme.ThemeManager;

import javax.inject.Inject;

/**
 * <p>
 * View for displaying single-line text input.
 * </p>
 */

@SuppressLint("ViewConstructor")
public class FieldListTextView extends BaseFieldListItemView {

    /**
     * Null until setUpView runs injection. renderViewModel and renderInvalidField both dereference
     * it, so setUpView must come first.
     */
    @Inject
    ThemeManager mThemeManager;

    private TextInputLayout mTextInputLayout;
    private CustomFontEditText mEditText;
    /**
     * Set only by applyStyle. Both render methods read colours and fonts from it, so applyStyle
     * must run before either one.
     */
    private FieldListItemStyle mStyle;

    /**
     * <p>
     * Constructor for inflating the widget when declared in xml.
     * </p>
     *
     * @param context the context within which the view is being created.
     * @param attrs   the attributes of the XML tag that is inflating the view.
     */
    public FieldListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * <p>
     * Constructor for inflating the widget when declared in xml.
     * </p>
     *
     * @param context  the context within which the view is being created.
     * @param attrs    the attributes of the XML tag that is inflating the view.
     * @param defStyle the default style being applied to this view. If 0, no style will be applied.
     */
    public FieldListTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    FieldListTextView(Context context) {
        super(context);
    }

    @Override
    void applyStyle(FieldListItemStyle style) {
        mStyle = style;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. Injection runs
     * before the view lookups, and the layout from getLayoutResource must already hold both ids.
     */
    @Override
    void setUpView() {
        ((Application) ((Activity) getContext()).getApplication()).getComponent().inject(this);
        mTextInputLayout = (TextInputLayout) findViewById(R.id.field_list_item_text_layout);
        mEditText = (CustomFontEditText) findViewById(R.id.field_list_item_text);
    }

    @Override
    int getLayoutResource() {
        return R.layout.widget_field_list_item_text;
    }

    @Override
    String getFieldValue() {
        return mEditText.getText().toString();
    }

    @Override
    void renderViewModel(FieldListItemViewModel viewModel) {
        // A model without a value leaves any text already in the field in place rather than
        // clearing it.
        if (viewModel.hasValue()) {
            mEditText.setText(viewModel.getValue());
        }

        mTextInputLayout.setHint(viewModel.getLabel());

        // Removes all four compound drawables. The clear drawable reaches only the focus listener
        // below.
        mEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // All four listeners get this one resolved colour and the same hint style.
        int textColor = mThemeManager.getColor(mStyle.getTextColor());
        mEditText.setOnClickListener(new FormEditTextOnClickListener(mTextInputLayout, R.style.FormEditTextHint, textColor));
        mEditText.setDrawableClickListener(new FormEditTextDrawableClickListener(mTextInputLayout, R.style.FormEditTextHint, textColor));
        mEditText.setOnFocusChangeListener(new FormEditTextOnFocusChangeListener(mTextInputLayout, viewModel.getClearDrawable(), R.style.FormEditTextHint, textColor));
        // Unlike the setters above, this appends. Each renderViewModel call on the same view adds
        // one more watcher.
        mEditText.addTextChangedListener(new FormEditTextTextWatcher(mTextInputLayout, mEditText, R.style.FormEditTextHint, textColor));

        // The theme is applied after the listeners are attached.
        mThemeManager.applyTheme(mEditText, mStyle.getTextFont(), mStyle.getTextColor(), mStyle.getPlaceholderTextColor(), mStyle.getTextSize());
    }

    @Override
    void renderInvalidField(String warning) {
        // Focus moves to this field before the error hint style, error state and error text are
        // set.
        mEditText.requestFocus();
        mTextInputLayout.setHintTextAppearance(R.style.FormEditTextError);
        mTextInputLayout.setErrorEnabled(true);

        mEditText.setTextColor(mThemeManager.getColor(mStyle.getErrorTextColor()).intValue());
        mTextInputLayout.setError(warning);
    }
}

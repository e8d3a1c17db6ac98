/*
 * Shows a pop-up that discloses background location use, built as a fragment. onCreateView
 * inflates the layout and caches its child views, and onActivityCreated injects the managers and
 * then styles those views. renderViewModel fills in text, the image and the click handlers from a
 * PopUpViewModel, so it needs the injected ThemeManager. Clicks go to a PopUpPresenter found on
 * the hosting MainActivity through the "modulePresenterTag" argument, so callers must put that key
 * in the args passed to newInstance.
 */
package com.obverel.showtime.vipercomponent.popup.popupview;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.view.animator.TransitionAnimatorFragment;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.popup.PopUpPresenter;
import com.obverel.showtime.vipercomponent.popup.PopUpView;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpViewModel;

import javax.inject.Inject;

public class InAppDisclosurePopUpViewImpl extends TransitionAnimatorFragment implements PopUpView
{
    @Inject
    ThemeManager mThemeManager;

    @Inject
    AnalyticsManager mAnalyticsManager;

    private View mView;
    private ImageView mCloseButton;
    private ViewGroup mContentContainer;
    private CustomFontTextView mContentHeaderTitle;
    private ImageView mContentImage;
    private CustomFontTextView mContentTitle;
    private CustomFontTextView mContentMessage;
    private CustomFontTextView mPrimaryCtaButton;

    public static InAppDisclosurePopUpViewImpl newInstance(Bundle args)
    {
        InAppDisclosurePopUpViewImpl fragment = new InAppDisclosurePopUpViewImpl();
        // Copies the entries of args into a new Bundle, so values put into the caller's bundle
        // later do not reach this fragment's arguments.
        Bundle bundle = new Bundle();
        bundle.putAll(args);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflates without attaching to the container, and every lookup below needs its id to
        // exist in this layout.
        mView = inflater.inflate(R.layout.fragment_popup_in_app_disclosure, container, false);

        mCloseButton = mView.findViewById(R.id.close_button);
        mContentContainer = mView.findViewById(R.id.popup_container);
        mContentHeaderTitle = mView.findViewById(R.id.content_header_title);
        mContentImage = mView.findViewById(R.id.content_image);
        mContentTitle = mView.findViewById(R.id.content_title);
        mContentMessage = mView.findViewById(R.id.content_message);
        mPrimaryCtaButton = mView.findViewById(R.id.primary_cta_button);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);
        applyTheme();
    }

    private void applyTheme()
    {
        // Skips styling when the fragment has no context.
        if (getContext() == null) return;
        Integer backgroundColor = mThemeManager.getColor("popup_backgroundColor");
        mView.setBackgroundColor(backgroundColor);

        mThemeManager.applyTheme(mCloseButton, "popup_closeButtonImage", "popup_closeButtonImageColor");

        Integer contentBackgroundColor = mThemeManager.getColor("popup_content_backgroundColor");
        ((GradientDrawable) mContentContainer.getBackground()).setColor(contentBackgroundColor);

        mThemeManager.applyTheme(mContentHeaderTitle, "popup_content_header_titleFont", "popup_content_header_titleColor", "popup_content_header_titleSize", true);
        mThemeManager.applyTheme(mContentTitle, "popup_content_subtitleFont", "popup_content_subtitleColor", "popup_content_subtitleSize", false);
        mThemeManager.applyTheme(mContentMessage, "popup_content_messageFont", "popup_content_messageColor", "popup_content_messageSize", false);

        Integer ctaButtonBackgroundColor = mThemeManager.getColor("popup_ctaButton_primary_backgroundColor");
        mPrimaryCtaButton.setBackgroundColor(ctaButtonBackgroundColor);

        mThemeManager.applyTheme(mPrimaryCtaButton, "popup_ctaButton_primary_textFont", "popup_ctaButton_primary_textColor", "popup_ctaButton_primary_textSize", true);
    }

    @Override
    public void renderViewModel(PopUpViewModel popUpViewModel)
    {
        // Upper-casing is set by a theme boolean for each text: "popup_content_header_titleCaps"
        // for the header and "popup_content_titleCaps" for the subtitle. The message is never
        // upper-cased, and both the subtitle and the message take the app name as a format
        // argument.
        boolean headerCaps = mThemeManager.getBoolean("popup_content_header_titleCaps");
        String headerTitle = getString(R.string.background_location_disclosure_title);
        headerTitle = headerCaps ? headerTitle.toUpperCase() : headerTitle;
        mContentHeaderTitle.setText(headerTitle);

        boolean subTitleCaps = mThemeManager.getBoolean("popup_content_titleCaps");
        String subTitle = getString(R.string.background_location_disclosure_header, popUpViewModel.getAppName());
        subTitle = subTitleCaps ? subTitle.toUpperCase() : subTitle;
        mContentTitle.setText(subTitle);
        mContentTitle.setVisibility(View.VISIBLE);

        String message = getString(R.string.background_location_disclosure_message, popUpViewModel.getAppName());
        mContentMessage.setText(message);

        // The close button and the primary CTA share the same behaviour: the pop-up is closed
        // first and then the primary CTA type is performed, so dismissing with the close button
        // still runs the primary action. When no presenter is found the click does nothing.
        mCloseButton.setOnClickListener(view -> {
            PopUpPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.closePopUp();
                presenter.performCallToAction(popUpViewModel.getPrimaryCtaViewModel().getType());
            }
        });

        // The label comes from a fixed string resource and not from the CTA view model.
        mPrimaryCtaButton.setText(getString(R.string.notificationPopUp_iGetIt));
        mPrimaryCtaButton.setOnClickListener(view -> {
            PopUpPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.closePopUp();
                presenter.performCallToAction(popUpViewModel.getPrimaryCtaViewModel().getType());
            }
        });
        mPrimaryCtaButton.setVisibility(View.VISIBLE);

        mContentImage.setImageDrawable(mThemeManager.getDrawable("popup_content_icon", "popup_content_iconColor"));
    }

    private PopUpPresenter getPresenter()
    {
        // Returns null when the fragment has no arguments or is not attached to an activity. The
        // casts assume the host is a MainActivity and the registered presenter is a
        // PopUpPresenter.
        Bundle args = getArguments();
        MainActivity activity = (MainActivity) getActivity();
        if (args != null && activity != null)
            return (PopUpPresenter) activity.getPresenter(args.getString("modulePresenterTag"));
        return null;
    }
}

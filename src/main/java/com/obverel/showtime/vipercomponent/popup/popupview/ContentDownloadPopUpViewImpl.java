/*
 * Shows a pop-up offering the tour download, with the app's name, the size of the tour files, a
 * themed icon and an OK button. onCreateView inflates the layout and finds the views.
 * onActivityCreated injects the theme manager and themes them, and only then can the presenter
 * fill the view through renderViewModel. The view holds no presenter reference: each click looks
 * the presenter up on MainActivity by the "modulePresenterTag" argument, so a click while detached
 * does nothing.
 */
package com.obverel.showtime.vipercomponent.popup.popupview;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

/**
 * Offers the download of the tour media, telling how many megabytes are still missing.
 */
public class ContentDownloadPopUpViewImpl extends TransitionAnimatorFragment implements PopUpView {

    /**
     * Injected in onActivityCreated and null before it, so neither applyTheme nor renderViewModel,
     * which reads the icon through it, can run earlier.
     */
    @Inject
    ThemeManager mThemeManager;

    /**
     * The inflated root, kept so applyTheme can color its background.
     */
    private View mView;
    private ImageView mCloseButton;
    private ViewGroup mContentContainer;
    private CustomFontTextView mContentHeaderTitle;
    private ImageView mContentImage;
    private CustomFontTextView mContentTitle;
    private CustomFontTextView mContentMessage;
    private CustomFontTextView mPrimaryCtaButton;

    /**
     * The arguments must hold "modulePresenterTag".
     */
    public static ContentDownloadPopUpViewImpl newInstance(Bundle args) {
        // The caller's arguments are copied into a fresh Bundle, so later puts into the caller's
        // own Bundle don't reach this fragment.
        ContentDownloadPopUpViewImpl fragment = new ContentDownloadPopUpViewImpl();
        Bundle bundle = new Bundle();
        bundle.putAll(args);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_popup_content_download, container, false);

        mCloseButton = mView.findViewById(R.id.close_button);
        mContentContainer = mView.findViewById(R.id.popup_container);
        mContentHeaderTitle = mView.findViewById(R.id.content_header_title);
        mContentImage = mView.findViewById(R.id.content_image);
        mContentTitle = mView.findViewById(R.id.content_title);
        mContentMessage = mView.findViewById(R.id.content_message);
        mPrimaryCtaButton = mView.findViewById(R.id.primary_cta_button);

        // Close only asks the presenter to close; the fragment never removes itself.
        mCloseButton.setOnClickListener(v -> {
            PopUpPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.closePopUp();
            }
        });
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);
        // Theming must follow injection, since applyTheme reads mThemeManager, and it relies on
        // the views found in onCreateView, which runs before this.
        applyTheme();
    }

    private void applyTheme() {
        // The layout must give the container a GradientDrawable background, or the cast below
        // throws a ClassCastException.
        mView.setBackgroundColor(mThemeManager.getColor("popup_backgroundColor"));
        mThemeManager.applyTheme(mCloseButton, "popup_closeButtonImage", "popup_closeButtonImageColor");
        ((GradientDrawable) mContentContainer.getBackground()).setColor(mThemeManager.getColor("popup_content_backgroundColor"));
        mThemeManager.applyTheme(mContentHeaderTitle, "popup_content_header_titleFont", "popup_content_header_titleColor", "popup_content_header_titleSize", true);
        mThemeManager.applyTheme(mContentTitle, "popup_content_subtitleFont", "popup_content_subtitleColor", "popup_content_subtitleSize", false);
        mThemeManager.applyTheme(mContentMessage, "popup_content_messageFont", "popup_content_messageColor", "popup_content_messageSize", false);
        mPrimaryCtaButton.setBackgroundColor(mThemeManager.getColor("popup_ctaButton_primary_backgroundColor"));
        mThemeManager.applyTheme(mPrimaryCtaButton, "popup_ctaButton_primary_textFont", "popup_ctaButton_primary_textColor", "popup_ctaButton_primary_textSize", true);
    }

    @Override
    public void renderViewModel(PopUpViewModel viewModel) {
        // The header comes from a string resource, so the model's headerTitle, description, image
        // and visibility flags play no part in this view.
        mContentHeaderTitle.setText(getString(R.string.tour_moreinfo));
        mContentTitle.setText(viewModel.getAppName());
        // tourFilesDimension is shown as given with " MB" appended: "120" reads "120 MB", and a
        // null value reads "null MB".
        mContentMessage.setText(viewModel.getTourFilesDimension() + " MB");
        // The icon is fetched and tinted on every render, not in applyTheme.
        mContentImage.setImageDrawable(mThemeManager.getDrawable("popup_content_icon", "popup_content_iconColor"));

        // Only the primary CTA's presence counts: its title is ignored for the platform's OK
        // string, and the secondary CTA is never shown.
        if (viewModel.getPrimaryCtaViewModel() != null) {
            mPrimaryCtaButton.setText(android.R.string.ok);
            mPrimaryCtaButton.setVisibility(View.VISIBLE);
            // The listener captures this view model; the next render replaces it, so a click acts
            // on the latest model.
            mPrimaryCtaButton.setOnClickListener(v -> {
                PopUpPresenter presenter = getPresenter();
                if (presenter != null) {
                    // The close request comes before the action, both on the same presenter found
                    // for this click.
                    presenter.closePopUp();
                    presenter.performCallToAction(viewModel.getPrimaryCtaViewModel().getType());
                }
            });
        } else {
            // GONE also frees the button's space in the layout.
            mPrimaryCtaButton.setVisibility(View.GONE);
        }
    }

    /**
     * Resolved on each call from MainActivity's registry by tag. It is null without arguments or
     * while detached. The host must be a MainActivity, and the tag must map to a PopUpPresenter,
     * or a cast throws.
     */
    private PopUpPresenter getPresenter() {
        Bundle args = getArguments();
        MainActivity activity = (MainActivity) getActivity();
        if (args != null && activity != null) {
            return (PopUpPresenter) activity.getPresenter(args.getString("modulePresenterTag"));
        }
        return null;
    }
}

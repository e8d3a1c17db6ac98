/*
 * Shows the terms-of-service pop-up and reports the user's choices to the presenter. onCreateView
 * inflates the views and wires the privacy policy link. onActivityCreated injects the resource and
 * theme managers and themes the views, and only after that may the presenter call renderViewModel.
 * renderViewModel fills the texts, image and push box from the model. Each CTA goes through
 * renderCta, whose CONTINUE click reads both checkboxes at that moment and sends their state in a
 * Bundle. Every click resolves the presenter by the "modulePresenterTag" argument and does nothing
 * while detached.
 */
package com.obverel.showtime.vipercomponent.popup.popupview;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.view.animator.TransitionAnimatorFragment;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.popup.PopUpPresenter;
import com.obverel.showtime.vipercomponent.popup.PopUpView;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpCtaViewModel;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpViewModel;

import javax.inject.Inject;

/**
 * Terms-of-service pop-up: the terms, a box to accept them, a box to accept pushes when the
 * campaign add-on is on, the privacy policy link, and continue or log out. It has no close button.
 */
public class TosPopUpViewImpl extends TransitionAnimatorFragment implements PopUpView {

    /**
     * Gives the privacy link its label; injected with the theme manager in onActivityCreated.
     */
    @Inject
    ResourceManager mResourceManager;

    @Inject
    ThemeManager mThemeManager;

    private View mView;
    private ViewGroup mContentContainer;
    private CustomFontTextView mContentHeaderTitle;
    private ImageView mContentImage;
    private CustomFontTextView mContentTitle;
    private CustomFontTextView mContentSubtitle;
    private WebView mContentMessage;
    /**
     * The view model never sets these boxes; they are read only when CONTINUE is clicked.
     */
    private CheckBox mTosCheckbox;
    private CheckBox mPushCheckbox;
    /**
     * Asks the presenter to show the policy; the pop-up itself stays open.
     */
    private CustomFontTextView mPrivacyPolicyButton;
    private CustomFontTextView mPrimaryCtaButton;
    private CustomFontTextView mSecondaryCtaButton;

    /**
     * The arguments must hold "modulePresenterTag".
     */
    public static TosPopUpViewImpl newInstance(Bundle args) {
        TosPopUpViewImpl fragment = new TosPopUpViewImpl();
        // A copy of the caller's arguments, so later puts into the caller's Bundle don't reach the
        // fragment.
        Bundle bundle = new Bundle();
        bundle.putAll(args);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mView = inflater.inflate(R.layout.fragment_popup_tos, container, false);

        mContentContainer = mView.findViewById(R.id.popup_container);
        mContentHeaderTitle = mView.findViewById(R.id.content_header_title);
        mContentImage = mView.findViewById(R.id.content_image);
        mContentTitle = mView.findViewById(R.id.content_title);
        mContentSubtitle = mView.findViewById(R.id.content_subtitle);
        mContentMessage = mView.findViewById(R.id.content_message);
        mTosCheckbox = mView.findViewById(R.id.tos_checkbox);
        mPushCheckbox = mView.findViewById(R.id.push_checkbox);
        mPrivacyPolicyButton = mView.findViewById(R.id.privacy_policy_button);
        mPrimaryCtaButton = mView.findViewById(R.id.primary_cta_button);
        mSecondaryCtaButton = mView.findViewById(R.id.secondary_cta_button);

        mPrivacyPolicyButton.setOnClickListener(v -> {
            PopUpPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.performShowPrivacyPolicy();
            }
        });
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);
        // Must follow injection, as applyTheme reads mThemeManager.
        applyTheme();
    }

    /**
     * The container's background must be a GradientDrawable or the cast throws. The privacy link
     * borrows the message's font, color and size keys.
     */
    private void applyTheme() {
        mView.setBackgroundColor(mThemeManager.getColor("popup_backgroundColor"));
        ((GradientDrawable) mContentContainer.getBackground()).setColor(mThemeManager.getColor("popup_content_backgroundColor"));
        mThemeManager.applyTheme(mContentHeaderTitle, "popup_content_header_titleFont", "popup_content_header_titleColor", "popup_content_header_titleSize", true);
        mThemeManager.applyTheme(mContentTitle, "popup_content_titleFont", "popup_content_titleColor", "popup_content_titleSize", false);
        mThemeManager.applyTheme(mContentSubtitle, "popup_content_subtitleFont", "popup_content_subtitleColor", "popup_content_subtitleSize", false);
        mThemeManager.applyTheme(mPrivacyPolicyButton, "popup_content_messageFont", "popup_content_messageColor", "popup_content_messageSize", false);
        mPrimaryCtaButton.setBackgroundColor(mThemeManager.getColor("popup_ctaButton_primary_backgroundColor"));
        mThemeManager.applyTheme(mPrimaryCtaButton, "popup_ctaButton_primary_textFont", "popup_ctaButton_primary_textColor", "popup_ctaButton_primary_textSize", true);
        mSecondaryCtaButton.setBackgroundColor(mThemeManager.getColor("popup_ctaButton_secondary_backgroundColor"));
        mThemeManager.applyTheme(mSecondaryCtaButton, "popup_ctaButton_secondary_textFont", "popup_ctaButton_secondary_textColor", "popup_ctaButton_secondary_textSize", true);
    }

    @Override
    public void renderViewModel(PopUpViewModel viewModel) {
        mContentHeaderTitle.setText(viewModel.getHeaderTitle());
        mContentTitle.setText(viewModel.getTitle());
        mContentTitle.setVisibility(viewModel.isShowTitle() ? View.VISIBLE : View.GONE);
        mContentSubtitle.setText(viewModel.getSubtitle());
        mContentSubtitle.setVisibility(viewModel.isShowSubtitle() ? View.VISIBLE : View.GONE);
        // A null description becomes an empty HTML page, since the WebView is given "" instead.
        mContentMessage.loadDataWithBaseURL(null, viewModel.getDescription() == null ? "" : viewModel.getDescription(),
                "text/html", "utf-8", null);
        // The label comes from the resource manager under "privacyPolicy_title", not from the
        // model.
        mPrivacyPolicyButton.setText(mResourceManager.getString("privacyPolicy_title"));

        // Unlike the push pop-up, the image needs both the flag and a non-null URL; either missing
        // hides it.
        if (viewModel.isShowImage() && viewModel.getImageUrl() != null) {
            mContentImage.setVisibility(View.VISIBLE);
            Glide.with(getActivity().getApplicationContext()).load(viewModel.getImageUrl()).into(mContentImage);
        } else {
            mContentImage.setVisibility(View.GONE);
        }

        // The box is only hidden, never unchecked, so its state can outlive a hide; renderCta
        // masks it with the same flag.
        mPushCheckbox.setVisibility(viewModel.isShowPushCheckbox() ? View.VISIBLE : View.GONE);

        // The show-push flag is passed by value, so each listener keeps the one from this render.
        renderCta(mPrimaryCtaButton, viewModel.getPrimaryCtaViewModel(), viewModel.isShowPushCheckbox());
        renderCta(mSecondaryCtaButton, viewModel.getSecondaryCtaViewModel(), viewModel.isShowPushCheckbox());
    }

    /**
     * CONTINUE hands over whether the terms are accepted, and the push choice: the box's state
     * when it is shown, otherwise false.
     */
    private void renderCta(CustomFontTextView button, PopUpCtaViewModel cta, boolean showPushCheckbox) {
        // A null CTA hides its button, so a model with only a primary CTA shows a single button.
        if (cta == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(cta.getTitle());
        button.setVisibility(View.VISIBLE);
        // Each render replaces the listener, so clicks use the latest CTA and flag.
        button.setOnClickListener(v -> {
            PopUpPresenter presenter = getPresenter();
            if (presenter == null) {
                return;
            }
            // Only CONTINUE carries data; any other type, such as LOGOUT, is sent without it.
            if (cta.getType() == PopUpCtaViewModel.Type.CONTINUE) {
                Bundle data = new Bundle();
                data.putBoolean("tosAccepted", mTosCheckbox.isChecked());
                // Example: push box checked but hidden gives false; shown and checked gives true;
                // shown and unchecked gives false.
                data.putBoolean("ProfilePushAccepted", showPushCheckbox && mPushCheckbox.isChecked());
                // The presenter must read these exact keys, "tosAccepted" and
                // "ProfilePushAccepted", from the Bundle.
                presenter.performCallToAction(cta.getType(), data);
            } else {
                presenter.performCallToAction(cta.getType());
            }
        });
    }

    /**
     * Resolved on each click from MainActivity by tag; null without arguments or while detached,
     * and the casts need a MainActivity host and a PopUpPresenter under the tag.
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

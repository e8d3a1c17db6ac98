/*
 * Shows the pop-up of a received push. onCreateView inflates and finds the views.
 * onActivityCreated injects the theme and analytics managers, themes the views and tracks the
 * screen, and only after that may the presenter call renderViewModel. Title, subtitle and image
 * obey the model's show flags. The description is rendered as HTML in a WebView, and the picture
 * is loaded by Glide. Clicks look the presenter up by the "modulePresenterTag" argument, and
 * nothing happens while detached.
 */
package com.obverel.showtime.vipercomponent.popup.popupview;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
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

/**
 * Pop-up of a received push: its picture, the pushed card's title and the message, with a button
 * that opens the card or only closes.
 */
public class PushPopUpViewImpl extends TransitionAnimatorFragment implements PopUpView {

    /**
     * Injected in onActivityCreated; null until then.
     */
    @Inject
    ThemeManager mThemeManager;

    /**
     * Injected with the theme manager; used only for the screen view.
     */
    @Inject
    AnalyticsManager mAnalyticsManager;

    private View mView;
    private ImageView mCloseButton;
    private ViewGroup mContentContainer;
    private CustomFontTextView mContentHeaderTitle;
    private ImageView mContentImage;
    private CustomFontTextView mContentTitle;
    private CustomFontTextView mContentSubtitle;
    /**
     * A WebView rather than a text view, so the description can carry HTML.
     */
    private WebView mContentMessage;
    private CustomFontTextView mPrimaryCtaButton;

    /**
     * The arguments must hold "modulePresenterTag".
     */
    public static PushPopUpViewImpl newInstance(Bundle args) {
        PushPopUpViewImpl fragment = new PushPopUpViewImpl();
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
        mView = inflater.inflate(R.layout.fragment_popup_push, container, false);

        mCloseButton = mView.findViewById(R.id.close_button);
        mContentContainer = mView.findViewById(R.id.popup_container);
        mContentHeaderTitle = mView.findViewById(R.id.content_header_title);
        mContentImage = mView.findViewById(R.id.content_image);
        mContentTitle = mView.findViewById(R.id.content_title);
        mContentSubtitle = mView.findViewById(R.id.content_subtitle);
        mContentMessage = mView.findViewById(R.id.content_message);
        mPrimaryCtaButton = mView.findViewById(R.id.primary_cta_button);

        // Close only asks the presenter; the fragment never removes itself.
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
        // Injection has to come first, because applyTheme and the tracking call read the injected
        // fields.
        applyTheme();
        // Tracked each time onActivityCreated runs, which includes each recreation of the
        // activity.
        mAnalyticsManager.trackScreen(getActivity(), "Push Pop-Up");
    }

    private void applyTheme() {
        // The message WebView gets no theme here; its look comes from the HTML. The container's
        // background must be a GradientDrawable or the cast throws.
        mView.setBackgroundColor(mThemeManager.getColor("popup_backgroundColor"));
        mThemeManager.applyTheme(mCloseButton, "popup_closeButtonImage", "popup_closeButtonImageColor");
        ((GradientDrawable) mContentContainer.getBackground()).setColor(mThemeManager.getColor("popup_content_backgroundColor"));
        mThemeManager.applyTheme(mContentHeaderTitle, "popup_content_header_titleFont", "popup_content_header_titleColor", "popup_content_header_titleSize", true);
        mThemeManager.applyTheme(mContentTitle, "popup_content_titleFont", "popup_content_titleColor", "popup_content_titleSize", false);
        mThemeManager.applyTheme(mContentSubtitle, "popup_content_subtitleFont", "popup_content_subtitleColor", "popup_content_subtitleSize", false);
        mPrimaryCtaButton.setBackgroundColor(mThemeManager.getColor("popup_ctaButton_primary_backgroundColor"));
        mThemeManager.applyTheme(mPrimaryCtaButton, "popup_ctaButton_primary_textFont", "popup_ctaButton_primary_textColor", "popup_ctaButton_primary_textSize", true);
    }

    @Override
    public void renderViewModel(PopUpViewModel viewModel) {
        mContentHeaderTitle.setText(viewModel.getHeaderTitle());
        mContentTitle.setText(viewModel.getTitle());
        // Text and visibility are set independently: a title with showTitle false is set but stays
        // hidden.
        mContentTitle.setVisibility(viewModel.isShowTitle() ? View.VISIBLE : View.GONE);
        mContentSubtitle.setText(viewModel.getSubtitle());
        mContentSubtitle.setVisibility(viewModel.isShowSubtitle() ? View.VISIBLE : View.GONE);
        // A null base URL with the "text/html" type and utf-8 renders the description as a page; a
        // null description becomes an empty page.
        mContentMessage.loadDataWithBaseURL(null, viewModel.getDescription() == null ? "" : viewModel.getDescription(),
                "text/html", "utf-8", null);

        // Only showImage decides; imageUrl goes to Glide as it is.
        if (viewModel.isShowImage()) {
            mContentImage.setVisibility(View.VISIBLE);
            // Glide is bound to the application context, so the request follows the application's
            // lifecycle, not the fragment's.
            Glide.with(getActivity().getApplicationContext()).load(viewModel.getImageUrl()).into(mContentImage);
        } else {
            mContentImage.setVisibility(View.GONE);
        }

        if (viewModel.getPrimaryCtaViewModel() != null) {
            // Unlike the download pop-up, the label is the CTA's own title.
            mPrimaryCtaButton.setText(viewModel.getPrimaryCtaViewModel().getTitle());
            mPrimaryCtaButton.setVisibility(View.VISIBLE);
            // Captures this view model; a later render replaces the listener.
            mPrimaryCtaButton.setOnClickListener(v -> {
                PopUpPresenter presenter = getPresenter();
                if (presenter != null) {
                    // The pop-up is not closed here; what follows the action is left to the
                    // presenter.
                    presenter.performCallToAction(viewModel.getPrimaryCtaViewModel().getType());
                }
            });
        } else {
            // The secondary CTA has no button in this view, so only the primary one can show.
            mPrimaryCtaButton.setVisibility(View.GONE);
        }
    }

    /**
     * Looked up on each click from MainActivity by tag; null without arguments or while detached.
     * Both casts need the host to be a MainActivity and the tag to map to a PopUpPresenter.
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

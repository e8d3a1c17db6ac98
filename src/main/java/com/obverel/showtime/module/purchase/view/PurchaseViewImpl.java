/*
 * Shows a payment page inside a WebView under a themed toolbar and hands navigation decisions back
 * to the purchase presenter. onCreateView inflates the layout and caches the views.
 * onActivityCreated then injects the ThemeManager and styles the toolbar, and renderViewModel sets
 * the title, configures the WebView and loads the payment URL, so these must run in that order.
 * Link taps go through manageUrlLoading: PDF links are passed out to the presenter, and other
 * links raise a progress dialog that the chrome client dismisses when loading reaches 100. The
 * cancel button and the back key both route to the presenter's cancelPurchase, and the presenter
 * is looked up on the hosting MainActivity each time rather than stored.
 */
package com.obverel.showtime.module.purchase.view;

import android.graphics.drawable.GradientDrawable;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontAutofitTextView;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.view.animator.TransitionAnimatorFragment;
import com.obverel.showtime.module.purchase.presenter.PurchasePresenter;
import com.obverel.showtime.module.purchase.view.model.PurchaseViewModel;
import com.obverel.showtime.service.theme.ThemeManager;

import javax.inject.Inject;

public class PurchaseViewImpl extends TransitionAnimatorFragment implements PurchaseView {

    @Inject
    ThemeManager mThemeManager;

    private WebView mWebView;
    private FrameLayout mWebViewContainer;
    private View mViewContainer;
	/**
	 * Read from the theme in initToolbar and null until then, so if renderViewModel ran earlier,
	 * unboxing it in the ternary would throw a NullPointerException.
	 */
	private Boolean mTitleCapsEnabled;

    private View mToolbarLayout;
    private CustomFontTextView mToolbarTitle;
    private CustomFontAutofitTextView mToolbarUserBadge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        mViewContainer = inflater.inflate(R.layout.fragment_purchase, container, false);

        mWebViewContainer = (FrameLayout) mViewContainer.findViewById(R.id.web_view_container);
        mWebView = (WebView) mViewContainer.findViewById(R.id.web_view);
        mToolbarLayout = mViewContainer.findViewById(R.id.toolbar_layout);
        mToolbarUserBadge = mViewContainer.findViewById(R.id.toolbar_user_badge);

        return mViewContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Initialise the dependency injection.
        ((Application)getActivity().getApplication()).getComponent().inject(this);

        // initToolbar reads mThemeManager, so it has to come after the injection above; calling it
        // first would dereference a null field.
        initToolbar();
    }

    private void initToolbar() {
        mViewContainer.setBackgroundColor(mThemeManager.getColor("purchase_backgroundColor"));
        mWebViewContainer.setBackgroundColor(mThemeManager.getColor("purchase_backgroundColor"));

        mToolbarTitle = mToolbarLayout.findViewById(R.id.toolbar_title);
        CustomFontTextView closeButton = mToolbarLayout.findViewById(R.id.close_button);
        View toolbarLine = mToolbarLayout.findViewById(R.id.toolbar_line);

        mToolbarLayout.setBackgroundColor(mThemeManager.getColor("purchase_navigationBar_backgroundColor"));
		// Stored for renderViewModel, which uppercases the toolbar title when this flag is set.
		mTitleCapsEnabled= mThemeManager.getBoolean("purchase_navigationBar_titleCaps");

        mThemeManager.applyTheme(
                mToolbarTitle,
                "purchase_navigationBar_titleFont",
                "purchase_navigationBar_titleColor",
                "purchase_navigationBar_titleSize");
        mToolbarTitle.setVisibility(View.VISIBLE);

        mThemeManager.applyTheme(
                closeButton,
                "purchase_receipt_navigationBar_cancelButton_textFont",
                "purchase_receipt_navigationBar_cancelButton_textColor",
                "purchase_receipt_navigationBar_cancelButton_textSize");
        closeButton.setText(R.string.common_cancel);
        closeButton.setVisibility(View.VISIBLE);

        toolbarLine.setBackgroundColor(mThemeManager.getColor("purchase_navigationBar_lineColor"));
        toolbarLine.setVisibility(View.VISIBLE);

        // Tapping the toolbar cancel button behaves like the back key: both end in cancelPurchase
        // and its presenter call.
        closeButton.setOnClickListener(v -> cancelPurchase());

        // The user badge gets an oval background filled with the chat badge color, and its number
        // text is styled with the chat badge font, color and size below.
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.OVAL);
        shapeDrawable.setColor(mThemeManager.getColor("chat_badge_backgroundColor").intValue());
        mToolbarUserBadge.setBackground(shapeDrawable);

        mThemeManager.applyTheme(
                mToolbarUserBadge,
                "chat_badge_numberTextFont",
                "chat_badge_numberTextColor",
                "chat_badge_numberTextSize");
    }

    @Override
    public void renderViewModel(PurchaseViewModel viewModel) {
        // The factory's create(String) already uppercases the title under the same theme key, and
        // uppercasing an uppercase title again changes nothing.
        mToolbarTitle.setText(mTitleCapsEnabled ?
                                        viewModel.getToolbarTitle().toUpperCase() :
                                        viewModel.getToolbarTitle());

        // The page is fitted to the screen width through overview mode with a wide viewport,
        // JavaScript runs, and pinch zoom works without the on-screen zoom buttons.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        // A new client is installed on every renderViewModel call and replaces any earlier one.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Older string-based callback; both overloads funnel into manageUrlLoading, so
                // behavior does not depend on which one the WebView invokes.
                return manageUrlLoading(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A request without a URL is treated as an empty string, which falls to the
                // presenter branch in manageUrlLoading.
                return manageUrlLoading(request.getUrl() != null ? request.getUrl().toString() : "");
            }

            // Returning true tells the WebView not to load the URL itself; for PDF links the
            // result is always true, and otherwise the presenter's showReceiptByUrl result
            // decides.
            private boolean manageUrlLoading(String url) {
                // Example: a link ending in "receipt.pdf" goes to showExternalUrl, but one ending
                // in ".PDF" does not match, since endsWith is case sensitive.
                if (!TextUtils.isEmpty(url) && url.endsWith(".pdf")) {
                    getPresenter().showExternalUrl(url);
                    return true;
                } else {
                    // The progress dialog is shown before the presenter decides, so it also
                    // appears for URLs the WebView then loads itself; onProgressChanged dismisses
                    // it at 100.
                    getPresenter().showProgressDialog();
                    return getPresenter().showReceiptByUrl(url);
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                String url = "";
                String issuedBy = "";

                SslCertificate certificate = error.getCertificate();
                if (certificate != null) {
                    SslCertificate.DName issuedByDName = certificate.getIssuedBy();
                    String cNameIssuedBy = issuedByDName != null ? issuedByDName.getCName() : "";
                    SslCertificate.DName issuedToDName = certificate.getIssuedTo();
                    url = issuedToDName != null ? issuedToDName.getCName() : "";
                    issuedBy = cNameIssuedBy;
                }

                String message = String.format(getString(R.string.cardDetail_ticketDialogSslMessage),
                    issuedBy, url);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(message);
                builder.setPositiveButton(R.string.common_ok, (dialog, which) -> {
                    dialog.dismiss();
                    handler.proceed();
                });
                builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                    handler.cancel();
                    dialog.dismiss();
                    if (view.canGoBack()) {
                        view.goBack();
                    } else {
                        getActivity().onBackPressed();
                    }
                });
                builder.setCancelable(false);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only the final value 100 closes the dialog; intermediate progress values are
                // ignored.
                if (newProgress == 100) {
                    dismissProgressDialog();
                }
            }
        });

        // Loading starts only after both clients are set, so callbacks for the first page already
        // reach them.
        mWebView.loadUrl(viewModel.getPaymentUrl());
    }

    @Override
    public void stopWebViewLoading() {
        // Stops the load in progress; the WebView and its current content stay in place.
        mWebView.stopLoading();
    }

    /**
     * Forwards to the presenter, which owns the progress dialog opened in manageUrlLoading.
     */
    private void dismissProgressDialog() {
        getPresenter().dismissProgressDialog();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a presenter was found and told to cancel, so the back key counts
        // as handled only in that case.
        return cancelPurchase();
    }

    private boolean cancelPurchase() {
        // No presenter registered under PurchasePresenter.TAG means there is nothing to cancel.
        if (getPresenter() != null) {
            getPresenter().cancelPurchase();
            return true;
        } else {
            return false;
        }
    }

    private PurchasePresenter getPresenter() {
        // Looked up anew on each call; the cast requires the fragment to be attached to a
        // MainActivity, and getActivity() is null once the fragment is detached.
        return (PurchasePresenter) ((MainActivity) getActivity()).getPresenter(PurchasePresenter.TAG);
    }
}

/*
 * Shows a web page full screen under a themed toolbar, with a title, a close button and a loading
 * progress bar. newInstance stores the title and URL under ARG_TITLE and ARG_URL. onCreateView
 * inflates the layout, configures the WebView and attaches clients for progress and SSL errors.
 * onActivityCreated then injects the ThemeManager, themes the views, sets the title and loads the
 * URL. So both must run in that order before the page appears. An SSL error pauses loading behind
 * a modal dialog that either proceeds or cancels and backs out of the page.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview;

import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.service.theme.ThemeManager;

import javax.inject.Inject;

public class CardDetailWebView extends Fragment {

    // region Constants

    public static final String TAG = CardDetailWebView.class.getSimpleName();

    /**
     * Argument keys read in onActivityCreated: ARG_TITLE for the toolbar text and ARG_URL for the
     * page to load.
     */
    public static final String ARG_TITLE = "title";
    public static final String ARG_URL = "url";

    // endregion

    // region Instance Fields

    @Inject
    ThemeManager mThemeManager;

    /**
     * View references bound in onCreateView and used by the clients and by onActivityCreated
     * afterwards.
     */
    private ProgressBar mProgressBar;
    private View mWebViewContainer;
    private WebView mWebView;
    private View mToolbar;
    private CustomFontTextView mToolbarTitle;
    private ImageView mToolbarLine;
    private CustomFontTextView mCloseButton;
    private View mView;

    // endregion

    // region CardDetailWebView

    public static CardDetailWebView newInstance(Bundle args) {
        CardDetailWebView cardDetailWebView = new CardDetailWebView();

        // Copies the caller's entries into a new Bundle, so entries the caller adds to its own
        // Bundle later don't reach the fragment.
        Bundle arguments = new Bundle();
        arguments.putAll(args);
        cardDetailWebView.setArguments(arguments);
        return cardDetailWebView;
    }

    // endregion

    // region Fragment Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_web_page, container, false);
        mProgressBar = mView.findViewById(R.id.progress_bar);
        mWebViewContainer = mView.findViewById(R.id.web_view_container);
        mWebView = mView.findViewById(R.id.web_view);
        mToolbar = mView.findViewById(R.id.toolbar);
        mToolbarTitle = mView.findViewById(R.id.toolbar_title);
        mToolbarLine = mView.findViewById(R.id.toolbar_line);
        mCloseButton = mView.findViewById(R.id.close_button);

        // Wide viewport with overview mode fits the page to the screen width. Zoom works by
        // gesture while the on-screen zoom buttons stay hidden. JavaScript and DOM storage are on
        // for pages that need them.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgressBar();
            }

            // Loads the link in this same WebView and returns true, so link navigation stays
            // inside the screen instead of going to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                // Loading stays paused until the dialog's buttons call proceed or cancel on the
                // handler.
                showSslErrorDialog(view, handler, error);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar tracks progress from 0 to 100. Reaching 100 hides it even if
                // onPageFinished has not fired, and a later second hide only posts another GONE.
                mProgressBar.setProgress(newProgress);
                if(newProgress == 100) {
                    hideProgressBar();
                }
            }
        });

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((Application)getActivity().getApplication()).getComponent().inject(this);


        mView.setBackgroundColor(mThemeManager.getColor("webPage_backgroundColor"));
        mWebViewContainer.setBackgroundColor(mThemeManager.getColor("webPage_backgroundColor"));
        mWebView.setBackgroundColor(mThemeManager.getColor("webPage_backgroundColor"));

        mToolbar.setBackgroundColor(mThemeManager.getColor("webPage_navigationBar_backgroundColor"));
        mToolbarLine.setBackgroundColor(mThemeManager.getColor("webPage_navigationBar_lineColor"));
        mToolbarLine.setVisibility(View.VISIBLE);

        mThemeManager.applyTheme(mToolbarTitle, "webPage_navigationBar_titleFont", "webPage_navigationBar_titleColor", "webPage_navigationBar_titleSize", true);
        mThemeManager.applyTheme(mCloseButton, "webPage_navigationBar_closeButton_textFont", "webPage_navigationBar_closeButton_textColor", "webPage_navigationBar_closeButton_textSize");
        mCloseButton.setOnClickListener(view -> close());
        mCloseButton.setVisibility(View.VISIBLE);

        // With titleCaps true, a title such as "Tickets" is shown as "TICKETS".
        boolean titleCaps = mThemeManager.getBoolean("webPage_navigationBar_titleCaps");
        // Missing arguments fall back to an empty title.
        String title = getArguments() == null ? "" : getArguments().getString(ARG_TITLE);
        mToolbarTitle.setText(titleCaps ? title.toUpperCase() : title);
        mToolbarTitle.setVisibility(View.VISIBLE);

        mWebView.loadUrl(getArguments().getString(ARG_URL));
    }

    // endregion

    // region Private Methods

    private void hideProgressBar() {
        // Hiding is posted 100 ms later, so the bar stays visible briefly at full progress before
        // it disappears.
        mProgressBar.postDelayed(() -> mProgressBar.setVisibility(View.GONE), 100);
    }

    /**
     * Builds the message from the certificate's issuer and subject common names. Each name becomes
     * an empty string when the certificate or that name is absent, and the two values fill the
     * string resource's format in that order.
     */
    private void showSslErrorDialog(WebView view, final SslErrorHandler handler, SslError error) {
        String message;
        SslCertificate sslCertificate = error.getCertificate();
        String issuedBy = "";
        String issuedTo = "";
        if (sslCertificate != null) {
            SslCertificate.DName issedByDName = sslCertificate.getIssuedBy();
            issuedBy = issedByDName != null ? issedByDName.getCName() : "";
            SslCertificate.DName issedToDName = sslCertificate.getIssuedTo();
            issuedTo = issedToDName != null ? issedToDName.getCName() : "";
        }
        message = String.format(getString(R.string.cardDetail_ticketDialogSslMessage), issuedBy, issuedTo);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);

        // OK continues loading despite the certificate error.
        builder.setPositiveButton(R.string.Ok, (dialog, which) ->{
            dialog.dismiss();
            handler.proceed();
        });

        // Cancel stops the load, then steps back in the WebView history when it can, otherwise
        // leaves the screen.
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            handler.cancel();
            dialog.dismiss();

            if (view.canGoBack()) {
                view.goBack();
            } else {
                close();
            }
        });

        // Not cancelable, so the dialog can't be dismissed without one of the buttons settling the
        // handler.
        builder.setCancelable(false);
        builder.create().show();
    }

    private void close() {
        // Closing is delegated to the activity's back handling, so the hosting activity decides
        // what leaving this screen does.
        getActivity().onBackPressed();
    }

    // endregion

}

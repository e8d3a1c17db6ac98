/*
 * Shows HTML privacy-policy text in a WebView inside a fragment with a themed toolbar and close
 * button. newInstance stores the HTML under PRIVACY_POLICY in the arguments. onCreateView inflates
 * the page and wires the progress bar to page-load events. onActivityCreated then injects the
 * ThemeManager, themes the toolbar, title and backgrounds, and loads the HTML. Closing hands
 * control back to MainActivity, which must be the hosting activity.
 */
package com.obverel.showtime.common.view.privacypolicy;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.service.theme.ThemeManager;

import javax.inject.Inject;

public class PrivacyPolicyView extends Fragment {
    public static final String TAG = PrivacyPolicyView.class.getSimpleName();
    /**
     * Arguments key whose string value is the HTML passed to showPrivacyPolicy; if the key is
     * missing, getString yields null.
     */
    public static final String PRIVACY_POLICY = "privacyPolicy";
    
    private WebView mWebView;

    private CustomFontTextView mCloseButton;

    private View mView;

    private ProgressBar mProgressBar;

    private View mToolbar;

    private CustomFontTextView mToolbarTitle;

    private ImageView mToolbarLine;

    private FrameLayout mWebViewContainer;

    @Inject
    ThemeManager mThemeManager;

    /**
     * Copies every entry of the given bundle into a new one, so the caller's bundle object is not
     * used as the arguments; it must hold the PRIVACY_POLICY string.
     */
    public static PrivacyPolicyView newInstance(Bundle bundle) {
        PrivacyPolicyView privacyPolicyView = new PrivacyPolicyView();
        Bundle args = new Bundle();
        args.putAll(bundle);
        privacyPolicyView.setArguments(args);
        return privacyPolicyView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_web_page, container, false);

        mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_bar);
        mToolbar = mView.findViewById(R.id.toolbar);
        mToolbarLine = (ImageView) mView.findViewById(R.id.toolbar_line);
        mCloseButton = (CustomFontTextView) mView.findViewById(R.id.close_button);
        mToolbarTitle = (CustomFontTextView) mView.findViewById(R.id.toolbar_title);
        mWebViewContainer = (FrameLayout) mView.findViewById(R.id.web_view_container);
        mWebView = (WebView) mView.findViewById(R.id.web_view);

        mCloseButton.setOnClickListener(v -> close());

        // Load start shows the bar; both page finish and 100 percent progress hide it, so
        // hideProgressBar can run twice per load, which only repeats GONE.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgressBar();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    hideProgressBar();
                }
            }
        });

        return mView;
    }

    /**
     * Hiding is posted to run 100 ms later on the view's queue; a new onPageStarted inside that
     * window is still followed by this hide.
     */
    private void hideProgressBar(){
        mProgressBar.postDelayed(()->{
            mProgressBar.setVisibility(View.GONE);
        },100);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((Application) getActivity().getApplication()).getComponent().inject(this);
        // mThemeManager is set only by the injection just before this, so no theme lookup can move
        // into onCreateView; the views are non-null here because onCreateView has already run.
        mToolbar.setBackgroundColor(mThemeManager.getColor("webPage_navigationBar_backgroundColor"));
        mToolbarLine.setBackgroundColor(mThemeManager.getColor("webPage_navigationBar_lineColor"));
        mToolbarLine.setVisibility(View.VISIBLE);
        mView.setBackgroundColor(mThemeManager.getColor("webPage_backgroundColor"));
        mWebViewContainer.setBackgroundColor(mThemeManager.getColor("webPage_backgroundColor"));
        mWebView.setBackgroundColor(mThemeManager.getColor("webPage_backgroundColor"));
        mThemeManager.applyTheme(mCloseButton, "webPage_navigationBar_closeButton_textFont",
                "webPage_navigationBar_closeButton_textColor", "webPage_navigationBar_closeButton_textSize");
        mCloseButton.setVisibility(View.VISIBLE);
        mThemeManager.applyTheme(mToolbarTitle, "webPage_navigationBar_titleFont",
                "webPage_navigationBar_titleColor", "webPage_navigationBar_titleSize");

        String title = getString(R.string.privacyPolicy_title);
        // When the theme flag is set, the title is uppercased using the default locale.
        boolean allCaps = mThemeManager.getBoolean("webPage_navigationBar_titleCaps");
        mToolbarTitle.setText(allCaps ? title.toUpperCase() : title);
        mToolbarTitle.setVisibility(View.VISIBLE);

        showPrivacyPolicy(getArguments().getString(PRIVACY_POLICY));
    }

    public void showPrivacyPolicy(String privacyPolicy){
            // The string is loaded as UTF-8 HTML with no base URL and no history URL.
            mWebView.loadDataWithBaseURL(null,privacyPolicy,"text/html", "UTF-8", null);
    }

    /**
     * getActivity is null once the fragment is detached, so a tap then does nothing; otherwise the
     * host must be MainActivity or the cast fails.
     */
    private void close() {
        MainActivity main = (MainActivity) getActivity();
        if (main != null) {
            main.closePrivacyPolicy();
        }
    }
}

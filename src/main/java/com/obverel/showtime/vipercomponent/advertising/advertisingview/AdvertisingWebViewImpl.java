/*
 * Fragment that loads the page given by the "url" argument in a web view, themes its toolbar and
 * close button, and closes by sending back to the activity. The page loads only in
 * onActivityCreated, after injection and theming.
 */
package com.obverel.showtime.vipercomponent.advertising.advertisingview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.service.theme.ThemeManager;

import javax.inject.Inject;

/**
 * The page of an advertising ("url" argument), over the whole screen until closed.
 */
public class AdvertisingWebViewImpl extends Fragment {

    @Inject
    ThemeManager mThemeManager;

    private View mView;
    private WebView mWebView;

    public static AdvertisingWebViewImpl newInstance(Bundle args) {
        AdvertisingWebViewImpl fragment = new AdvertisingWebViewImpl();
        Bundle arguments = new Bundle();
        arguments.putAll(args);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_web_page, container, false);
        mWebView = mView.findViewById(R.id.web_view);
        // Pages that need scripts render only with JavaScript turned on.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of passing it
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        // Closing reuses the back action, so the activity's back handling decides which screen
        // returns.
        mView.findViewById(R.id.close_button).setOnClickListener(v -> getActivity().onBackPressed());
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);
        mView.findViewById(R.id.toolbar).setBackgroundColor(mThemeManager.getColor("webPage_navigationBar_backgroundColor"));
        mThemeManager.applyTheme((CustomFontTextView) mView.findViewById(R.id.close_button), "webPage_navigationBar_closeButton_textFont",
                "webPage_navigationBar_closeButton_textColor", "webPage_navigationBar_closeButton_textSize");
        // Runs on each activity creation, so the page is loaded again whenever the host activity
        // is recreated.
        mWebView.loadUrl(getArguments().getString("url"));
    }
}

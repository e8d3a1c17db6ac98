/*
 * Hosts the ticket purchase flow in a fragment. The presenter pushes a model through
 * renderViewModel, which sets the toolbar texts and loads the ticket URL. Every finished page load
 * then injects a script whose result returns through onProcessHtmlFinished. That callback moves to
 * the main thread and asks the current model whether the page matches the completed or new order
 * rule, then notifies the presenter. The last rendered model is the state shared between rendering
 * and the page checks, so checks that arrive before the first render are dropped. Theming runs in
 * onActivityCreated after injection, relying on the views onCreateView has already bound.
 */
package com.obverel.showtime.vipercomponent.purchaseweb.purchasewebview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebPresenter;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebView;
import com.obverel.showtime.vipercomponent.purchaseweb.purchasewebview.model.PurchaseWebViewModel;

import javax.inject.Inject;

/**
 * The ticket site in a web view under a toolbar with the title and a close button. After each
 * page load the page script hands its URL and HTML to {@link PurchaseJavascriptInterface}; an order
 * page of the site tells the presenter that the purchase began or completed. The presenter is
 * found through "modulePresenterTag".
 */
public class PurchaseWebViewImpl extends Fragment implements PurchaseWebView, PurchaseJavascriptCallback {

    /**
     * Filled by the application component in onActivityCreated and null before that, so no theme
     * call may run earlier.
     */
    @Inject
    ThemeManager mThemeManager;

    private View mToolbarLayout;
    private CustomFontTextView mToolbarTitle;
    private CustomFontTextView mCloseButton;
    private View mToolbarLine;
    private WebView mWebView;
    /**
     * Last model rendered. Both the URL comparison in renderViewModel and the order page checks
     * read it, and it stays null until the first render.
     */
    private PurchaseWebViewModel mViewModel;

    /**
     * Copies the caller's entries into a fresh bundle, so later changes to the caller's bundle do
     * not reach the fragment's arguments; getPresenter reads modulePresenterTag from them.
     */
    public static PurchaseWebViewImpl newInstance(Bundle arguments) {
        PurchaseWebViewImpl view = new PurchaseWebViewImpl();
        Bundle viewArguments = new Bundle();
        viewArguments.putAll(arguments);
        view.setArguments(viewArguments);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_web, container, false);

        mToolbarLayout = view.findViewById(R.id.toolbar_layout);
        mToolbarTitle = view.findViewById(R.id.toolbar_title);
        mCloseButton = view.findViewById(R.id.close_button);
        mToolbarLine = view.findViewById(R.id.toolbar_line);
        mWebView = view.findViewById(R.id.web_view);

        // Script must be enabled for the call injected after each load to run and for the bridge
        // object registered below to be reachable.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Together with the wide viewport, overview mode scales a desktop-width page to the screen
        // width.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        mWebView.getSettings().setDisplayZoomControls(false);
        // The bridge is registered under the name the injected code calls, before any page is
        // loaded, so the first page already sees it.
        mWebView.addJavascriptInterface(new PurchaseJavascriptInterface(this),
                PurchaseJavascriptInterface.FUNCTION_NAME);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // Runs the injected script after every finished load, so each step of the order
                // flow reaches onProcessHtmlFinished, not only the first ticket page.
                webView.loadUrl(PurchaseJavascriptInterface.FUNCTION_CODE);
            }
        });

        mCloseButton.setOnClickListener(v -> {
            // Looked up on each tap rather than held, so a recreated activity is picked up; null
            // when detached or without arguments, and then the tap does nothing.
            PurchaseWebPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.dismissPurchase();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((Application) getActivity().getApplication()).getComponent().inject(this);

        // getColor can answer null for a theme key; the layout's own background then stays.
        Integer backgroundColor = mThemeManager.getColor("purchase_navigationBar_backgroundColor");
        if (backgroundColor != null) {
            mToolbarLayout.setBackgroundColor(backgroundColor);
        }
        Integer lineColor = mThemeManager.getColor("purchase_navigationBar_lineColor");
        if (lineColor != null) {
            mToolbarLine.setBackgroundColor(lineColor);
        }
        // Title and close button take font, color and size from separate theme keys; the close
        // button reuses the receipt toolbar keys.
        mThemeManager.applyTheme(mToolbarTitle,
                "purchase_navigationBar_titleFont",
                "purchase_navigationBar_titleColor",
                "purchase_navigationBar_titleSize");
        mThemeManager.applyTheme(mCloseButton,
                "purchase_receipt_navigationBar_cancelButton_textFont",
                "purchase_receipt_navigationBar_cancelButton_textColor",
                "purchase_receipt_navigationBar_cancelButton_textSize");
    }

    /**
     * The ticket URL is loaded only when it differs from the one shown, so a refresh of the
     * content keeps the page the customer has reached.
     */
    @Override
    public void renderViewModel(PurchaseWebViewModel viewModel) {
        // Read before the model is replaced, since the comparison below needs the previous URL.
        // Example: a first render with A loads A, a second with A only updates the texts, and a
        // third with B loads B.
        String shownUrl = mViewModel != null ? mViewModel.getUrl() : null;
        mViewModel = viewModel;

        mToolbarTitle.setText(viewModel.getTitle());
        // The close label is a string resource id, so setText takes the resource overload.
        mCloseButton.setText(viewModel.getCloseButtonTextRes());

        // A null URL never triggers a load and leaves the current page as it is.
        if (viewModel.getUrl() != null && !viewModel.getUrl().equals(shownUrl)) {
            mWebView.loadUrl(viewModel.getUrl());
        }
    }

    /**
     * Comes on the bridge thread, and is handed to the main thread.
     */
    @Override
    public void onProcessHtmlFinished(String url, String html) {
        // mViewModel and the presenter are read when the posted task runs, not when the bridge
        // call arrives, so a render in between means the newer model's rules judge the page.
        mWebView.post(() -> {
            PurchaseWebPresenter presenter = getPresenter();
            // Pages finished before the first render, or after the fragment lost its activity, are
            // ignored.
            if (presenter == null || mViewModel == null) {
                return;
            }
            // Complete is checked first, so a page matching both rules counts only as completed
            // and beginPurchase is not called for it.
            if (mViewModel.isCompleteOrderPage(url, html)) {
                presenter.completePurchase();
            } else if (mViewModel.isNewOrderPage(url, html)) {
                presenter.beginPurchase();
            }
        });
    }

    /**
     * Assumes the host is MainActivity; answers null when detached or when the fragment has no
     * arguments.
     */
    private PurchaseWebPresenter getPresenter() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null || getArguments() == null) {
            return null;
        }
        return (PurchaseWebPresenter) activity.getPresenter(getArguments().getString("modulePresenterTag"));
    }
}

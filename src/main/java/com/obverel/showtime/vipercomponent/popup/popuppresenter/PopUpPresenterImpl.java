/*
 * A retained Fragment that acts as the presenter of the pop-up component and reaches its views
 * through MainActivity by tag. Once the activity exists, a Dagger component built for the module
 * type in its arguments injects it, and it asks the interactor for content. The fetched
 * PopUpPresenterModel is kept and turned by the injected factory into a view model that the pop-up
 * view renders. Call-to-action and back-press handling read that model and the module type and
 * drive the router for dismissal, navigation, dialogs and customer updates.
 */
package com.obverel.showtime.vipercomponent.popup.popuppresenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Item;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.customer.SimpleCustomerManagerCallback;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.common.misc.OnBackPressedListener;
import com.obverel.showtime.common.theme.WebViewTemplates;
import com.obverel.showtime.common.view.privacypolicy.PrivacyPolicyView;
import com.obverel.showtime.di.DaggerPopUpComponent;
import com.obverel.showtime.di.PopUpModule;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.popup.PopUpInteractor;
import com.obverel.showtime.vipercomponent.popup.PopUpPresenter;
import com.obverel.showtime.vipercomponent.popup.PopUpRouter;
import com.obverel.showtime.vipercomponent.popup.PopUpView;
import com.obverel.showtime.vipercomponent.popup.PopUpViewModelFactory;
import com.obverel.showtime.vipercomponent.popup.SimplePopUpInteractorCallback;
import com.obverel.showtime.vipercomponent.popup.popuppresenter.model.PopUpPresenterModel;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpCtaViewModel;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpViewModel;

import javax.inject.Inject;

public class PopUpPresenterImpl extends Fragment implements PopUpPresenter,
        OnBackPressedListener {

    /**
     * Log tag used when the privacy policy fetch fails.
     */
    private static final String TAG = PopUpPresenterImpl.class.getSimpleName();

    /**
     * The four injected fields are set in onActivityCreated and are null before it, so methods
     * that use them must not run earlier.
     */
    @Inject
    PopUpInteractor mInteractor;
    @Inject
    PopUpViewModelFactory mViewModelFactory;
    @Inject
    PopUpRouter mRouter;
    @Inject
    ThemeManager mThemeManager;

    /**
     * Last successfully fetched content; it stays null until the first fetch succeeds, and
     * performCallToAction ignores every action while it is null.
     */
    private PopUpPresenterModel mPresenterModel;

    /**
     * The arguments are copied into a new Bundle, so the caller's bundle object itself is not
     * kept. They must hold moduleType and may hold popUpModelId, modulePrimaryViewTag,
     * popUpMessage, popUpImageUrl and campaignName. Retaining the instance keeps mPresenterModel
     * across activity recreation.
     */
    public static PopUpPresenterImpl newInstance(Bundle args) {
        PopUpPresenterImpl fragment = new PopUpPresenterImpl();
        fragment.setRetainInstance(true);

        Bundle fragmentArguments = new Bundle();
        fragmentArguments.putAll(args);
        fragment.setArguments(fragmentArguments);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be MainActivity, or the cast throws. Injection has to finish before
        // loadContent, which uses mInteractor.
        PopUpModule.Type moduleType = getModuleType();
        //noinspection ConstantConditions
        DaggerPopUpComponent.builder()
                .mainActivityComponent(((MainActivity)getActivity()).getComponent())
                .popUpModule(new PopUpModule(moduleType))
                .build()
                .inject(this);

        loadContent();
    }

    @Override
    public void loadContent() {
        // loadContent and updateContent do the same work here.
        updateContent();
    }

    @Override
    public void updateContent() {
        // The privacy policy is refreshed only when its view is currently present in the activity.
        PrivacyPolicyView privacyPolicyView = getPrivacyPolicyView();
        if (privacyPolicyView != null) {
            updatePrivacyPolicy(privacyPolicyView);
        }

        Bundle args = getArguments();
        // Without arguments the id is empty; with arguments but no key it is null.
        String popUpModelId = args != null ? args.getString("popUpModelId") : "";
        mInteractor.fetchContent(popUpModelId, new SimplePopUpInteractorCallback() {
            @Override
            public void onFetchContentFinished(FetchContentResult<PopUpPresenterModel> result) {
                // On error the previous model and the rendered view stay unchanged, and nothing is
                // logged.
                if (!result.hasError()) {
                    mPresenterModel = result.getContent();

                    updateContent(mPresenterModel);
                }
            }
        });
    }

    /**
     * Zaktualizuj politykę prywatności.
     *
     * @param privacyPolicyView polityki prywatności zobacz do zaktualizowania.
     */
    private void updatePrivacyPolicy(final PrivacyPolicyView privacyPolicyView) {
        // A failure is only logged, and the view keeps its current content.
        mInteractor.fetchPrivacyPolicy(new SimplePopUpInteractorCallback() {
            @Override
            public void onFetchPrivacyPolicyFinished(FetchContentResult<Item> result) {
                if (!result.hasError()) {
                    privacyPolicyView.showPrivacyPolicy(createPrivacyPolicyHtml(result
                            .getContent()));
                } else {
                    Log.e(TAG, "Fetch content failure!", result.getError());
                }
            }
        });
    }

    private void updateContent(PopUpPresenterModel presenterModel) {
        // Each value falls back to an empty string without arguments, and to null when its key is
        // absent.
        Bundle args = getArguments();
        boolean hasArguments = args != null;
        String modulePrimaryViewTag = hasArguments ? args.getString("modulePrimaryViewTag") : "";
        String message = hasArguments ? args.getString("popUpMessage") : "";
        String imageUrl = hasArguments ? args.getString("popUpImageUrl") : "";
        String campaignName = hasArguments ? args.getString("campaignName") : "";

        MainActivity activity = (MainActivity) getActivity();
        // getActivity returns null once the fragment is detached, so a late result is dropped.
        if (activity == null) {
            return;
        }

        // If no view with the tag from the arguments is shown, nothing is rendered.
        PopUpView view = (PopUpView) activity.getView(modulePrimaryViewTag);
        if (view == null) {
            return;
        }


        String contentTemplate = loadHtmlTemplate(getContext(), mThemeManager,
                WebViewTemplates.Template.SIMPLE_CONTENT);

        // App name and tour files dimension come from the interactor at render time, not from the
        // fetched model.
        PopUpViewModel popUpViewModel = mViewModelFactory.createViewModel(presenterModel,
                contentTemplate, message, imageUrl, campaignName, mInteractor.getAppName(), mInteractor.getTourFilesDimension());
        view.renderViewModel(popUpViewModel);
    }

    /**
     * Załaduj w celu renderowania szablon HTML.
     *
     * @param context      kontekst do wczytania szablonu.
     * @param themeManager zastosuj motyw do szablonu.
     * @param type         rodzaj treści.
     * @return szablon HTML.
     */
    private String loadHtmlTemplate(Context context, ThemeManager themeManager, WebViewTemplates.Template type) {
        // Theme keys for the pop-up message font, size, background and colours.
        return WebViewTemplates.loadContentTemplate(context, themeManager, type,
                "popup_content_messageFont", "popup_content_messageSize",
                "popup_content_backgroundColor", 0, "popup_content_messageColor",
                "popup_content_messageColor");
    }

    @Override
    public void performCallToAction(PopUpCtaViewModel.Type ctaType, Bundle... extras) {
        // Every action is ignored until content has been fetched.
        if (mPresenterModel != null) {
            PopUpModule.Type moduleType = getModuleType();
            if (ctaType == PopUpCtaViewModel.Type.SHOW_MORE) {
                String cardId = mPresenterModel.getId();
                int cardType = mPresenterModel.getCardType();
                // The flag is true only when there is a card to open next. For example, an empty
                // id gives dismissPopUp(type, false) and no navigation. An id of "42" with card
                // type 1026 gives dismissPopUp(type, true) and then
                // displayTourDetailFromPopUp("42").
                mRouter.dismissPopUp(moduleType, !TextUtils.isEmpty(cardId));
                if (!TextUtils.isEmpty(cardId)) {
                    // 1026: karta wycieczki, 1017: kalendarz panelu
                    if (cardType == 1026) {
                        mRouter.displayTourDetailFromPopUp(cardId);
                    } else if (cardType == 1017) {
                        mRouter.displayPanelCalendarDetailFromPopUp(cardId);
                    } else {
                        // Any other card type, including the default 0 from FetchContentTask,
                        // opens the generic card detail.
                        mRouter.displayCardDetailFromPopUp(cardId);
                    }
                }
            } else if (ctaType == PopUpCtaViewModel.Type.OK) {
                String campaignId = mPresenterModel.getId();
                mRouter.dismissPopUp(moduleType, !TextUtils.isEmpty(campaignId));
                // The permission request follows the dismissal.
                mRouter.askLocationPermissions();
            } else if (ctaType == PopUpCtaViewModel.Type.CONTINUE) {
                // CONTINUE needs at least one extras Bundle; with none, extras[0] throws
                // ArrayIndexOutOfBoundsException.
                Bundle data = extras[0];
                // A missing tosAccepted key counts as false and leads to the refusal warning.
                if (data.getBoolean("tosAccepted")) {
                    Customer customer = mPresenterModel.getCustomer();
                    // The customer held by the presenter model is changed in place, before any
                    // server update.
                    customer.setTosAccepted(true);

                    // Without a ProfilePushAccepted key only the local flag is set: no update is
                    // sent and the pop-up stays open.
                    if (data.containsKey("ProfilePushAccepted")) {
                        customer.setProfilePushAccepted(data.getBoolean("ProfilePushAccepted"));

                        // This progress dialog is closed in onUpdateCustomerFinished, whatever the
                        // result code.
                        mRouter.showProgressDialog();

                        mInteractor.updateCustomer(customer, new SimpleCustomerManagerCallback() {
                            @Override
                            public void onUpdateCustomerFinished(Customer customer,
                                                                 CustomerManager.ResultCode resultCode,
                                                                 String message) {
                                PopUpPresenterImpl.this.onUpdateCustomerFinished(resultCode,
                                        message);
                            }
                        });
                    }
                } else {
                    // Show an error.
                    String alertMessage = getString(R.string.customer_authorization_refusedWarning);
                    mRouter.showAlertDialog(alertMessage);
                }
            } else if (ctaType == PopUpCtaViewModel.Type.LOGOUT) {
                mInteractor.logout();
                mRouter.dismissPopUpForLogout();
            } else if (ctaType == PopUpCtaViewModel.Type.DOWNLOAD) {
                // DOWNLOAD is the primary action set by ContentDownloadPopUpViewModelFactoryImpl;
                // the pop-up is not dismissed here. Any other action type does nothing.
                mRouter.downloadTourMedia();
            }
        }
    }

    /**
     * Wywołanie zwrotne, które zostanie wywołane po zakończeniu klienta aktualizacji.
     *
     * @param resultCode status wyniku
     * @param message    informacja zwrotna wiadomości.
     */
    private void onUpdateCustomerFinished(CustomerManager.ResultCode resultCode,
                                          String message) {
        // The progress dialog is closed for every result code, including ones without a case
        // below.
        mRouter.dismissProgressDialog();

        String dialogMessage;
        switch (resultCode) {
            // Only success closes the pop-up; each failure leaves it open and shows an alert.
            case OK:
                PopUpModule.Type moduleType = getModuleType();
                mRouter.dismissPopUp(moduleType, false);
                break;

            case NETWORK_NOT_AVAILABLE:
                dialogMessage = getString(R.string.common_networkUnavailable);
                mRouter.showAlertDialog(dialogMessage);
                break;

            case USER_NOT_ENABLED:
                dialogMessage = getString(R.string.customer_disabled);
                mRouter.showAlertDialog(dialogMessage);
                break;

            case USER_NOT_VALIDATED:
                dialogMessage = getString(R.string.customer_unknown);
                mRouter.showAlertDialog(dialogMessage);
                break;

            case GENERIC_ERROR:
                dialogMessage = getString(R.string.common_genericError);
                mRouter.showAlertDialog(dialogMessage);
                break;

            case DEFAULT_ERROR:
                // The message from the customer manager is shown as it is.
                mRouter.showAlertDialog(message);
                break;

            default:
                break;
        }
    }

    @Override
    public void performShowPrivacyPolicy() {
        // Unlike updatePrivacyPolicy, a failure here is neither logged nor shown.
        mInteractor.fetchPrivacyPolicy(new SimplePopUpInteractorCallback() {
            @Override
            public void onFetchPrivacyPolicyFinished(FetchContentResult<Item> result) {
                if (!result.hasError()) {
                    mRouter.displayPrivacyPolicy(createPrivacyPolicyHtml(result.getContent()));
                }
            }
        });
    }

    /**
     * Utwórz HTML treści podanego elementu.
     *
     * @param item trzymać treści HTML.
     * @return podanego elementu HTML.
     */
    private String createPrivacyPolicyHtml(Item item) {
        String privacyPolicyTemplate = WebViewTemplates.loadPrivacyPolicyTemplate(getContext(),
                mThemeManager);
        String policyHtml = item.getTranslatedHtml();
        // The themed privacy policy template is filled with the item's translated HTML.
        return WebViewTemplates.renderTemplate(privacyPolicyTemplate, policyHtml);
    }

    @Override
    public void disableViewTransition() {
        // Arguments must be set and the fragment must be attached to MainActivity; neither is
        // checked here.
        String modulePrimaryViewTag = getArguments().getString("modulePrimaryViewTag");

        MainActivity activity = (MainActivity) getActivity();
        PopUpView view = (PopUpView) activity.getView(modulePrimaryViewTag);
        if (view != null) {
            view.disableTransitionAnimation();
        }
    }

    @Override
    public void closePopUp() {
        PopUpModule.Type moduleType = getModuleType();
        mRouter.dismissPopUp(moduleType, false);
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, so the back press is consumed in every case. For any other module
        // type, including a missing one, back keeps the pop-up open and shows the refusal warning
        // instead.
        PopUpModule.Type moduleType = getModuleType();
        if (moduleType == PopUpModule.Type.PUSH) {
            mRouter.dismissPopUp(moduleType, false);
        } else if (moduleType == PopUpModule.Type.IN_APP_DISCLOSURE) {
            mRouter.dismissPopUp(moduleType, false);
            mRouter.askLocationPermissions();
        } else if (moduleType == PopUpModule.Type.CONTENT_DOWNLOAD) {
            mRouter.dismissPopUp(moduleType, false);
        } else {
            String dialogMessage = getString(R.string.customer_authorization_refusedWarning);
            mRouter.showAlertDialog(dialogMessage);
        }

        return true;
    }

    /**
     * Zwróć typ bieżącego popapu UP.
     *
     * @return typ bieżącego popapu UP.
     */
    private PopUpModule.Type getModuleType() {
        // Throws when arguments are null, and returns null when the moduleType key is missing.
        return (PopUpModule.Type) getArguments().getSerializable("moduleType");
    }

    /**
     * Zwróć widok zasad prywatności.
     *
     * @return widok zasad prywatności.
     */
    private PrivacyPolicyView getPrivacyPolicyView() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return null;
        }
        // Null when no view with that tag is shown.
        return (PrivacyPolicyView) activity.getView(PrivacyPolicyView.TAG);
    }


}

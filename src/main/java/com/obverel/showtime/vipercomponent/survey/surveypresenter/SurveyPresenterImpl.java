/*
 * Acts as presenter for the survey screen, as a retained fragment. Its router is the activity it
 * attaches to. It finds the survey and privacy-policy views in MainActivity by tag, asks the
 * interactor for content, and pushes the view models built by the factory to those views.
 * Dependencies are injected in onActivityCreated, just before loadContent, so no interactor call
 * can come earlier than that. sendSurvey checks form data against the last fetched metadata
 * mapping. It either renders the validation error, or updates the customer and shows progress
 * until onUpdateCustomerFinished maps the result code to a toast, an alert or nothing.
 */
package com.obverel.showtime.vipercomponent.survey.surveypresenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Item;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.customer.SimpleCustomerManagerCallback;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.common.theme.WebViewTemplates;
import com.obverel.showtime.common.view.privacypolicy.PrivacyPolicyView;
import com.obverel.showtime.di.DaggerSurveyComponent;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.model.CustomerMetadataMapping;
import com.obverel.showtime.vipercomponent.survey.SimpleSurveyInteractorCallback;
import com.obverel.showtime.vipercomponent.survey.SurveyInteractor;
import com.obverel.showtime.vipercomponent.survey.SurveyPresenter;
import com.obverel.showtime.vipercomponent.survey.SurveyRouter;
import com.obverel.showtime.vipercomponent.survey.SurveyView;
import com.obverel.showtime.vipercomponent.survey.SurveyViewModelFactory;
import com.obverel.showtime.vipercomponent.survey.surveyview.model.SurveyViewModel;

import javax.inject.Inject;

/**
 * Implementation of {@link SurveyPresenter} interface.
 */
public class SurveyPresenterImpl extends Fragment implements SurveyPresenter {

  private static final String TAG = SurveyPresenterImpl.class.getSimpleName();

  @Inject SurveyInteractor mInteractor;

  @Inject SurveyViewModelFactory mViewModelFactory;

  @Inject DataValidator mValidator;

  @Inject ThemeManager mThemeManager;

  private SurveyRouter mRouter;

  private CustomerMetadataMapping mCustomerMetadataMapping;

  public static SurveyPresenterImpl newInstance(Bundle data) {
    SurveyPresenterImpl presenterImpl = new SurveyPresenterImpl();
    // A retained instance keeps its injected fields and mCustomerMetadataMapping across activity
    // recreation.
    presenterImpl.setRetainInstance(true);

    Bundle args = new Bundle();
    // Copies the caller's entries into a fresh Bundle. They must include "modulePrimaryViewTag",
    // which getSurveyView reads on every lookup.
    args.putAll(data);

    presenterImpl.setArguments(args);
    return presenterImpl;
  }

  @Override public void onAttach(final Context context) {
    super.onAttach(context);
    // The attaching context must implement SurveyRouter, otherwise the cast throws
    // ClassCastException.
    mRouter = (SurveyRouter) context;
  }

  @Override public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The host activity must be a MainActivity, because the survey component is built from its
    // component.
    DaggerSurveyComponent.builder()
        .mainActivityComponent(((MainActivity)getActivity()).getComponent())
        .build().inject(this);

    loadContent();
  }

  @Override public void onDetach() {
    super.onDetach();
    // Swapping in the no-op router means dialog and hide calls made after detach only log.
    mRouter = SurveyRouter.DUMMY_ROUTER;
  }

  @Override public void loadContent() {
    updateContent();
  }

  @Override public void updateContent() {

    final PrivacyPolicyView privacyPolicyView = getPrivacyPolicyView();
    // When no privacy-policy view is registered, only the survey content is fetched.
    if (privacyPolicyView != null) {
      updatePrivacyPolicy(privacyPolicyView);
    }

    // A failed fetch is only logged, so the view and mCustomerMetadataMapping keep their previous
    // state (null if nothing was ever fetched).
    mInteractor.fetchContent(new SimpleSurveyInteractorCallback() {

      @Override
      public void onFetchContentFinished(FetchContentResult<CustomerMetadataMapping> result) {
        if (!result.hasError()) {
          updateContent(result.getContent());
        } else {
          Log.e(TAG, "Fetch content failure!", result.getError());
        }
      }
    });
  }

  private void updateContent(CustomerMetadataMapping customerMetadataMapping) {
    // The mapping is stored even when no view is found, because sendSurvey later validates against
    // it.
    mCustomerMetadataMapping = customerMetadataMapping;
    SurveyView view = getSurveyView();
    if (view != null) {
      view.renderViewModel(mViewModelFactory.createViewModel(customerMetadataMapping));
    }
  }

  @Override public void sendSurvey(final Bundle data) {
    // A null result skips validation entirely and goes straight to the customer update.
    final Bundle validationData = mInteractor.getValidationData(data, mCustomerMetadataMapping);
    SurveyViewModel viewModel = null;
    if (validationData != null && mValidator
        .hasError(DataValidator.ValidationType.CUSTOMER_METADATA, validationData)) {
      // The error text and the field key are read from the validator right after hasError reported
      // a failure.
      viewModel =
          mViewModelFactory.createViewModel(mValidator.getError(), mValidator.getErrorFieldKey());
    }

    // A non-null view model means validation failed, so the survey is not sent and only the error
    // is rendered.
    if (null != viewModel) {
      SurveyView view = getSurveyView();
      if (view != null) {
        view.renderViewModel(viewModel);
      }

    } else {
      Customer customer = mInteractor.loadCustomer();
      // The key array lists which bundle entries become customer metadata. For keys {"age"} the
      // customer gets metadata "age" set to data.getString("age"), which is null if that entry is
      // absent.
      if (data.containsKey("customerMetadataMappingKeys")) {
        String[] metadataKeys = data.getStringArray("customerMetadataMappingKeys");
        if (metadataKeys != null) {
          for (String key : metadataKeys) {
            customer.setMetadataValue(key, data.getString(key));
          }
        }
      }
      mInteractor.updateCustomer(customer, new SimpleCustomerManagerCallback() {
        @Override
        public void onUpdateCustomerFinished(Customer c, CustomerManager.ResultCode resultCode,
            String errorMessage) {
          SurveyPresenterImpl.this.onUpdateCustomerFinished(resultCode, errorMessage);
        }
      });
      // The progress dialog is dismissed first thing in onUpdateCustomerFinished, whatever the
      // result code.
      renderProgress(true, null);
    }
  }

  private void onUpdateCustomerFinished(CustomerManager.ResultCode resultCode,
      String errorMessage) {

    renderProgress(false, null);
    // Once detached, getString would throw and the dummy router shows no message anyway; a sent
    // survey still turns the timed survey off below.
    if (getActivity() == null && resultCode != CustomerManager.ResultCode.OK) {
      return;
    }
    String message = null;
    // The first three error cases deliberately fall through, and the null checks keep the first
    // message that was set. NETWORK_NOT_AVAILABLE shows the network text, USER_NOT_ENABLED and
    // USER_NOT_VALIDATED show survey_error, GENERIC_ERROR shows the generic text, and all of them
    // reach the single renderMessage call.
    switch (resultCode) {

      case OK:
        final SurveyView view = getSurveyView();
        if (view != null) {
          view.renderToast(getString(R.string.survey_sent));
        }

        // Turns off the timed survey before the router is asked to hide it with a delay.
        mInteractor.disableTimedSurvey();
        hideSurvey(true);
        break;
      case NETWORK_NOT_AVAILABLE:
        message = getString(R.string.common_networkUnavailable);
      case USER_NOT_ENABLED:
      case USER_NOT_VALIDATED:
        if (null == message) {
          message = getString(R.string.survey_error);
        }
      case GENERIC_ERROR:
        if (null == message) {
          message = getString(R.string.common_genericError);
        }
        renderMessage(message);
        break;

      case DEFAULT_ERROR:
        // Formats the server's errorMessage into the generic error string.
        renderMessage(getString(R.string.common_genericErrorWithMessage, errorMessage));
        break;
      // Any other code dismisses progress only and shows nothing.
      default:
        break;
    }
  }

  /**
   * Sends the rendered policy through the router, whereas updatePrivacyPolicy writes it into a
   * privacy-policy view that is already on screen.
   */
  @Override public void showPrivacyPolicy() {
    mInteractor.fetchPrivacyPolicy(new SimpleSurveyInteractorCallback() {

      @Override
      public void onFetchPrivacyPolicyFinished(FetchContentResult<Item> result) {
        if (!result.hasError()) {
          Item data = result.getContent();
          // Places the item's translated HTML into the themed privacy-policy template loaded from
          // the current context.
          String content = WebViewTemplates
              .renderTemplate(WebViewTemplates.loadPrivacyPolicyTemplate(getContext(), mThemeManager),
                  data.getTranslatedHtml());
          mRouter.showPrivacyPolicy(content);
        } else {
          Log.e(TAG, "Fetch content failure!", result.getError());
        }
      }
    });
  }

  private void updatePrivacyPolicy(final PrivacyPolicyView privacyPolicyView) {
    mInteractor.fetchPrivacyPolicy(new SimpleSurveyInteractorCallback() {

      @Override
      public void onFetchPrivacyPolicyFinished(FetchContentResult<Item> result) {
        if (!result.hasError()) {
          Item data = result.getContent();
          String content = WebViewTemplates
              .renderTemplate(WebViewTemplates.loadPrivacyPolicyTemplate(getContext(), mThemeManager),
                  data.getTranslatedHtml());
          // Uses the view captured when updateContent ran, not a fresh lookup.
          privacyPolicyView.showPrivacyPolicy(content);
        } else {
          Log.e(TAG, "Fetch content failure!", result.getError());
        }
      }
    });
  }

  @Override public void hideSurvey() {
    hideSurvey(false);
  }

  @Override public boolean onBackPressed() {
    hideSurvey(false);
    // Always consumes the back press after asking the router to hide the survey immediately.
    return true;
  }

  private void hideSurvey(final boolean delayed) {
    mRouter.hideSurvey(delayed);
  }

  private SurveyView getSurveyView() {
    // Returns null before attach or after detach, and every caller checks for that.
    MainActivity activity = (MainActivity)getActivity();
    if (activity == null) {
      return null;
    }
    return (SurveyView)activity.getView(getArguments().getString("modulePrimaryViewTag"));
  }

  private PrivacyPolicyView getPrivacyPolicyView() {
    MainActivity activity = (MainActivity)getActivity();
    if (activity == null) {
      return null;
    }
    return (PrivacyPolicyView)activity.getView(PrivacyPolicyView.TAG);
  }

  /*
   * Sub-routines related to rendering
   */

  private void renderMessage(String message) {
    mRouter.showAlertDialog(message);
  }

  /**
   * True shows the router's progress dialog and false dismisses it; the message argument plays no
   * part.
   */
  private void renderProgress(final boolean display, final String message) {
    if (display) {
      mRouter.showProgressDialog();
    } else {
      mRouter.dismissProgressDialog();
    }
  }
}

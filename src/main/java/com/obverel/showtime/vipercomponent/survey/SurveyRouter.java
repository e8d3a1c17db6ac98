/*
 * Defines the routing contract the survey presenter uses to show the privacy policy, hide the
 * survey and, through DialogProvider, show alert and progress dialogs. It also supplies a no-op
 * implementation whose methods only log, so that a presenter with no live router can keep calling
 * it without null checks.
 */
package com.obverel.showtime.vipercomponent.survey;

import android.os.Bundle;

import com.obverel.juice.util.Log;
import com.obverel.showtime.app.DialogHandler;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.widget.alert.model.AlertDialogData;

/**
 * A Survey ROUTER handles the WIREFRAME and PRESENTATION logic.
 */
public interface SurveyRouter extends DialogProvider {

  String TAG = SurveyRouter.class.getSimpleName();

  /**
   * Every method here writes an info line under TAG and does nothing else; SurveyPresenterImpl
   * switches to this instance in onDetach so that late callbacks cannot reach a detached activity.
   */
  SurveyRouter DUMMY_ROUTER = new SurveyRouter() {

    @Override public void hideSurvey(final boolean delayed) {
      Log.i(TAG, "called DUMMY hideSurvey method!");
    }

    @Override public void showPrivacyPolicy(final String content) {
      Log.i(TAG, "called DUMMY showPrivacyPolicy method!");
    }

    @Override
    public void showDialog(final DialogHandler.Operation operation, final DialogHandler.Type type) {
      Log.i(TAG, "called DUMMY showDialog method!");
    }

    @Override
    public void showAlertDialog(final AlertDialogData alertDialogData, final Bundle params) {
      Log.i(TAG, "called DUMMY showAlertDialog method!");
    }

    @Override public void showAlertDialog(final String message) {
      Log.i(TAG, "called DUMMY showAlertDialog method!");
    }

    @Override public void showProgressDialog() {
      Log.i(TAG, "called DUMMY showProgressDialog method!");
    }

    @Override public void showProgressDialogImmediate() {
      Log.i(TAG, "called DUMMY showProgressDialogImmediate method!");
    }

    @Override public void dismissProgressDialog() {
      Log.i(TAG, "called DUMMY dismissProgressDialog method!");
    }
  };

  /**
   * Receives HTML that is already rendered into the privacy-policy template, not the raw item
   * content.
   */
  void showPrivacyPolicy(final String content);

  /**
   * The presenter passes true after a survey is sent successfully, and false for an explicit hide
   * or a back press.
   */
  void hideSurvey(final boolean delayed);

}

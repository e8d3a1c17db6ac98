/*
 * Navigation and dialog actions the pop-up flow can trigger: progress and alert dialogs, opening
 * tour, card or calendar details by id, dismissing pop-ups, downloading tour media and asking for
 * location permission.
 */
package com.obverel.showtime.vipercomponent.popup;

import com.obverel.showtime.di.PopUpModule;

public interface PopUpRouter {

  void showProgressDialog();

  void dismissProgressDialog();

  void displayPrivacyPolicy(String privacyPolicyHtml);

  void displayTourDetailFromPopUp(String id);

  void displayCardDetailFromPopUp(String id);

  void displayPanelCalendarDetailFromPopUp(String id);

  void dismissPopUp(PopUpModule.Type type, boolean closeAll);

  void dismissPopUpForLogout();

  void showAlertDialog(String message);

  void downloadTourMedia();

  void askLocationPermissions();
}

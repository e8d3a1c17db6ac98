/*
 * Contract the pop-up screen uses for its data work: loading content by id or the privacy policy
 * through a callback, updating a customer, logging out, and reading the app name and tour file
 * size.
 */
package com.obverel.showtime.vipercomponent.popup;

import com.obverel.juice.model.Customer;
import com.obverel.juice.service.customer.CustomerManagerCallback;

public interface PopUpInteractor {

  void fetchContent(String id, PopUpInteractorCallback popUpInteractorCallback);

  void fetchPrivacyPolicy(PopUpInteractorCallback popUpInteractorCallback);

  void updateCustomer(Customer customer, CustomerManagerCallback customerManagerCallback);

  void logout();

  String getAppName();
  String getTourFilesDimension();
}

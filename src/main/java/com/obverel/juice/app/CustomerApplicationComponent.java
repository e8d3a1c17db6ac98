/*
 * Implemented by the app's graph, which system-created parts cast to this type to reach both
 * shared objects.
 */
package com.obverel.juice.app;

import com.obverel.juice.service.customer.CustomerWebService;
import com.obverel.juice.store.CustomerStore;

/**
 * Gives the stored customer and the customer web service to library parts created by the system.
 */
public interface CustomerApplicationComponent {
  CustomerStore getCustomerStore();

  CustomerWebService getCustomerWebService();
}

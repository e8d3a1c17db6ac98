/*
 * Plain bean holding the three parts of an order request, which OrderManagerImpl fills before
 * handing it to an order task.
 */
package com.obverel.juice.service.order;

import com.obverel.juice.model.Application;
import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Order;

/**
 * Body of the v2/insertOrder action: the order with the customer it belongs to.
 */
class InsertOrderRequest
{
    /**
     * Loaded from the content store; the same application is also used to look up the customer.
     */
    private Application application;
    /**
     * Loaded when the request is filled, so it is the customer logged in at call time.
     */
    private Customer customer;
    private Order order;

    public Application getApplication()
    {
        return application;
    }

    public void setApplication(Application application)
    {
        this.application = application;
    }

    public Customer getCustomer()
    {
        return customer;
    }

    public void setCustomer(Customer customer)
    {
        this.customer = customer;
    }

    public Order getOrder()
    {
        return order;
    }

    public void setOrder(Order order)
    {
        this.order = order;
    }
}

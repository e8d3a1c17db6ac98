package com.obverel.juice.service.order;

/**
 * Body of the v2/updateOrder action, shaped like the insert one: the order with the customer it
 * belongs to.
 */
class UpdateOrderRequest extends InsertOrderRequest
{
}

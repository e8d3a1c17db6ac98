/*
 * Results of the interactor's three asynchronous calls. The feedback calls carry a result code and
 * message, which the presenter turns into alerts when the code is not OK.
 */
package com.obverel.showtime.vipercomponent.review;

import com.obverel.juice.model.Feedback;
import com.obverel.juice.model.Item;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.showtime.common.interactor.FetchContentResult;

public interface ReviewInteractorCallback {

    void onFetchContentFinished(FetchContentResult<Item> result);

    void onInsertFeedbackFinished(Feedback feedback, CustomerManager.ResultCode resultCode, String message);

    void onUpdateFeedbackFinished(Feedback feedback, CustomerManager.ResultCode resultCode, String message);
}

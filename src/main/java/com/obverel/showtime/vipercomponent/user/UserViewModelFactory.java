package com.obverel.showtime.vipercomponent.user;

import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.vipercomponent.user.userpresenter.model.UserPresenterModel;
import com.obverel.showtime.vipercomponent.user.userview.model.UserViewModel;

/**
 * Builds the view models of the user area and of the profile update form.
 */
public interface UserViewModelFactory {

    /**
     * Creates the view model of the user area and of its profile form.
     *
     * @param model              the fetched content
     * @param chatDetailSocialId the chat to open, null or empty for none
     * @param selectedTabId      the tab asked for, -1 for none
     * @param allMandatory       true when every form field is required (profile for a purchase)
     * @return the view model
     */
    UserViewModel create(UserPresenterModel model, String chatDetailSocialId, int selectedTabId,
                         boolean allMandatory);

    /**
     * Creates a view model that marks a field of the profile form as invalid.
     *
     * @param model        the fetched content, may be null
     * @param lastError    the validation error
     * @param field        the data key of the field at fault
     * @param allMandatory true when every form field is required (profile for a purchase)
     * @return the view model with the error field and message
     */
    UserViewModel create(UserPresenterModel model, DataValidator.Error lastError, String field,
                         boolean allMandatory);
}

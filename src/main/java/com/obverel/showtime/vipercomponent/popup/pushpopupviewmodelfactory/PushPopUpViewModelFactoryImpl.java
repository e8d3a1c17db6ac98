/*
 * Builds the view model for a notification pop-up. The caller's HTML becomes the description. The
 * image comes from the given URL, or else from the first image of the presenter model. When a
 * presenter model is present, its id, title, subtitle and card type are added, along with a
 * greeting header and one primary call-to-action whose labels come from the resource manager by
 * key. With a null presenter model, the result carries only the description, image fields and
 * campaign name.
 */
package com.obverel.showtime.vipercomponent.popup.pushpopupviewmodelfactory;

import android.text.TextUtils;

import com.obverel.juice.model.Image;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.popup.PopUpViewModelFactory;
import com.obverel.showtime.vipercomponent.popup.popuppresenter.model.PopUpPresenterModel;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpCtaViewModel;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpViewModel;

import java.util.List;

public class PushPopUpViewModelFactoryImpl implements PopUpViewModelFactory {

    private ResourceManager mResourceManager;
    private ThemeManager mThemeManager;

    public PushPopUpViewModelFactoryImpl (ResourceManager resourceManager, ThemeManager themeManager) {
        mResourceManager = resourceManager;
        mThemeManager = themeManager;
    }

    @Override
    public PopUpViewModel createViewModel(PopUpPresenterModel popUpModel, String contentTemplate,
                 String notificationHtml, String imageUrl, String currentCampaignName,
                 String applicationName, String tourFilesDimension) {

        PopUpViewModel popUpViewModel = new PopUpViewModel();
        popUpViewModel.setDescription(notificationHtml);
        // A non-empty URL from the caller wins; only a null or empty one falls back to the model's
        // first image, and that lookup may itself return null.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = getImageUrl(popUpModel);
        }
        popUpViewModel.setImageUrl(imageUrl);
        // The image is shown only when some URL survives the fallback, e.g. imageUrl "" with a
        // model that has no images gives null, so showImage is false.
        popUpViewModel.setShowImage(!TextUtils.isEmpty(imageUrl));
        popUpViewModel.setCampaignName(currentCampaignName);

        // Everything in this block needs the presenter model; without it, app name, id, type,
        // title, header and CTA are never set.
        if (popUpModel != null) {
            popUpViewModel.setAppName(applicationName);
            // A null or empty id becomes ""; the same emptiness test on getId() later picks the
            // button label.
            popUpViewModel.setId(TextUtils.isEmpty(popUpModel.getId()) ? "" : popUpModel.getId());
            final String title = TextUtils.isEmpty(popUpModel.getTitle()) ? "" : popUpModel.getTitle();
            final String subtitle = TextUtils.isEmpty(popUpModel.getSubtitle()) ? "" : popUpModel.getSubtitle();
            // Starts empty so that a missing customer and a customer without a first name both
            // lead to the generic header.
            String firstName = "";

            popUpViewModel.setType(popUpModel.getCardType());

            if(popUpModel.getCustomer()!= null){
                firstName = popUpModel.getCustomer().getFirstName();
            }

            String headerText;
            // TextUtils.isEmpty treats null as empty, so a null first name also selects the
            // generic key; otherwise the name is passed as an argument to the logged-in variant.
            if (TextUtils.isEmpty(firstName)) {
                headerText = mResourceManager.getString("notificationPopUp_didYouKnow");
            }else {
                headerText = mResourceManager
                        .getString("notificationPopUp_didYouKnowLogged", firstName);
            }

            popUpViewModel.setHeaderTitle(headerText);
            // Both flags come from the normalised strings, so a null or blank title or subtitle
            // hides that element.
            popUpViewModel.setShowTitle(!TextUtils.isEmpty(title));
            popUpViewModel.setShowSubtitle(!TextUtils.isEmpty(subtitle));
            // String.toUpperCase() without arguments uses the device's default locale; the
            // subtitle keeps its original case.
            popUpViewModel.setTitle(TextUtils.isEmpty(title) ? "" : title.toUpperCase());
            popUpViewModel.setSubtitle(TextUtils.isEmpty(subtitle) ? "" : subtitle);
            // Only one CTA is built, and its type is SHOW_MORE in every case; only its label
            // depends on the id.
            PopUpCtaViewModel primaryCta = new PopUpCtaViewModel();
            primaryCta.setType(PopUpCtaViewModel.Type.SHOW_MORE);
            String buttonText;
            if (TextUtils.isEmpty(popUpModel.getId())) {
                buttonText = mResourceManager.getString("notificationPopUp_iGetIt");
            } else {
                buttonText = mResourceManager.getString("notificationPopUp_showMore");
            }
            primaryCta.setTitle(buttonText);
            popUpViewModel.setPrimaryCtaViewModel(primaryCta);
        }

        return popUpViewModel;
    }

    /**
     * Returns the real URL of the list's first element. It returns null when the model, the list
     * or that element is null, or when the list is empty; later elements are never checked.
     */
    private String getImageUrl(PopUpPresenterModel popUpModel) {
        if (popUpModel == null) {
            return null;
        }
        String realImageUrl = null;
        final List<Image> images = popUpModel.getImages();
        if (images != null && images.size() > 0) {
            final Image image = images.get(0);
            if (image != null) {
                realImageUrl = image.getRealImageUrl();
            }
        }
        return realImageUrl;
    }

}

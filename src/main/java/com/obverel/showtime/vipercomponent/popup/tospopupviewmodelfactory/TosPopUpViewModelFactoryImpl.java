/*
 * Builds the view model for the Tos pop-up. The image comes from the caller's URL, or else from
 * the first image of the presenter model. When a presenter model is present, the description is
 * rendered from the model's HTML description into the caller's template and the header uses a
 * fixed localised key. Two call-to-actions are added, a primary CONTINUE and a secondary LOGOUT,
 * and the push checkbox flag is copied from the model. All labels are looked up by key through the
 * resource manager.
 */
package com.obverel.showtime.vipercomponent.popup.tospopupviewmodelfactory;

import android.text.TextUtils;

import com.obverel.juice.model.Image;
import com.obverel.showtime.common.theme.WebViewTemplates;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.popup.PopUpViewModelFactory;
import com.obverel.showtime.vipercomponent.popup.popuppresenter.model.PopUpPresenterModel;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpCtaViewModel;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpViewModel;

import java.util.List;

public class TosPopUpViewModelFactoryImpl implements PopUpViewModelFactory {

    private ResourceManager mResourceManager;
    private ThemeManager mThemeManager;

    public TosPopUpViewModelFactoryImpl (ResourceManager resourceManager,
                                            ThemeManager themeManager) {
        mResourceManager = resourceManager;
        mThemeManager = themeManager;
    }

    @Override
    public PopUpViewModel createViewModel(PopUpPresenterModel popUpModel, String uiTemplateTos,
                String tosHtml, String imageUrl, String currentCampaignName,
                String applicationName, String tourFilesDimension) {

        PopUpViewModel popUpViewModel = new PopUpViewModel();
        // This tosHtml value is kept only when popUpModel is null; with a model it is always
        // replaced below, either by the rendered template or by an empty string.
        popUpViewModel.setDescription(tosHtml);
        // The caller's URL is used unless it is null or empty; the fallback may still yield null.
        popUpViewModel.setImageUrl(TextUtils.isEmpty(imageUrl) ? getImageUrl(popUpModel) : imageUrl);
        popUpViewModel.setShowImage(true);
        popUpViewModel.setCampaignName(currentCampaignName);

        // Id, type, header, title, subtitle, description rendering, both CTAs and the push
        // checkbox are set only when a model exists.
        if (popUpModel != null) {
            popUpViewModel.setId(TextUtils.isEmpty(popUpModel.getId()) ? "" : popUpModel.getId());
            popUpViewModel.setType(popUpModel.getCardType());
            popUpViewModel.setHeaderTitle(mResourceManager.getString("privacyPolicy_update"));
            final String title = TextUtils.isEmpty(popUpModel.getTitle()) ? "" : popUpModel.getTitle();
            final String subtitle = TextUtils.isEmpty(popUpModel.getSubtitle()) ? "" : popUpModel
                    .getSubtitle();

            // Both flags come from the normalised strings, so null and empty values both hide the
            // element.
            popUpViewModel.setShowTitle(!TextUtils.isEmpty(title));
            popUpViewModel.setShowSubtitle(!TextUtils.isEmpty(subtitle));

            final String htmlDescription = popUpModel.getHtmlDescription();

            // uiTemplateTos is used only here; if the model has no HTML description, the
            // description is cleared rather than falling back to tosHtml.
            if (!TextUtils.isEmpty(htmlDescription)) {
                popUpViewModel.setDescription(WebViewTemplates.renderTemplate(uiTemplateTos,
                        htmlDescription));
            } else {
                popUpViewModel.setDescription("");
            }

            // The title keeps its original case here, whereas the push pop-up factory upper-cases
            // it.
            popUpViewModel.setTitle(TextUtils.isEmpty(title) ? "" : title);
            popUpViewModel.setSubtitle(TextUtils.isEmpty(subtitle) ? "" : subtitle);

            // Both CTA labels come from fixed keys and do not depend on any model field.
            PopUpCtaViewModel primaryCtaViewModel = new PopUpCtaViewModel();
            primaryCtaViewModel.setType(PopUpCtaViewModel.Type.CONTINUE);
            primaryCtaViewModel.setTitle(mResourceManager.getString("common_continue"));

            PopUpCtaViewModel secondaryCtaViewModel = new PopUpCtaViewModel();
            secondaryCtaViewModel.setType(PopUpCtaViewModel.Type.LOGOUT);
            secondaryCtaViewModel.setTitle(mResourceManager.getString("logout_button"));

            popUpViewModel.setPrimaryCtaViewModel(primaryCtaViewModel);
            popUpViewModel.setSecondaryCtaViewModel(secondaryCtaViewModel);
            // The push checkbox follows the model's add-on campaign flag directly.
            popUpViewModel.setShowPushCheckbox(popUpModel.isAddOnCampaignEnabled());
        }

        return popUpViewModel;
    }

    /**
     * Returns the first image's real URL, or null when the model, the list or the first element is
     * null or the list is empty.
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

/*
 * Carries out each season router call by handing it to one collaborator. The module manager shows
 * and hides the choice screen. The dialog provider raises the dialogs. The activity action
 * provider starts the contact mail after the address is read from the metadata. The class holds no
 * state beyond these four references, which the constructor sets once.
 */
package com.obverel.showtime.vipercomponent.season.seasonrouter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.obverel.juice.service.metadata.MetaData;
import com.obverel.showtime.app.ActivityActionProvider;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.app.navigation.ModuleView;
import com.obverel.showtime.app.navigation.ViewAnimation;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.widget.alert.model.AlertDialogData;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.season.SeasonRouter;

/**
 * Routes the season module through the module manager, the dialog provider and the activity.
 */
public class SeasonRouterImpl implements SeasonRouter {

    private ActivityActionProvider mActivityActionProvider;
    private MetaData mMetaData;
    private ModuleManager mModuleManager;
    private DialogProvider mDialogProvider;

    public SeasonRouterImpl(ActivityActionProvider activityActionProvider, MetaData metaData,
                            ModuleManager moduleManager, DialogProvider dialogProvider) {
        mActivityActionProvider = activityActionProvider;
        mMetaData = metaData;
        mModuleManager = moduleManager;
        mDialogProvider = dialogProvider;
    }

    @Override
    public void displayChoice() {
        // The choice comes in with the bottom-up animation and null as the last argument.
        mModuleManager.showModuleView(ModuleView.SEASON_CHOICE, ViewAnimation.BOTTOM_UP, null);
    }

    @Override
    public void abort() {
        mModuleManager.hideModuleView(ModuleView.SEASON_CHOICE, false);
    }

    /**
     * The address is the "seasonContactEmail" setting, which the metadata holds under the same
     * prefixed name as the setting store; nothing opens when it is not set.
     */
    @Override
    public void openContactEmail() {
        String email = mMetaData.getValue(SettingStore.Key.SEASON_CONTACT_EMAIL.getName(), String.class);
        if (TextUtils.isEmpty(email)) {
            return;
        }
        // The address goes in EXTRA_EMAIL as a one-element array, because that extra takes a
        // String array; the mailto URI stays bare.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("mailto:")); // Only email apps should handle this
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        // Starting the activity is left to the action provider, so this class needs no Context of
        // its own.
        mActivityActionProvider.startActionActivity(sendIntent);
    }

    @Override
    public void showProgressDialog() {
        mDialogProvider.showProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        mDialogProvider.dismissProgressDialog();
    }

    @Override
    public void showAlertDialog(String message) {
        mDialogProvider.showAlertDialog(message);
    }

    @Override
    public void showAlertDialog(AlertDialogData alertDialogData, Bundle result) {
        // The result bundle is passed on unchanged, so the positive answer can carry it back.
        mDialogProvider.showAlertDialog(alertDialogData, result);
    }
}

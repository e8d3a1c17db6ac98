/*
 * Fragment-based presenter for the main menu that shows nothing itself. After Dagger fills its
 * interactor, builder and view-model factory in onActivityCreated, it asks the interactor for menu
 * items, turns them into a view model and hands it to the view that MainActivity holds under the
 * builder's view tag. Tab selections arrive through showSelectedTabContent and go to the router.
 * The router is the attached context while attached, and the logging DUMMY_ROUTER before attach
 * and after detach.
 */
package com.obverel.showtime.vipercomponent.menu.mainmenupresenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.juice.model.Item;
import com.obverel.juice.util.Log;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.di.DaggerMainMenuComponent;
import com.obverel.showtime.module.mainmenu.builder.MainMenuBuilder;
import com.obverel.showtime.vipercomponent.menu.MainMenuInteractor;
import com.obverel.showtime.vipercomponent.menu.MainMenuPresenter;
import com.obverel.showtime.vipercomponent.menu.MainMenuRouter;
import com.obverel.showtime.vipercomponent.menu.MainMenuView;
import com.obverel.showtime.vipercomponent.menu.MainMenuViewModelFactory;
import com.obverel.showtime.vipercomponent.menu.mainmenuview.model.MainMenuViewModel;

import java.util.List;

import javax.inject.Inject;

/**
 * Main menu VIPER presenter implementation.
 */
public class MainMenuPresenterImpl extends Fragment implements MainMenuPresenter {

    @Inject
    MainMenuInteractor mInteractor;
    @Inject
    MainMenuBuilder mMainMenuBuilder;
    @Inject
    MainMenuViewModelFactory mViewModelFactory;

    protected MainMenuRouter mRouter = MainMenuRouter.DUMMY_ROUTER;
    /**
     * Id of the last routed menu item. It starts at 0, so a first selection with id 0 is treated
     * as a repeat and is not routed.
     */
    protected int currentMainMenuItem;

    public MainMenuPresenterImpl() {
        // A retained fragment survives activity recreation, so currentMainMenuItem is kept while
        // onAttach and onDetach swap the router.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement MainMenuRouter, or this cast throws ClassCastException.
        mRouter = ((MainMenuRouter) context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before loadContent, because updateContent reads mInteractor and the
        // render path reads the builder and factory.
        DaggerMainMenuComponent.builder()
                .mainActivityComponent(((MainActivity) getActivity()).getComponent())
                .build()
                .inject(this);

        loadContent();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mRouter = MainMenuRouter.DUMMY_ROUTER;
    }

    @Override
    public void loadContent() {
        updateContent();
    }

    @Override
    public void updateContent() {
        mInteractor.fetchContent(result -> {
            // A failed fetch is only logged, and the view keeps whatever it last rendered.
            if (!result.hasError()) {
                updateContent(result.getContent());
            } else {
                Log.e(MainMenuPresenterImpl.class.getSimpleName(), "Failure on fetch content", result.getError());
            }
        });
    }

    /**
     * A null activity means the fragment is no longer attached, so the fetched items are dropped.
     * Nothing is rendered either when no view is registered under the builder's tag.
     */
    private void updateContent(List<Item> menuItemList) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }

        MainMenuView view = (MainMenuView) activity.getView(mMainMenuBuilder.getViewTag());
        if (view != null) {
            MainMenuViewModel viewModel = mViewModelFactory.create(menuItemList);
            view.renderViewModel(viewModel);
        }
    }

    @Override
    public void showSelectedTabContent(int newSelectedMenuId, int newSelectedMenuType) {
        // Selecting the current id again returns here, so re-clicking the open tab routes nothing.
        if (newSelectedMenuId == currentMainMenuItem) {
            return;
        }

        // The id is recorded before routing, even when the router is the dummy. Types 1016 and
        // 1017 both open the calendar list, and any unlisted type falls back to showList. For
        // example, id 5 with type 1016 calls showCalendarList(5), and id 5 with type 4 calls
        // showList(5).
        currentMainMenuItem = newSelectedMenuId;
        // route by menu item type
        if (newSelectedMenuType == 1026) {
            mRouter.showTourList(newSelectedMenuId);
        } else if (newSelectedMenuType == 1018) {
            mRouter.showItemGroupListMap();
        } else if (newSelectedMenuType == 1015) {
            mRouter.showCalendarListMap();
        } else if (newSelectedMenuType == 1020) {
            mRouter.showPoiListMap();
        } else if (newSelectedMenuType == 1016 || newSelectedMenuType == 1017) {
            mRouter.showCalendarList(newSelectedMenuId);
        } else if (newSelectedMenuType == 1013) {
            mRouter.showRecentList();
        } else if (newSelectedMenuType == 1019) {
            mRouter.showMoreMenu();
        } else if (newSelectedMenuType == 1301) {
            mRouter.showNewsList();
        } else if (newSelectedMenuType == 1302) {
            mRouter.showCompanyList();
        } else {
            mRouter.showList(newSelectedMenuId);
        }
    }
}

package com.obverel.showtime.vipercomponent.menu;

import com.obverel.juice.util.Log;

/**
 * Main menu VIPER router.
 */
public interface MainMenuRouter {
    String TAG = MainMenuRouter.class.getSimpleName();

    /**
     * No-op router that only logs each call. The presenter holds it before onAttach and again
     * after onDetach, so a selection made with no activity attached is dropped rather than failing
     * on a null router. The presenter passes the menu item id as sectionId to showList,
     * showTourList and showCalendarList.
     */
    MainMenuRouter DUMMY_ROUTER = new MainMenuRouter() {
        @Override
        public void showList(int sectionId) {
            Log.i(TAG, "called DUMMY showSelectedTabContent method!");
        }

        @Override
        public void showRecentList() {
            Log.i(TAG, "called DUMMY showRecentList method!");
        }

        @Override
        public void showCompanyList() {
            Log.i(TAG, "called DUMMY showCompanyList method!");
        }

        @Override
        public void showNewsList() {
            Log.i(TAG, "called DUMMY showNewsList method!");
        }

        @Override
        public void showCalendarList(int sectionId) {
            Log.i(TAG, "called DUMMY showCalendarList method!");
        }

        @Override
        public void showItemGroupListMap() {
            Log.i(TAG, "called DUMMY showItemGroupListMap method!");
        }

        @Override
        public void showCalendarListMap() {
            Log.i(TAG, "called DUMMY showCalendarListMap method!");
        }

        @Override
        public void showPoiListMap() {
            Log.i(TAG, "called DUMMY showPoiListMap method!");
        }

        @Override
        public void showMoreMenu() {
            Log.i(TAG, "called DUMMY showMoreMenu method!");
        }

        @Override
        public void showTourList(int sectionId) {
            Log.i(TAG, "called DUMMY showTourList method!");
        }
    };

    /**
     * Show tour list for specific section id.
     *
     * @param sectionId the section id
     */
    void showTourList(int sectionId);

    /**
     * Show list for specific section id.
     *
     * @param sectionId the section id
     */
    void showList(int sectionId);

    /**
     * Show recent list.
     */
    void showRecentList();

    /**
     * Show company list.
     */
    void showCompanyList();

    /**
     * Show news list.
     */
    void showNewsList();

    /**
     * Show calendar list for specific section id.
     *
     * @param sectionId the section id
     */
    void showCalendarList(int sectionId);

    /**
     * Show item group list map.
     */
    void showItemGroupListMap();

    /**
     * Show calendar list map.
     */
    void showCalendarListMap();

    /**
     * Show poi list map.
     */
    void showPoiListMap();

    /**
     * Show more menu.
     */
    void showMoreMenu();
}

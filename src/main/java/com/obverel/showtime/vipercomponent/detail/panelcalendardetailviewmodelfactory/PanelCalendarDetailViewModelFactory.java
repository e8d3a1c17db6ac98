/*
 * Adds no behaviour of its own: its constructor only hands the three services to the calendar
 * detail factory, so every view model it builds is the parent's, unchanged. It exists as a
 * separate type so panel calendar details can be given a factory under their own name.
 */
package com.obverel.showtime.vipercomponent.detail.panelcalendardetailviewmodelfactory;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.detail.calendardetailviewmodelfactory.CalendarDetailViewModelFactoryImpl;

/**
 * Factory of the calendar details opened from a panel link (section type 1017): a calendar
 * detail, whatever the application.
 */
public class PanelCalendarDetailViewModelFactory extends CalendarDetailViewModelFactoryImpl {

    public PanelCalendarDetailViewModelFactory(ResourceManager resourceManager, ThemeManager themeManager,
                                               ViewModelConfigurationManager viewModelConfigurationManager) {
        super(resourceManager, themeManager, viewModelConfigurationManager);
    }
}

/*
 * Supplies the three collaborators of a list-with-map screen: an interactor, a view model factory
 * and a router. The Type given to the constructor decides which interactor implementation is
 * built. The other two provider methods ignore it and always build the same classes from the
 * graph's objects.
 */
package com.obverel.showtime.di;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.showtime.app.ActivityActionProvider;
import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.module.listmap.builder.ListMapBuilder;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.listmap.ListMapInteractor;
import com.obverel.showtime.vipercomponent.listmap.ListMapRouter;
import com.obverel.showtime.vipercomponent.listmap.ListMapViewModelFactory;
import com.obverel.showtime.vipercomponent.listmap.calendarlistmapinteractor.CalendarListMapInteractorImpl;
import com.obverel.showtime.vipercomponent.listmap.itemgrouplistmapinteractor.ItemGroupListMapInteractorImpl;
import com.obverel.showtime.vipercomponent.listmap.listmaprouter.ListMapRouterImpl;
import com.obverel.showtime.vipercomponent.listmap.listmapviewmodelfactory.ListMapViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.listmap.poilistmapinteractor.PoiListMapInteractorImpl;

import dagger.Provides;

@dagger.Module
public class ListMapModule {

	/**
	 * Selects the interactor variant; the value is fixed for the life of this module instance.
	 */
	public enum Type { ITEM_GROUP_LIST_MAP, CALENDAR_LIST_MAP, POI_LIST_MAP }

	/**
	 * Never reassigned after construction; a null here makes the switch in provideInteractor throw
	 * a NullPointerException.
	 */
	private Type mType;

	public ListMapModule(Type type) {
		mType = type;
	}

	@FragmentScope
	@Provides
	public ListMapInteractor provideInteractor(Application application, MetaData metaData,
											   CustomerManager customerManager, ChatManager chatManager,
											   ResourceManager resourceManager) {
		// The default branch repeats the item-group case, so any constant not listed falls back to
		// the item-group interactor.
		switch (mType) {
			case ITEM_GROUP_LIST_MAP:
				return new ItemGroupListMapInteractorImpl(application, metaData, customerManager, chatManager,
						resourceManager);
			case CALENDAR_LIST_MAP:
				return new CalendarListMapInteractorImpl(application, metaData, customerManager, chatManager,
						resourceManager);
			case POI_LIST_MAP:
				// The POI variant is built without the resource manager, although the graph still
				// has to supply one as a parameter of this method.
				return new PoiListMapInteractorImpl(application, metaData, customerManager, chatManager);
			default:
				return new ItemGroupListMapInteractorImpl(application, metaData, customerManager, chatManager,
						resourceManager);
		}
	}

	@FragmentScope
	@Provides
	public ListMapViewModelFactory provideViewModelFactory(ResourceManager resourceManager,
														   ThemeManager themeManager,
														   ViewModelConfigurationManager configManager) {
		// Plays no part in the Type choice; every list-map variant gets the same factory class.
		return new ListMapViewModelFactoryImpl(resourceManager, themeManager, configManager);
	}

	@FragmentScope
	@Provides
	public ListMapRouter provideRouter(ModuleComponentFinder moduleFinder, ModuleManager moduleManager,
									   ListMapBuilder builder, ActivityActionProvider activityActionProvider,
									   PermissionProvider permissionProvider) {
		// The router receives the list-map builder alongside the module finder and manager, plus
		// the activity action and permission providers from the graph.
		return new ListMapRouterImpl(moduleFinder, moduleManager, builder, activityActionProvider, permissionProvider);
	}

}

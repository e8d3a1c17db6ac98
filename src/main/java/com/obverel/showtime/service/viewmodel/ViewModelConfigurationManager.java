package com.obverel.showtime.service.viewmodel;

import android.os.Bundle;

/**
 * Keys are dot-separated paths into the view model configuration; each dot becomes one level of
 * nesting when the value is looked up.
 */
public interface ViewModelConfigurationManager {

	String CARD_TITLE = "card.title";
	String CARD_SUBTITLE = "card.subtitle";
	String LOCATION_TITLE = "location.title";
	String LOCATION_SUBTITLE = "location.subtitle";
	String CARD_LOCATION = "card.location";
	String CARD_TAGS = "card.tags";
	String FILTER_TITLE = "filter.title";
	String CARD_START_DATE = "card.startDate";
	String CARD_END_DATE = "card.endDate";
	String CARD_DURATION = "card.duration";
	String CARD_LINK_TITLE = "card.link.title";
	String CARD_LINK_SUBTITLE = "card.link.subtitle";
	/**
	 * Key names end in "1" and "A" as they stand; the lookup uses them literally.
	 */
	String CARD_FREE_FIELD = "card.freefield1";
	String CARD_TRANSLATABLE_FREE_FIELD = "card.freefieldA";
	String GROUP_TITLE = "card.groupTitle";
	String SUBGROUP_TITLE = "card.subgroupTitle";

	/**
	 * Returns the ViewModel value.
	 *
	 * @param key the key to query
	 * @param args the arguments used to resolve the configured value
	 * @return the ViewModel value, {@code null} if {@code key} is blank or not exists
	 */
	String getViewModelValue(String key, Bundle args);
}

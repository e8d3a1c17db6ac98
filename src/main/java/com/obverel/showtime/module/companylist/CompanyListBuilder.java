package com.obverel.showtime.module.companylist;

import com.obverel.showtime.common.builder.CardListBuilder;

/**
 * Builds the list of the companies and theatres.
 */
public interface CompanyListBuilder extends CardListBuilder {
}

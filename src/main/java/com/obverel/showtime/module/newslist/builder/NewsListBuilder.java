package com.obverel.showtime.module.newslist.builder;

import com.obverel.showtime.common.builder.CardListBuilder;

/**
 * Builds the list of the news of the WordPress site.
 */
public interface NewsListBuilder extends CardListBuilder {
}

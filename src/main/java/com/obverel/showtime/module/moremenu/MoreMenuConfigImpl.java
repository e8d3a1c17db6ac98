package com.obverel.showtime.module.moremenu;

/**
 * The more menu of the application, with the default configuration.
 */
public class MoreMenuConfigImpl implements MoreMenuConfig {
}

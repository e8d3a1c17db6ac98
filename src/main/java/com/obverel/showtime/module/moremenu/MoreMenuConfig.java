package com.obverel.showtime.module.moremenu;

/**
 * Configuration of the more menu, one for the application.
 */
public interface MoreMenuConfig {
}

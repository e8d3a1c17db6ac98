package com.obverel.showtime.service.resource;

/**
 * Looks up display strings either by resource name or by resource id, with or without format
 * arguments; callers depend on this to resolve text.
 */
public interface ResourceManager {

    /**
     * Returns string to display by name
     *
     * @param name (key in strings.xml)
     * @return string
     */
    String getString(String name);

    /**
     * Returns string to display by name formatting it
     *
     * @param name (key in strings.xml)
     * @param formatArgs
     * @return string
     */
    String getString(String name, Object... formatArgs);

    /**
     * Returns string to display by resource id
     *
     * @param resId
     * @return string
     */
    String getString(int resId);

    /**
     * Returns string to display by resource id formatting it
     *
     * @param resId
     * @param formatArgs
     * @return string
     */
    String getString(int resId, Object... formatArgs);
}

package com.obverel.showtime.service.resource;

import android.content.Context;
import android.text.TextUtils;

/**
 * Resolves names through the context's resources in the app's own package; a name with no matching
 * string resource yields an empty string rather than an exception.
 */
public class ResourceManagerImpl implements ResourceManager {

    private Context mContext;

    /**
     * Instantiates a new ResourceManager.
     *
     * @param context the context
     */
    public ResourceManagerImpl(final Context context) {
        // The context is held for the life of this object, so passing the application context
        // avoids holding an activity.
        mContext = context;
    }

    /**
     * {@inheritDoc}
     *
     * @see ResourceManager#getString(String)
     */
    @Override
    public String getString(final String name) {
        // Null or empty names return an empty string before any resource lookup is made.
        if (TextUtils.isEmpty(name)) return "";

        final int resId = getStringResourceId(name);
        // getIdentifier returns 0 when no resource matches, so any non-positive id is treated as
        // missing and gives an empty string.
        return (resId <= 0) ? "" : getString(resId);
    }

    /**
     * {@inheritDoc}
     *
     * @see ResourceManager#getString(String, Object...)
     */
    @Override
    public String getString(final String name, final Object... formatArgs) {
        if (TextUtils.isEmpty(name)) return "";

        final int resId = getStringResourceId(name);
        // The format arguments are only applied once the name resolves to a real resource id.
        return (resId <= 0) ? "" : getString(resId, formatArgs);
    }

    /**
     * {@inheritDoc}
     *
     * @see ResourceManager#getString(int)
     */
    @Override
    public String getString(final int resId) {
        return mContext.getString(resId);
    }

    /**
     * {@inheritDoc}
     *
     * @see ResourceManager#getString(int, Object...)
     */
    @Override
    public String getString(final int resId, final Object... formatArgs) {
        return mContext.getString(resId, formatArgs);
    }

    /**
     * Returns resource id by name
     *
     * @param name (key in strings.xml)
     * @return int
     */
    private int getStringResourceId(final String name) {
        // Only resources of type "string" in this app's package are searched, so a name from a
        // library package will not match.
        return mContext.getResources().getIdentifier(name, "string",
                mContext.getPackageName());
    }

}

package com.obverel.showtime.service.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.obverel.showtime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerImplTest {

    @Test
    public void themeValuesAreTheAppResourcesNamedByTheKey() {
        Context context = RuntimeEnvironment.getApplication();
        ThemeManager themeManager = new ThemeManagerImpl(context);

        assertEquals(ContextCompat.getColor(context, R.color.app_notification_iconColor),
                (int) themeManager.getColor("app_notification_iconColor"));
        assertEquals(R.color.app_notification_iconColor,
                themeManager.getResourceId("app_notification_iconColor", ThemeManager.ResType.COLOR));
        assertTrue(themeManager.getBoolean("login_navigationBar_titleCaps"));

        // A key without a resource gives no value, or the default asked for.
        assertNull(themeManager.getColor("no_such_key"));
        assertEquals(ThemeManager.INVALID_RESOURCE_ID,
                (int) themeManager.getColor("no_such_key", ThemeManager.INVALID_RESOURCE_ID));
        assertFalse(themeManager.getBoolean("no_such_key"));
        assertEquals(ThemeManager.Template.DEFAULT, themeManager.getTemplate("no_such_key"));
    }
}

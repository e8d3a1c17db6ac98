package com.obverel.showtime.service.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ThemeResourcesTest {

    /**
     * The start (progress wheel, main menu) unboxes these colours, shows the menu icons, sizes the menu by its height,
     * and lists read ratios as plain floats and fonts as files of the assets.
     */
    @Test
    public void startPathThemeValuesExist() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        ThemeManager themeManager = new ThemeManagerImpl(context);

        for (String key : new String[]{"app_progressWheel_backgroundColor", "app_progressWheel_indicatorColor",
                "mainMenu_navigationBar_backgroundColor", "mainMenu_navigationBar_lineColor"}) {
            assertNotNull(key, themeManager.getColor(key));
        }
        assertNotNull(themeManager.getDrawable("mainMenu_homeButtonImage", "mainMenu_homeButtonImageColor"));
        assertTrue(themeManager.getMainMenuHeight() > 0);
        assertEquals(0.5625f, themeManager.getFloat("cardList_cell_smallAspectRatio"), 0.0001f);

        for (String key : new String[]{"mainMenu_titleFont", "mainMenu_message_textFont"}) {
            try (InputStream font = context.getAssets().open("fonts/" + themeManager.getFont(key))) {
                assertTrue(key, font.read() >= 0);
            }
        }
    }
}

package com.obverel.showtime.service.resource;

import static org.junit.Assert.assertEquals;

import com.obverel.showtime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceManagerImplTest {

    @Test
    public void resolvesStringsByNameInTheAppsPackage() {
        ResourceManager resources = new ResourceManagerImpl(RuntimeEnvironment.getApplication());

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                resources.getString("app_name"));
        assertEquals("", resources.getString("no_such_string"));
        assertEquals("", resources.getString(""));
    }
}

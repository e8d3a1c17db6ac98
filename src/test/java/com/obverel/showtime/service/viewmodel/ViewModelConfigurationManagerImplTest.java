/*
 * Resolves view model keys from the app's shipped configuration against a card Bundle. It checks
 * that placeholders take card values, that dates are formatted, that a value whose data is missing
 * comes out blank, and that translations are read through ResourceManagerImpl.
 */
package com.obverel.showtime.service.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.obverel.showtime.R;
import com.obverel.showtime.service.resource.ResourceManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ViewModelConfigurationManagerImplTest {

    @Test
    public void resolvesTheShippedConfigurationFromCardDataAndPackagedStrings() {
        Context context = RuntimeEnvironment.getApplication();
        ViewModelConfigurationManager manager =
                new ViewModelConfigurationManagerImpl(context, new ResourceManagerImpl(context));

        GregorianCalendar premiere = new GregorianCalendar(TimeZone.getTimeZone("Europe/Rome"));
        // Calendar months count from zero, so 2 is March: 12 March 2021 at 21:00, Rome time.
        premiere.set(2021, 2, 12, 21, 0);
        Bundle card = new Bundle();
        card.putString("card.title", "Filumena Marturano");
        card.putString("card.location", "Teatro Lanterna");
        // The date is stored as a Date object, not as text, under card.startDate.
        card.putSerializable("card.startDate", premiere.getTime());

        assertEquals("Filumena Marturano", manager.getViewModelValue("cardList.cell.mainTitle", card));
        assertEquals("Teatro Lanterna", manager.getViewModelValue("cardList.cell.value3", card));
        // Only the leading day number, 12 followed by a space, is checked in the formatted start
        // date.
        assertTrue(manager.getViewModelValue("cardList.cell.value1", card).startsWith("12 "));
        // The card has no end date, so the placeholder blanks the whole value.
        assertEquals("", manager.getViewModelValue("cardList.cell.value2", card));
        // $translation(listMap.carousel.title) reads the string listMap_carousel_title.
        assertEquals(context.getString(R.string.listMap_carousel_title),
                manager.getViewModelValue("listMap.carousel.title", new Bundle()));
    }
}

/*
 * Checks the Items helpers that build and split model ids, read durations and match tags, each
 * with a valid input and with the inputs that give null, zero or false.
 */
package com.obverel.showtime.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obverel.juice.model.Item;
import com.obverel.juice.model.Rerun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ItemsTest {

    @Test
    public void aModelIdGivesBackItsClassAndId() {
        // The id built from Rerun and 12 splits back into the simple class name "Rerun" and the
        // Integer 12.
        String modelId = Items.createModelId(Rerun.class, 12);
        assertEquals("Rerun", Items.getModelClass(modelId));
        assertEquals(Integer.valueOf(12), Items.getId(modelId));

        // Ids built from a title or missing have no numeric id; an empty one no class either.
        assertNull(Items.getId(Items.createModelId(Item.class, "Hamlet")));
        // An empty id gives null for both the id and the class rather than throwing.
        assertNull(Items.getId(""));
        assertNull(Items.getModelClass(""));
    }

    @Test
    public void theDurationIsInMinutesAndZeroWhenNotANumber() {
        assertEquals(90, Items.getDuration("90"));
        // A duration written with letters, such as 1h30, is not read as 90 minutes but gives 0,
        // and so does null.
        assertEquals(0, Items.getDuration("1h30"));
        assertEquals(0, Items.getDuration(null));
    }

    @Test
    public void tagsMatchWholeAndIgnoringCase() {
        // The set holds $noImageList, and the lookup in capitals still matches it.
        assertTrue(Items.hasTags(new HashSet<>(Arrays.asList("Opera", "$noImageList")), "$NOIMAGELIST"));
        // A tag that only begins with the searched text does not match.
        assertFalse(Items.hasTags(new HashSet<>(Arrays.asList("$noImageListing")), "$noImageList"));
        // A null tag set gives false rather than throwing.
        assertFalse(Items.hasTags(null, "$noImageList"));
    }
}

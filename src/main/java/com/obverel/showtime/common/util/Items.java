/*
 * Builds and parses model ids of the form "<simple class name>:<id>" and reads item data other
 * code needs: the root of an item's parent chain, its group title, its duration and tag matches.
 * The methods that walk parents refresh each parent before reading it, so they use the values the
 * refresh gives.
 */
package com.obverel.showtime.common.util;

import android.text.TextUtils;

import com.obverel.juice.model.Item;

import java.util.Locale;
import java.util.Set;

/**
 * Helpers on content items and on model ids. A model id names the model class and its id, e.g.
 * "Rerun:12" or "Item:345", so one screen can show cards built from different models.
 */
public class Items {

    private static final String MODEL_ID_SEPARATOR = ":";

    /**
     * @return the model id of the given model class and id, e.g. (Item.class, 345) gives "Item:345"
     */
    public static String createModelId(Class<?> modelClass, Object id) {
        // Plain string concatenation, so a null id gives e.g. "Item:null".
        return modelClass.getSimpleName() + MODEL_ID_SEPARATOR + id;
    }

    /**
     * @return the model id of the item, or null for a null item
     */
    public static String findModelId(Item item) {
        if (item == null) {
            return null;
        }
        return createModelId(Item.class, item.getPk());
    }

    /**
     * @return the simple name of the model class of the model id, or null when the id has none
     */
    public static String getModelClass(String modelId) {
        if (TextUtils.isEmpty(modelId)) {
            return null;
        }
        // indexOf finds the first separator, so only the text before the first colon is taken as
        // the class.
        int index = modelId.indexOf(MODEL_ID_SEPARATOR);
        // Index 0 means an empty class name, e.g. ":12", which counts as having none.
        if (index <= 0) {
            return null;
        }
        return modelId.substring(0, index);
    }

    /**
     * @return the numeric id of the model id, or null when it has none (e.g. an id built from a
     * title)
     */
    public static Integer getId(String modelId) {
        if (TextUtils.isEmpty(modelId)) {
            return null;
        }
        int index = modelId.indexOf(MODEL_ID_SEPARATOR);
        // Unlike getModelClass, an empty class name is accepted here: ":12" gives 12.
        if (index < 0) {
            return null;
        }
        try {
            // Everything after the first separator must be an int: "Item:345" gives 345, while
            // "Item:", "Item:abc" or a number beyond int range give null.
            return Integer.valueOf(modelId.substring(index + MODEL_ID_SEPARATOR.length()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Walks up the parent items, refreshing each, to the root one (the item with no parent), e.g.
     * the menu entry whose list holds the item.
     *
     * @return the root item, or null when the item has no parent
     */
    public static Item getAncestorItem(Item item) {
        if (item == null) {
            return null;
        }
        Item ancestor = null;
        // Starts from the parent, so the item itself is never returned or refreshed; only its
        // ancestors are.
        Item parent = item.getParentItem();
        while (parent != null) {
            // Each parent is refreshed before its own parent is read, so the chain is followed
            // with refreshed data.
            parent.refresh();
            ancestor = parent;
            parent = parent.getParentItem();
        }
        return ancestor;
    }

    /**
     * @return the type of the root item above the item (e.g. 1026 for a tour stop), the item's own
     * type when it is a root, 0 when unknown
     */
    public static int getAncestorType(Item item) {
        if (item == null) {
            return 0;
        }
        Item ancestor = getAncestorItem(item);
        // The root's type takes precedence over the item's own; either getType may be null.
        Integer type = ancestor != null ? ancestor.getType() : item.getType();
        // Unboxing is guarded, so a null type yields 0 instead of a NullPointerException.
        return type != null ? type : 0;
    }

    /**
     * @return the title of the group the item belongs to, i.e. of its parent item, or "" when there
     * is none
     */
    public static String getGroupTitle(Item item) {
        // Only the direct parent counts here, not the root that getAncestorItem would find.
        if (item == null || item.getParentItem() == null) {
            return "";
        }
        Item parent = item.getParentItem();
        // The parent is refreshed before its translated title is read.
        parent.refresh();
        String title = parent.getTranslatedTitle();
        return title != null ? title : "";
    }

    /**
     * @param duration the duration in minutes as stored in the item's extra2, e.g. "90"
     * @return the minutes, or 0 when the text is not a number of minutes
     */
    public static int getDuration(String duration) {
        if (duration == null) {
            return 0;
        }
        try {
            // trim accepts padded text such as " 90 "; a negative value is clamped to 0, and a
            // number beyond int range falls into the catch and gives 0.
            return Math.max(Integer.parseInt(duration.trim()), 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return the item's duration (extra2, in minutes) in seconds, 0 for a null item
     */
    public static long getDurationInSeconds(Item item) {
        if (item == null) {
            return 0;
        }
        // Multiplying by 60L widens before the product, so large minute values cannot overflow
        // int: "90" gives 5400 seconds.
        return getDuration(item.getExtra2()) * 60L;
    }

    /**
     * Same rule as {@link Item#hasTags(String...)}: a whole tag matches, ignoring case.
     *
     * @return true if at least one of the tags is in the tag set, false for a null set
     */
    public static boolean hasTags(Set<String> tagSet, String... tags) {
        if (tagSet == null) {
            return false;
        }
        for (String tag : tags) {
            // Entries of tags must not be null; both sides are lower-cased in Locale.ROOT and
            // trimmed, so "Bus " matches "bus" whatever the device language.
            String wanted = tag.toLowerCase(Locale.ROOT).trim();
            // Blank wanted tags are skipped, so they never match a blank entry in the set.
            if (TextUtils.isEmpty(wanted)) {
                continue;
            }
            for (String present : tagSet) {
                // Null entries in the set are skipped, and the first match returns at once.
                if (present != null && wanted.equals(present.toLowerCase(Locale.ROOT).trim())) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Maps one row of the ZITEM table to an object through ORMLite annotations and serializes it with
 * Jackson. Scalar columns have plain getters and setters. Images, audio, media and translations
 * are not columns: each is fetched by building an example object that points at this item and
 * calling queryByExample. Translations are loaded once into the translations map and reused by
 * every getTranslated method. Each of those prefers the locale language and otherwise falls back
 * to the first translation in map order that has the wanted field. The tag helpers parse the
 * comma-separated tags column afresh on each call.
 */
package com.obverel.juice.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;
import com.obverel.juice.model.custom.TranslationComparator;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@DatabaseTable(tableName = "ZITEM")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class, property = "@id")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Item extends ActiveRecord<Item, Integer> {

    /**
     * Shared instance built by the no-argument constructor, so every field is null unless
     * something sets it.
     */
    public static final Item PIVOT = new Item();

    /**
     * With id = true rather than a generated id, ORMLite expects pk to be supplied before the row
     * is created.
     */
    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    @DatabaseField(columnName = "ZCHILDORDERINGCRITERIA")
    private Integer childOrderingCriteria;

    /**
     * Stored as an integer; hasChildSearchEnabled treats only the value 1 as enabled.
     */
    @DatabaseField(columnName = "ZCHILDSEARCHENABLED")
    private Integer childSearchEnabled;

    @DatabaseField(columnName = "ZCHILDSECTIONINGCRITERIA")
    private Integer childSectioningCriteria;

    /**
     * Nullable; canBeShared maps null to false.
     */
    @DatabaseField(columnName = "ZSHAREENABLED")
    private Boolean shareEnabled;

    @DatabaseField(columnName = "ZTYPE")
    private Integer type;

    /**
     * DATE_LONG stores the date as a long count of milliseconds since the epoch.
     */
    @DatabaseField(columnName = "ZDATE", dataType=DataType.DATE_LONG)
    private Date date;

    /**
     * Sort key used by ORDER_COMPARATOR.
     */
    @DatabaseField(columnName = "ZORDERNUM")
    private Double orderNum;

    @DatabaseField(columnName = "ZFAVOURITEID")
    private String favouriteId;

    /**
     * Comma-separated tag list, parsed on demand by getTagSet, getMatchingTag and hasTags; no
     * parsed form is cached.
     */
    @DatabaseField(columnName = "ZTAGS")
    private String tags;

    @DatabaseField(columnName = "ZEXTRA1")
    private String extra1;

    @DatabaseField(columnName = "ZEXTRA2")
    private String extra2;

    @DatabaseField(columnName = "ZEXTRA3")
    private String extra3;

    @DatabaseField(columnName = "ZEXTRA4")
    private String extra4;

    @DatabaseField(columnName = "ZEXTRA5")
    private String extra5;

    /**
     * The only item state passed to the rating lookup in getRating.
     */
    @DatabaseField(columnName = "ZSOCIALID")
    private String socialId;

    /**
     * These lists are not database columns. Each getter overwrites its list with a fresh query
     * result, so a value given to a setter is replaced on the next get.
     */
    private List<Media> media;
    private List<Audio> audios;
    private List<Image> images;

    /**
     * Cache keyed by language code. Null means not loaded yet; once filled, it is not reloaded
     * unless setTranslations replaces it.
     */
    private Map<String, ItemTranslation> translations;

    /**
     * Self-reference to the parent item. As a foreign field, only the parent's id is stored in
     * ZITEM, and a loaded parent carries just that id unless it is refreshed.
     */
    @DatabaseField(columnName = "ZITEM", foreign = true)
    private Item parentItem;

    @DatabaseField(columnName = "ZPOI", foreign = true)
    private Poi poi;
    
    @DatabaseField(columnName = "ZSECTION", foreign = true)
    private Section section;

    /**
     * Named values for childOrderingCriteria and, below, childSectioningCriteria; no method in
     * this class reads them.
     */
    public static final int CHILD_ORDERING_CRITERIA_DEFAULT = 0;
    public static final int CHILD_ORDERING_CRITERIA_ORDER_NUM = 1;
    public static final int CHILD_ORDERING_CRITERIA_DATE_ASC = 2;
    public static final int CHILD_ORDERING_CRITERIA_DATE_DESC = 3;
    public static final int CHILD_ORDERING_CRITERIA_TITLE = 4;
    public static final int CHILD_SECTIONING_CRITERIA_NONE = 0;
    public static final int CHILD_SECTIONING_CRITERIA_HOURS = 1;
    public static final int CHILD_SECTIONING_CRITERIA_DAYS = 2;
    public static final int CHILD_SECTIONING_CRITERIA_DATE = 3;
    public static final int CHILD_SECTIONING_CRITERIA_TITLE = 4;

    /**
     * Orders by date ascending. Both items need non-null dates: a null receiver throws
     * NullPointerException, and so does Date.compareTo on a null argument.
     */
    public static final Comparator<Item> DATE_COMPARATOR = new Comparator<Item>() {

        @Override
        public int compare(Item item, Item item2) {
            return item.getDate().compareTo(item2.getDate());
        }
    };

    /**
     * Orders by orderNum ascending using Double.compareTo, so NaN sorts after every number; a null
     * orderNum throws NullPointerException.
     */
    public static final Comparator<Item> ORDER_COMPARATOR = new Comparator<Item>() {

        @Override
        public int compare(Item item, Item item2) {
            return item.getOrderNum().compareTo(item2.getOrderNum());
        }
    };

    /**
     * Orders by translated title with case-sensitive String.compareTo. This loads each item's
     * translations if they are not cached. Items with no title compare as the empty string, so
     * they sort first.
     */
    public static final Comparator<Item> TITLE_COMPARATOR = new Comparator<Item>() {

        @Override
        public int compare(Item item, Item item2) {
            return item.getTranslatedTitle().compareTo(item2.getTranslatedTitle());
        }
    };

    public Integer getPk() {
        return pk;
    }

    public void setPk(Integer pk) {
        this.pk = pk;
    }

    public Integer getChildOrderingCriteria() {
        return childOrderingCriteria;
    }

    public void setChildOrderingCriteria(Integer childOrderingCriteria) {
        this.childOrderingCriteria = childOrderingCriteria;
    }

    public Integer getChildSearchEnabled() {
        return childSearchEnabled;
    }

    public void setChildSearchEnabled(Integer childSearchEnabled) {
        this.childSearchEnabled = childSearchEnabled;
    }

    public Integer getChildSectioningCriteria() {
        return childSectioningCriteria;
    }

    public void setChildSectioningCriteria(Integer childSectioningCriteria) {
        this.childSectioningCriteria = childSectioningCriteria;
    }

    public Boolean getShareEnabled() {
        return shareEnabled;
    }

    public void setShareEnabled(Boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Item getParentItem() {
        return parentItem;
    }

    public void setParentItem(Item parentItem) {
        this.parentItem = parentItem;
    }

    public Poi getPoi() {
        return poi;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }
    
    public Section getSection() {
        return section;
    }
    
    public void setSection(Section section) {
        this.section = section;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Double getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Double orderNum) {
        this.orderNum = orderNum;
    }

    public String getFavouriteId() {
        return favouriteId;
    }

    public void setFavouriteId(String favouriteId) {
        this.favouriteId = favouriteId;
    }

    /**
     *
     * @return true if not null else false
     */
    public boolean hasFavouriteId() {
        return favouriteId != null;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getExtra4() {
        return extra4;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

    public String getExtra5() {
        return extra5;
    }

    public void setExtra5(String extra5) {
        this.extra5 = extra5;
    }

    /**
     *
     * @return converts tags to a tag set with , as separator
     */
    @JsonIgnore
    public Set<String> getTagSet() {
        // A new set is built on every call, so changing it never touches the tags column.
        Set<String> tags = new HashSet<String>();
        if (this.tags == null) {
            return tags;
        }

        // The regex strips spaces around commas only, not at the ends of the whole string, and
        // keeps case. For example, "beach, Sunset ,x" gives beach, Sunset and x. A trailing comma
        // adds no empty tag, because split drops trailing empty strings.
        tags.addAll(Arrays.asList(this.tags.split("\\s*,\\s*")));
        return tags;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    /**
     *
     * @return true if not null else false
     */
    public boolean hasSocialId() {
      return socialId != null;
    }

    @JsonIgnore
    public int getRating() {
      // Only socialId is passed in, and it may be null.
      return com.obverel.juice.model.custom.Rating.getRating(socialId);
    }

    @JsonIgnore
    public List<Image> getImages() {
        // Query by example: an Image whose item is this one selects this item's images. A new
        // query runs on every call.
        Image imageExample = new Image();
        imageExample.setItem(this);
        this.images = imageExample.queryByExample();
        // Sorted in place by Image's natural ordering, and the sorted list is also kept in images.
        Collections.sort(this.images);
        return this.images;
    }

    @JsonIgnore
    public void setImages(List<Image> images) {
        this.images = images;
    }

    @JsonIgnore
    public List<Audio> getAudios() {
        Audio audioExample = new Audio();
        audioExample.setItem(this);
        // Same query-by-example pattern as getImages, rerun on each call.
        this.audios = audioExample.queryByExample();
        Collections.sort(this.audios);
        return this.audios;
    }

    public void setAudios(List<Audio> audios) {
        this.audios = audios;
    }

    @JsonIgnore
    public List<Media> getMedia() {
        Media mediaExample = new Media();
        mediaExample.setItem(this);
        this.media = mediaExample.queryByExample();
        Collections.sort(this.media);
        return this.media;
    }

    @JsonIgnore
    public void setMedia(List<Media> media) {
        this.media = media;
    }

    /**
     *
     * @return the user's language if translated, else the first found translation's title
     */
    @JsonIgnore
    public String getTranslatedTitle() {
        // All getTranslated methods follow the same three steps: load the cache if needed, try the
        // locale language, then take the first translation in map order that has the wanted field.
        ItemTranslation itemTranslation = null;
        
        if (this.translations == null) {
            this.translations = this.getTranslations();
        }

        String language = getLocaleLanguage();
        // The locale's entry is used only if hasTitle accepts it; otherwise control falls through
        // to the fallback loop.
        if (this.translations.containsKey(language)
           && this.translations.get(language).hasTitle()) {

            itemTranslation = this.translations.get(language);
        }

        if (itemTranslation == null) {
            // Scans in the map's insertion order, which is the TranslationComparator order set in
            // getTranslations. The null check keeps the first match even though the loop never
            // breaks. Example: if fr is the locale and absent, and the map holds de then en, de is
            // chosen when it has a title.
            for (ItemTranslation tran : this.translations.values()) {
                if (tran.hasTitle() && itemTranslation == null) {
                    itemTranslation = tran;
                }
            }
        }

        // Returns the empty string, never null, when no translation has a title, including when
        // the map is empty.
        return (itemTranslation != null && itemTranslation.hasTitle())
          ? itemTranslation.getTitle()
          : "";
    }

    /**
     *
     * @return the user's language if translated, else the first found translation's subtitle
     */
    @JsonIgnore
    public String getTranslatedSubtitle() {
        ItemTranslation itemTranslation = null;

        if (this.translations == null) {
            this.translations = this.getTranslations();
        }

        String language = getLocaleLanguage();
        if (this.translations.containsKey(language)
           && this.translations.get(language).hasSubtitle()) {

            itemTranslation = this.translations.get(language);
        }

        if (itemTranslation == null) {
            for (ItemTranslation tran : this.translations.values()) {
                if (tran.hasSubtitle() && itemTranslation == null) {
                    itemTranslation = tran;
                }
            }
        }

        // As with titles, the result is the empty string when no translation has a subtitle.
        return (itemTranslation != null && itemTranslation.hasSubtitle())
          ? itemTranslation.getSubtitle()
          : "";

    }

    /**
     *
     * @return the user's language if translated, else the first found translation's textValue
     */
    @JsonIgnore
    public String getTranslatedTextValue() {
        ItemTranslation itemTranslation = null;

        if (this.translations == null) {
            this.translations = this.getTranslations();
        }

        String language = getLocaleLanguage();
        if (this.translations.containsKey(language)
           && this.translations.get(language).hasTextValue()) {

            itemTranslation = this.translations.get(language);
        }

        if (itemTranslation == null) {
            for (ItemTranslation tran : this.translations.values()) {
                if (tran.hasTextValue() && itemTranslation == null) {
                    itemTranslation = tran;
                }
            }
        }

        return (itemTranslation != null && itemTranslation.hasTextValue())
          ? itemTranslation.getTextValue()
          : "";

    }

    /**
     *
     * @return the user's language if translated, else the first found translation's html
     */
    @JsonIgnore
    public String getTranslatedHtml() {
        ItemTranslation itemTranslation = null;

        if (this.translations == null) {
            this.translations = this.getTranslations();
        }

        String language = getLocaleLanguage();
        if (this.translations.containsKey(language)
           && this.translations.get(language).hasHtml()) {

            itemTranslation = this.translations.get(language);
        }

        if (itemTranslation == null) {
            for (ItemTranslation tran : this.translations.values()) {
                if (tran.hasHtml() && itemTranslation == null) {
                    itemTranslation = tran;
                }
            }
        }

        return (itemTranslation != null && itemTranslation.hasHtml())
          ? itemTranslation.getHtml()
          : "";

    }

    /**
     *
     * @return the user's language if translated, else the first found translation's childListTitle
     */
    @JsonIgnore
    public String getTranslatedChildListTitle() {
        ItemTranslation itemTranslation = null;

        if (this.translations == null) {
            this.translations = this.getTranslations();
        }

        String language = getLocaleLanguage();
        if (this.translations.containsKey(language)
           && this.translations.get(language).hasChildListTitle()) {

            itemTranslation = this.translations.get(language);
        }

        if (itemTranslation == null) {
            for (ItemTranslation tran : this.translations.values()) {
                if (tran.hasChildListTitle() && itemTranslation == null) {
                    itemTranslation = tran;
                }
            }
        }

        return (itemTranslation != null && itemTranslation.hasChildListTitle())
          ? itemTranslation.getChildListTitle()
          : "";

    }

    /**
     *
     * @return the user's language if translated, else the first found translation's value
     */
    @JsonIgnore
    public Double getTranslatedValue() {
        ItemTranslation itemTranslation = null;

        if (this.translations == null) {
            this.translations = this.getTranslations();
        }

        String language = getLocaleLanguage();
        if (this.translations.containsKey(language)
           && this.translations.get(language).hasValue()) {

            itemTranslation = this.translations.get(language);
        }

        if (itemTranslation == null) {
            for (ItemTranslation tran : this.translations.values()) {
                if (tran.hasValue() && itemTranslation == null) {
                    itemTranslation = tran;
                }
            }
        }

        // Unlike the text variants, this returns null rather than an empty string when no
        // translation has a value, so callers must check before unboxing.
        return (itemTranslation != null && itemTranslation.hasValue())
          ? itemTranslation.getValue()
          : null;

    }

    /**
     *
     * @return the user's language if translated, else the first found translation's extraA
     */
    @JsonIgnore
    public String getTranslatedExtraA() {
        ItemTranslation itemTranslation = null;

        if (this.translations == null) {
            this.translations = this.getTranslations();
        }

        String language = getLocaleLanguage();
        if (this.translations.containsKey(language)
           && this.translations.get(language).hasExtraA()) {

            itemTranslation = this.translations.get(language);
        }

        if (itemTranslation == null) {
            for (ItemTranslation tran : this.translations.values()) {
                if (tran.hasExtraA() && itemTranslation == null) {
                    itemTranslation = tran;
                }
            }
        }

        return (itemTranslation != null && itemTranslation.hasExtraA())
          ? itemTranslation.getExtraA()
          : "";

    }

    /**
     *
     * @return the user's language if translated, else the first found translation's extraB
     */
    @JsonIgnore
    public String getTranslatedExtraB() {
        ItemTranslation itemTranslation = null;

        if (this.translations == null) {
            this.translations = this.getTranslations();
        }

        String language = getLocaleLanguage();
        if (this.translations.containsKey(language)
           && this.translations.get(language).hasExtraB()) {

            itemTranslation = this.translations.get(language);
        }

        if (itemTranslation == null) {
            for (ItemTranslation tran : this.translations.values()) {
                if (tran.hasExtraB() && itemTranslation == null) {
                    itemTranslation = tran;
                }
            }
        }

        return (itemTranslation != null && itemTranslation.hasExtraB())
          ? itemTranslation.getExtraB()
          : "";

    }

    /**
     * get the translations of this item
     * @return the map of Translations
     */
    private Map<String, ItemTranslation> getTranslations() {
        // Fetches this item's ItemTranslation rows by query by example, with the example's
        // language cleared to null.
        ItemTranslation itemTranslationExample = new ItemTranslation();
        itemTranslationExample.setItem(this);
        itemTranslationExample.setLanguage(null);
        List<ItemTranslation> itemTranslations = itemTranslationExample.queryByExample();

        // Sorting before insertion fixes the LinkedHashMap order, which decides the fallback
        // translation in every getTranslated method.
        Collections.sort(itemTranslations, TranslationComparator.getInstance());

        Map<String, ItemTranslation> translations = new LinkedHashMap<String, ItemTranslation>();
        for (ItemTranslation it : itemTranslations) {
            // If two rows share a language, the later one in sorted order replaces the value, but
            // the key keeps the position of the first.
            translations.put(it.getLanguage(), it);
        }
        return translations;
    }

    public void setTranslations(Map<String, ItemTranslation> translations) {
        this.translations = translations;
    }

    /**
     *
     * @return true if shareEnabled is true else false
     */
    public boolean canBeShared() {
        // The null check avoids the NullPointerException that unboxing a null Boolean would raise.
        return (this.getShareEnabled() != null && this.getShareEnabled());
    }

    /**
     *
     * @return true if childSearchEnabled is 1 else false
     */
    public boolean hasChildSearchEnabled() {
        // Only exactly 1 counts: 0, 2 or null all give false.
        return (this.getChildSearchEnabled() != null
          && this.getChildSearchEnabled() == 1);
    }
    
    @JsonIgnore
    public String getFormattedDate() {
        // Uses the default locale with a medium date style and a short time style, building a new
        // formatter on each call; a null date gives the empty string.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        return (this.date != null) ? df.format(this.date) : "";
    }

    /**
     * tag is matching tag when search is contained in tag and tag does not
     * start with the reserved prefixes $ or _
     *
     * @param search the string to search tags for
     * @return null if tags is null or no tag matches, else first matching tag
     */
    @JsonIgnore
    public CharSequence getMatchingTag(CharSequence search) {
        if (this.tags == null) {
            return null;
        }

        // Tags and search are lowercased, so matching ignores case and the returned tag is the
        // lowercased form. A null search throws NullPointerException.
        String[] tags = this.tags.toLowerCase().split("\\s*,\\s*");
        String currentTag = search.toString().toLowerCase().trim();
        for (String tag : tags) {
            // Tags starting with $ or _ are never returned, even when they contain the search.
            if (tag.startsWith("$") || tag.startsWith("_")) {
                continue;
            }
            // This is a substring match, so an empty or blank search matches the first tag not
            // skipped above. Example: tags "Beach, $sun, Sunset" with search "SUN" skip $sun and
            // return "sunset".
            if (!tag.contains(currentTag)) {
                continue;
            }
            return tag;
        }
        return null;
    }

    /**
     * @param tags to check
     * @return true if at least 1 tag is found in item tags else false
     */
    public boolean hasTags(String... tags) {
        if (this.tags == null) {
            return false;
        }

        // Unlike getTagSet, the whole string is trimmed and lowercased first, so outer spaces and
        // case never block a match.
        String[] tagsArray = this.tags.toLowerCase().trim().split("\\s*,\\s*");
        Set<String> tagSet = new HashSet<String>(Arrays.asList(tagsArray));
        for (String tag : tags) {
            String tempTag = tag.toLowerCase().trim();
            // Blank arguments are skipped, so they cannot match an empty tag produced by ",,". A
            // null argument throws NullPointerException.
            if (TextUtils.isEmpty(tempTag)) {
                continue;
            }
            // This is an exact match, not a substring match: hasTags("sun") is false for tags
            // "Sunset", but hasTags("", "SUNSET") is true.
            if (tagSet.contains(tempTag)) {
                return true;
            }
        }
        return false;
    }
}

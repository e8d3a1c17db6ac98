/*
 * Maps a ZIMAGE row through ORMLite, tied to an item or a poi, and builds the URLs the file is
 * fetched from. getRealImageUrl joins either the image's own path or the configured image path and
 * application code with the file name. The thumbnail and sharing URLs pass that result to the
 * resize service at two fixed widths. Images sort through OrderNums by order number, then by key,
 * and Poi.getImages uses that order after loading.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;
import com.obverel.juice.manager.ManagerFactory;

import java.util.Map;

/**
 * An image of an item or of a poi. The content database names the file; the file lies on the
 * content server under the application's folder of the remote image path, unless the image
 * carries its own path (images built from web posts).
 */
@DatabaseTable(tableName = "ZIMAGE")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Image extends ActiveRecord<Image, Integer> implements Comparable<Image> {

    /**
     * Widths the resizing service is asked for when an image is shared.
     */
    private static final int THUMB_WIDTH = 150;
    private static final int SHARING_WIDTH = 600;

    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    @DatabaseField(columnName = "ZOPTFILENAME")
    private String optFileName;

    @DatabaseField(columnName = "ZORDERNUM")
    private Double orderNum;

    @DatabaseField(columnName = "ZITEM", foreign = true)
    private Item item;

    @DatabaseField(columnName = "ZPOI", foreign = true)
    private Poi poi;

    /**
     * path and translations carry no DatabaseField, so they are never read from the table. In this
     * class path changes only through setPath.
     */
    private String path;

    private Map<String, ImageTranslation> translations;

    public Integer getPk() {
        return pk;
    }

    /**
     * @return the folder URL given to this image, null for images of the content database
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setOptFileName(String optFileName) {
        this.optFileName = optFileName;
    }

    @JsonIgnore
    public void setItem(Item item) {
        this.item = item;
    }

    @JsonIgnore
    public void setPoi(Poi poi) {
        this.poi = poi;
    }

    @JsonIgnore
    public void setTranslations(Map<String, ImageTranslation> translations) {
        this.translations = translations;
    }

    /**
     * @return the URL of the image file: its own path and file name, else the file under
     *         [remote image path][application code]/
     */
    @JsonIgnore
    public String getRealImageUrl() {
        // A null file name becomes "", so an image without one yields the bare folder: path "p/"
        // gives "p/" rather than "p/null".
        String fileName = optFileName != null ? optFileName : "";
        // A set path wins over the configured folder. The file name is appended with no separator
        // added, so the path must already end with one.
        if (path != null) {
            return path + fileName;
        }
        ManagerFactory managerFactory = ManagerFactory.getInstance();
        // A "/" is added only after the application code. For example, setting "P", code "app" and
        // file "a.jpg" give "Papp/a.jpg", so the setting must end with its own separator.
        return managerFactory.getImagePathSetting() + managerFactory.getApplicationCode() + "/"
                + fileName;
    }

    @JsonIgnore
    public String getThumbImageUrl() {
        // Both resized URLs start from getRealImageUrl, so a change there changes the thumbnail
        // and sharing URLs alike.
        return ManagerFactory.getInstance().getResizedImageUrl(getRealImageUrl(), THUMB_WIDTH);
    }

    @JsonIgnore
    public String getSharingImageUrl() {
        return ManagerFactory.getInstance().getResizedImageUrl(getRealImageUrl(), SHARING_WIDTH);
    }

    @Override
    public int compareTo(Image other) {
        // Order number first, then pk, with a null in either sorting last.
        return OrderNums.compare(orderNum, pk, other.orderNum, other.pk);
    }
}

/*
 * Maps a row of ZRERUN holding a date, favourite and social ids, and references to an Item and,
 * optionally, a Poi. Besides getters and setters, mapRow builds an instance from raw string
 * columns and fills both references with stubs that hold only their primary keys.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obverel.juice.manager.ActiveRecord;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@DatabaseTable(tableName = "ZRERUN")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Rerun extends ActiveRecord<Rerun, Integer> {

    public static final Rerun PIVOT = new Rerun();

    @DatabaseField(id = true, columnName = "Z_PK")
    private Integer pk;

    @DatabaseField(columnName = "ZDATE", dataType = DataType.DATE_LONG)
    private Date date;

    @DatabaseField(columnName = "ZFAVOURITEID")
    private String favouriteId;

    @DatabaseField(columnName = "ZSOCIALID")
    private String socialId;

    /**
     * Foreign references are stored as ids in ZITEM and ZPOI; mapRow fills them with stubs that
     * hold only the pk.
     */
    @DatabaseField(columnName = "ZITEM", foreign = true)
    private Item item;

    @DatabaseField(columnName = "ZPOI", foreign = true )
    private Poi poi;

    public Integer getPk() {
        return pk;
    }

    public void setPk(Integer pk) {
        this.pk = pk;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getFavouriteId() {
        return favouriteId;
    }

    public void setFavouriteId(String favouriteId) {
        this.favouriteId = favouriteId;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public Poi getPoi() {
        return poi;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }

    /**
     * Builds a Rerun from one raw result row given as parallel arrays of column names and string
     * values. resultColumns needs at least as many entries as columnNames.
     */
    @Override
    protected Rerun mapRow(String[] columnNames, String[] resultColumns) {
        Map<String, String> values = new HashMap<String, String>();
        // A duplicate column name keeps the later value.
        for(int i = 0; i < columnNames.length; i++) {
            values.put(columnNames[i], resultColumns[i]);
        }
        Rerun rerun = new Rerun();
        // Z_PK, ZDATE and ZITEM are required: a missing or non-numeric value makes Integer.valueOf
        // or Long.valueOf throw NumberFormatException.
        rerun.setPk(Integer.valueOf(values.get("Z_PK")));
        Calendar date = Calendar.getInstance();
        // ZDATE is read as epoch milliseconds, matching the DATE_LONG mapping, and turned into a
        // Date through a Calendar.
        date.setTimeInMillis(Long.valueOf(values.get("ZDATE")));
        rerun.setDate(date.getTime());
        rerun.setFavouriteId(values.get("ZFAVOURITEID"));
        rerun.setSocialId(values.get("ZSOCIALID"));

        // Only the item's pk is set; its other fields stay null.
        Item item = new Item();
        item.setPk(Integer.valueOf(values.get("ZITEM")));
        rerun.setItem(item);

        String poiPk = values.get("ZPOI");
        // ZPOI is optional; when its value is null, poi stays null.
        if(poiPk != null) {
            Poi poi = new Poi();
            poi.setPk(Integer.valueOf(poiPk));
        rerun.setPoi(poi);
        }

        return rerun;
    }
}

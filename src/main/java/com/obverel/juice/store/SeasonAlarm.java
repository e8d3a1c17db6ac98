/*
 * Mutable holder whose identity is fixed when it is created. Only id and type make up equals and
 * hashCode, while the title, the free flag and the two dates can change without changing equality.
 * A fresh instance built from the same id and type therefore finds the stored alarm in a set or
 * store.
 */
package com.obverel.juice.store;

import java.util.Date;

/**
 * Alarm before a booked season show. It is the item or rerun (id and type) that it is about: two
 * alarms of the same show are equal whatever their dates and title. Stored as JSON.
 */
public class SeasonAlarm {

    private Integer id;
    /**
     * id and type have no setters, so code here never changes them after construction, which keeps
     * hashCode stable while the alarm is in a hash-based collection.
     */
    private String type;
    private String title;
    private boolean freeShow;
    private Date startDate;
    private Date firingDate;

    /**
     * For reading the stored JSON.
     */
    SeasonAlarm() {
    }

    public SeasonAlarm(Integer id, String type) {
        this.id = id;
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFreeShow() {
        return freeShow;
    }

    public void setFreeShow(boolean freeShow) {
        this.freeShow = freeShow;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getFiringDate() {
        return firingDate;
    }

    public void setFiringDate(Date firingDate) {
        this.firingDate = firingDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SeasonAlarm)) {
            return false;
        }
        SeasonAlarm other = (SeasonAlarm) o;
        // Null-tolerant: two alarms with a null id and a null type are equal.
        return equal(id, other.id) && equal(type, other.type);
    }

    private static boolean equal(Object a, Object b) {
        // Two nulls count as equal, and null never equals a non-null value.
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Agrees with equals, and a null field hashes as 0; e.g. id 5 with type null gives 31 * 5
        // + 0 = 155.
        return 31 * (id == null ? 0 : id.hashCode()) + (type == null ? 0 : type.hashCode());
    }
}

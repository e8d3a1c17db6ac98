/*
 * Delegates to the raw row mapper of the DAO returned by Item.PIVOT.getGenericDao(), so columns
 * are mapped exactly as ORMLite maps the item table itself.
 */
package com.obverel.juice.store;

import com.j256.ormlite.dao.RawRowMapper;
import com.obverel.juice.model.Item;

import java.sql.SQLException;

/**
 * Maps the rows of a raw query on the item table to items, by column name; the query must select
 * columns of that table only.
 */
class ItemRawRowMapper implements RawRowMapper<Item> {

    @Override
    public Item mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
        return Item.PIVOT.getGenericDao().getRawRowMapper().mapRow(columnNames, resultColumns);
    }
}

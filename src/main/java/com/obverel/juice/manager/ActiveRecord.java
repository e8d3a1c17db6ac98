/*
 * Gives every content record table access without a DAO of its own. Each call looks up the ORMLite
 * DAO for the record's runtime class from the shared helper, runs the query, and turns
 * SQLException into IllegalStateException. queryRaw and mapRow work as a pair, and
 * getLocaleLanguage lets records choose translations by the content locale.
 */
package com.obverel.juice.manager;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * Base of the content records: each record queries its own table of the content database through
 * the helper that {@link DatabaseManager} registers. A record built with only some fields set is
 * an example: {@link #queryByExample} finds the rows whose columns equal each field that is set.
 * <p>
 * Database errors come out as {@link IllegalStateException}, which the stores catch.
 *
 * @param <T>  the record type itself
 * @param <ID> the type of its primary key
 */
public abstract class ActiveRecord<T extends ActiveRecord<T, ID>, ID> {

  @SuppressWarnings("unchecked")
  @JsonIgnore
  public Dao<T, ID> getGenericDao() {
    try {
      // getClass() is the concrete record class. It equals T when a subclass names itself as T, as
      // Advertising and Audio do, and that makes the unchecked cast hold.
      Class<T> recordClass = (Class<T>) getClass();
      // getDatabaseHelper throws IllegalStateException, unwrapped here, when no helper is
      // registered, so every query below fails the same way before the database is set up.
      return AbstractDatabaseManager.getDatabaseHelper().getDao(recordClass);
    } catch (SQLException e) {
      throw new IllegalStateException("No access to the table of " + getClass().getSimpleName(), e);
    }
  }

  @JsonIgnore
  public QueryBuilder<T, ID> getQueryBuilder() {
    return getGenericDao().queryBuilder();
  }

  public List<T> queryForAll() {
    try {
      return getGenericDao().queryForAll();
    } catch (SQLException e) {
      throw new IllegalStateException(e);
    }
  }

  public T queryForId(ID id) {
    try {
      return getGenericDao().queryForId(id);
    } catch (SQLException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Rows of this table whose columns equal every field set on this record; fields left null are
   * not compared. The values are passed as query arguments.
   */
  @SuppressWarnings("unchecked")
  public List<T> queryByExample() {
    try {
      // Example: an AudioTranslation with only its audio set returns every translation of that
      // audio.
      return getGenericDao().queryForMatchingArgs((T) this);
    } catch (SQLException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The first row that {@link #queryByExample} finds, or null.
   */
  public T queryFirstByExample() {
    List<T> result = queryByExample();
    // No ORDER BY is added, so "first" is whatever row the database returns first.
    return result.isEmpty() ? null : result.get(0);
  }

  /**
   * Selects the rows of this table with the given clauses after "SELECT table.* FROM table", for
   * example "JOIN ZITEM it ON ZRERUN.ZITEM = it.Z_PK WHERE it.ZTYPE = ?", with the arguments in
   * place of the question marks. Each row is made into a record by {@link #mapRow}.
   */
  public List<T> queryRaw(String clauses, String... arguments) {
    Dao<T, ID> dao = getGenericDao();
    String table = dao.getTableName();
    // Only the table's own columns are selected, even with joins, so every row has the shape
    // mapRow expects; for example, table ZRERUN gives "SELECT ZRERUN.* FROM ZRERUN JOIN ...". The
    // clauses are inserted as text, while values belong in the arguments.
    String query = "SELECT " + table + ".* FROM " + table + " " + clauses;
    try {
      return dao.queryRaw(query, this::mapRow, arguments).getResults();
    } catch (SQLException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Makes a record of one row of {@link #queryRaw}, given its column names and values; by default
   * each column is set on the field mapped to it.
   */
  protected T mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
    // Subclasses can override this to build records from rows another way; the default uses the
    // DAO's raw row mapper.
    return getGenericDao().getRawRowMapper().mapRow(columnNames, resultColumns);
  }

  /**
   * Reloads every field of this record from its row, e.g. a foreign record of which only the key
   * is known.
   */
  @SuppressWarnings("unchecked")
  public void refresh() {
    try {
      getGenericDao().refresh((T) this);
    } catch (SQLException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Language whose translation the records show first.
   */
  protected String getLocaleLanguage() {
    return LocaleManager.getLocale().getLanguage();
  }
}

/*
 * Plain holder for one row of the properties table, with constants naming the table and its
 * columns for use in queries.
 */
package jp.qualevel.procguide.model;

import java.io.Serializable;

/**
 * One key/value row of the properties table in the user database. PropertyDao reads the columns
 * by position in this order: id, key, value.
 */
public final class Property implements Serializable {
    public static final String TABLE_NAME = "properties";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_VALUE = "value";

    /**
     * Null until saved; PropertyDao inserts a Property whose id is null.
     */
    private Long _id = null;
    /**
     * Key and value are kept exactly as given, null included; no checking is done here.
     */
    private String _key;
    private String _value;

    public Long getId() {
        return this._id;
    }

    public void setId(Long id) {
        this._id = id;
    }

    public String getKey() {
        return this._key;
    }

    public void setKey(String key) {
        this._key = key;
    }

    public String getValue() {
        return this._value;
    }

    public void setValue(String value) {
        this._value = value;
    }
}

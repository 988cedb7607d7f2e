/*
 * Holds one row of ZSECTIONS: a key, code, sort key, Japanese and English names and a special
 * string. getName chooses the name shown for the JVM default locale.
 */
package jp.qualevel.procguide.model;

import java.io.Serializable;
import java.util.Locale;

import jp.qualevel.procguide.util.LocaleFilter;

public final class Section implements Serializable {
	public static final String TABLE_NAME  = "ZSECTIONS";

    public static final String COLUMN_ID = "Z_PK";
	public static final String COLUMN_CODE = "ZSECTION_CODE";
	public static final String COLUMN_SORT    = "ZSECTION_SORT";
	public static final String COLUMN_NAME_JA    = "ZNAME_JA";
	public static final String COLUMN_NAME_EN    = "ZNAME_EN";
	public static final String COLUMN_SPECIAL  = "ZSPECIAL";

	// column id
	private Long _id = null;
	/**
	 * The key stays null until set.
	 */
	public void setId(Long id) {
		this._id = id;
	}
	public Long getId() {
        return this._id;
	}

	// column sort
	private int _sort;
	/**
	 * Defaults to 0 when never set, since an int field cannot be null.
	 */
	public int getSort() {
        return _sort;
    }
    public void setSort(int sort) {
        this._sort = sort;
    }

    // column name_ja
    private String _nameJa;
    public String getNameJa() {
        return _nameJa;
    }
    public void setNameJa(String nameJa) {
        this._nameJa = nameJa;
    }

    // column name_en
    private String _nameEn;
    public String getNameEn() {
        return _nameEn;
    }
    public void setNameEn(String nameEn) {
        this._nameEn = nameEn;
    }

    // column code
    private String _code;
    public String getCode() {
        return _code;
    }
    public void setCode(String code) {
        this._code = code;
    }

    // column special
    private String _special;
    public String getSpecial() {
        return _special;
    }
    public void setSpecial(String special) {
        this._special = special;
    }

    /**
     * Passes both names to LocaleFilter.filter with Locale.getDefault() read at call time, so the
     * result follows the current default locale and nothing is cached. Either name may still be
     * null if its setter was never called.
     */
    public String getName(){
        return LocaleFilter.filter(Locale.getDefault(), getNameJa(), getNameEn());
    }

}

/*
 * Represents one row of ZPLACES with Japanese and English hall and place names, a hall sort key,
 * four integer fields and a special string. getHall and getPlace pick between the two languages
 * through LocaleFilter.filter using the JVM default locale. getScreenPlace joins their results
 * into one display string. The remaining members are plain getters and setters.
 */
package jp.qualevel.procguide.model;

import java.io.Serializable;
import java.util.Locale;

import jp.qualevel.procguide.util.LocaleFilter;
import jp.qualevel.procguide.util.StringUtils;

public final class Place implements Serializable {
	public static final String TABLE_NAME  = "ZPLACES";

    public static final String COLUMN_ID = "Z_PK";
	public static final String COLUMN_PLACE_CODE = "ZPLACE_CODE";
	public static final String COLUMN_HALL_JA    = "ZHALL_JA";
	public static final String COLUMN_HALL_EN    = "ZHALL_EN";
	public static final String COLUMN_HALL_SORT  = "ZHALL_SORT";
	public static final String COLUMN_PLACE_JA   = "ZPLACE_JA";
	public static final String COLUMN_PLACE_EN   = "ZPLACE_EN";
	public static final String COLUMN_SPECIAL    = "ZSPECIAL";
	public static final String COLUMN_LX         = "ZLX";
	public static final String COLUMN_LY         = "ZLY";
	public static final String COLUMN_RX         = "ZRX";
	public static final String COLUMN_RY         = "ZRY";

    /**
     * Null until a row key is set.
     */
    private Long _id = null;

    public void setId(Long id) {
    	this._id = id;
    }

    public Long getId() {
        return this._id;
    }

    private String _placeCode;

    public String getPlaceCode() {
        return _placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this._placeCode = placeCode;
    }

    private String _hallJa;

    public String getHallJa() {
        return _hallJa;
    }

    public void setHallJa(String hallJa) {
        this._hallJa = hallJa;
    }

    private String _hallEn;

    public String getHallEn() {
        return _hallEn;
    }

    public void setHallEn(String hallEn) {
        this._hallEn = hallEn;
    }

    /**
     * The hall sort key defaults to 0 when never set, since an int cannot be null.
     */
    private int _hallSort;

    public int getHallSort() {
        return _hallSort;
    }

    public void setHallSort(int hallSort) {
        this._hallSort = hallSort;
    }

    private String _placeJa;

    public String getPlaceJa() {
        return _placeJa;
    }

    public void setPlaceJa(String placeJa) {
        this._placeJa = placeJa;
    }

    private String _placeEn;

    public String getPlaceEn() {
        return _placeEn;
    }

    public void setPlaceEn(String placeEn) {
        this._placeEn = placeEn;
    }

    private int _lx;

    public int getLx() {
        return _lx;
    }

    public void setLx(int lx) {
        this._lx = lx;
    }

    private int _ly;

    public int getLy() {
        return _ly;
    }

    public void setLy(int ly) {
        this._ly = ly;
    }

    private int _rx;

    public int getRx() {
        return _rx;
    }

    public void setRx(int rx) {
        this._rx = rx;
    }

    private int _ry;

    public int getRy() {
        return _ry;
    }

    public void setRy(int ry) {
        this._ry = ry;
    }

    private String _special;

    public String getSpecial() {
        return _special;
    }

    public void setSpecial(String special) {
        this._special = special;
    }

    /**
     * Resolved again from Locale.getDefault() on every call, so a change of default locale shows
     * up without rebuilding the object; nothing is cached.
     */
    public String getHall(){
        return LocaleFilter.filter(Locale.getDefault(), getHallJa(), getHallEn());
    }

    public String getPlace(){
        return LocaleFilter.filter(Locale.getDefault(), getPlaceJa(), getPlaceEn());
    }

    /**
     * Builds display text from the resolved hall and place. When getPlace() returns null, the
     * result is the hall alone, or an empty string if StringUtils.isBlank judges the hall blank.
     * Otherwise it is the hall followed by the place in parentheses, so hall A and place 101 give
     * A(101). An empty but non-null place still takes the parenthesised branch and gives A().
     */
    public String getScreenPlace(){
        if(null == getPlace()){
            return StringUtils.isBlank(getHall()) ? "" : getHall();
        } else {
            return getHall() + "(" + getPlace() + ")";
        }
    }
}

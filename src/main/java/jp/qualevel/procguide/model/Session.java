/*
 * Holds one row of ZSESSIONS as plain fields with getters and setters, plus derived display
 * getters. Each paired Ja/En field is resolved for display by calling LocaleFilter.filter with the
 * JVM default locale on every call, so nothing is cached and a locale change takes effect on the
 * next call. The date and times stay as raw strings. getScreenStartTime and getScreenEndTime parse
 * the times only when asked and fall back to an empty string.
 */
package jp.qualevel.procguide.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

import jp.qualevel.procguide.util.DateUtils;
import jp.qualevel.procguide.util.LocaleFilter;
import jp.qualevel.procguide.util.StringUtils;

public final class Session implements Serializable {
	/**
	 * The Z-prefixed names and the Z_PK key are the table's own column names. Changing a value
	 * here changes it for every place that uses the constant.
	 */
	public static final String TABLE_NAME  = "ZSESSIONS";

    public static final String COLUMN_ID = "Z_PK";
	public static final String COLUMN_CODE = "ZCODE";
	public static final String COLUMN_CATEGORY_CODE = "ZCATEGORY_CODE";
	public static final String COLUMN_CATEGORY_JA   = "ZCATEGORY_JA";
	public static final String COLUMN_CATEGORY_EN   = "ZCATEGORY_EN";
	public static final String COLUMN_CATEGORY_SORT = "ZCATEGORY_SORT";
	public static final String COLUMN_DATE     = "ZDATE";
	public static final String COLUMN_START_TIME = "ZSTARTTIME";
	public static final String COLUMN_END_TIME   = "ZENDTIME";
	public static final String COLUMN_PLACE      = "ZPLACE";
	public static final String COLUMN_SECTION1_JA = "ZSECTION1_JA";
	public static final String COLUMN_SECTION1_EN = "ZSECTION1_EN";
	public static final String COLUMN_SECTION1_SORT = "ZSECTION1_SORT";
	public static final String COLUMN_SECTION2_JA = "ZSECTION2_JA";
	public static final String COLUMN_SECTION2_EN = "ZSECTION2_EN";
	public static final String COLUMN_SECTION2_SORT = "ZSECTION2_SORT";
	public static final String COLUMN_TITLE_JA = "ZTITLE_JA";
	public static final String COLUMN_TITLE_EN = "ZTITLE_EN";
	public static final String COLUMN_PRESENTER_JA = "ZPRESENTER_JA";
	public static final String COLUMN_PRESENTER_EN = "ZPRESENTER_EN";
	public static final String COLUMN_OTHER_JA = "ZOTHER_JA";
	public static final String COLUMN_OTHER_EN = "ZOTHER_EN";
	public static final String COLUMN_SPECIAL  = "ZSPECIAL";
	public static final String COLUMN_SORT     = "ZSORT";
	public static final String COLUMN_LOCALE   = "ZLOCALE";
	public static final String COLUMN_SUBTITLE_JA = "ZSUBTITLE_JA";
	public static final String COLUMN_SUBTITLE_EN = "ZSUBTITLE_EN";
	public static final String COLUMN_LISTOTHER_JA = "ZLIST_OTHER_JA";
	public static final String COLUMN_LISTOTHER_EN = "ZLIST_OTHER_EN";
	public static final String COLUMN_TIMETABLE_FLG = "ZTIMETABLE_FLG";
	public static final String COLUMN_WITHDRAW_FLG = "ZWITHDRAW_FLG";

	// column id
	private Long _id = null;

	public Long getId() {
        return this._id;
	}

	public void setId(Long id) {
        this._id = id;
	}

    // column code
	private String _code;

    public String getCode() {
        return this._code;
    }

    public void setCode(String code) {
        this._code = code;
    }

    // column category_code
	private String _categoryCode;
	public String getCategoryCode() {
        return this._categoryCode;
	}
	public void setCategoryCode(String category_code) {
        this._categoryCode = category_code;
	}

    // column category_ja
	private String _categoryJa;
	public String getCategoryJa() {
        return this._categoryJa;
	}
	public void setCategoryJa(String category_ja) {
        this._categoryJa = category_ja;
	}

    // column category_en
	private String _categoryEn;
	public String getCategoryEn() {
        return this._categoryEn;
	}
	public void setCategoryEn(String category_en) {
        this._categoryEn = category_en;
	}

    // column category_sort
	private int _categorySort;
	/**
	 * Sort keys such as this one default to 0 when never set, because int fields cannot be null.
	 */
	public int getCategorySort() {
        return this._categorySort;
	}
	public void setCategorySort(int category_sort) {
        this._categorySort = category_sort;
	}

	// column date
	private String _date;
	/**
	 * The date is kept as the raw table text; nothing in this class parses it, unlike the start
	 * and end times.
	 */
	public String getDate() {
        return this._date;
	}
	public void setDate(String date) {
        this._date = date;
	}

	// column start_time
	private String _startTime;
	/**
	 * Expected as HH:mm text, which is the form getScreenStartTime parses.
	 */
	public String getStartTime() {
        return this._startTime;
	}
	public void setStartTime(String start_time) {
        this._startTime = start_time;
	}

	// column end_time
	private String _endTime;
	public String getEndTime() {
        return this._endTime;
	}
	public void setEndTime(String end_time) {
        this._endTime = end_time;
	}

	// column place
	private Long _placeId;
	/**
	 * The place column is held as a Long id, the same type as Place.getId, and is null until set.
	 */
	public Long getPlaceId() {
		return this._placeId;
	}
	public void setPlaceId(Long place_id) {
		this._placeId = place_id;
	}

    // column section1_ja
	private String _section1Ja;
	public String getSection1Ja() {
        return this._section1Ja;
	}
	public void setSection1Ja(String section1_ja) {
        this._section1Ja = section1_ja;
	}

    // column section1_en
	private String _section1En;
	public String getSection1En() {
        return this._section1En;
	}
	public void setSection1En(String section1_en) {
        this._section1En = section1_en;
	}

    // column section1_sort
	private int _section1Sort;
	public int getSection1Sort() {
        return this._section1Sort;
	}
	public void setSection1Sort(int section1_sort) {
        this._section1Sort = section1_sort;
	}

	// column section2_ja
	private String _section2Ja;
	public String getSection2Ja() {
        return this._section2Ja;
	}
	public void setSection2Ja(String section2_ja) {
        this._section2Ja = section2_ja;
	}

    // column section2_en
	private String _section2En;
	public String getSection2En() {
        return this._section2En;
	}
	public void setSection2En(String section2_en) {
        this._section2En = section2_en;
	}

    // column section2_sort
	private int _section2Sort;
	public int getSection2Sort() {
        return this._section2Sort;
	}
	public void setSection2Sort(int section2_sort) {
        this._section2Sort = section2_sort;
	}

	// column title_ja
	private String _titleJa;
	public String getTitleJa() {
        return this._titleJa;
	}
	public void setTitleJa(String title_ja) {
        this._titleJa = title_ja;
	}

    // column title_en
	private String _titleEn;
	public String getTitleEn() {
        return this._titleEn;
	}
	public void setTitleEn(String title_en) {
        this._titleEn = title_en;
	}

	/**
	 * Presenter names come as a Ja and En pair like the other text fields and are resolved by
	 * getPresenter.
	 */
	private String _presenterJa;
	public String getPresenterJa() {
        return this._presenterJa;
	}
	public void setPresenterJa(String presenter_ja) {
        this._presenterJa = presenter_ja;
	}

	// column presenter_en
	private String _presenterEn;
	public String getPresenterEn() {
        return this._presenterEn;
	}
	public void setPresenterEn(String presenter_en) {
        this._presenterEn = presenter_en;
	}

	// column other_ja
	private String _otherJa;
	public String getOtherJa() {
        return this._otherJa;
	}
	public void setOtherJa(String other_ja) {
        this._otherJa = other_ja;
	}

	// column other_en
	private String _otherEn;
	public String getOtherEn() {
        return this._otherEn;
	}
	public void setOtherEn(String other_en) {
        this._otherEn = other_en;
	}

    // column special
	private String _special;
	public String getSpecial() {
        return this._special;
	}
	public void setSpecial(String special) {
        this._special = special;
	}

	/**
	 * Chooses between the Japanese and English category text through LocaleFilter.filter, reading
	 * Locale.getDefault() on each call. The same pattern serves getSection1, getSection2,
	 * getTitle, getPresenter, getOther, getSubTitle and getListOther, so each display getter
	 * reflects the default locale at the moment it is called.
	 */
	public String getCategory(){
        return LocaleFilter.filter(Locale.getDefault(), getCategoryJa(), getCategoryEn());
    }

    public String getSection1(){
        return LocaleFilter.filter(Locale.getDefault(), getSection1Ja(), getSection1En());
    }

    public String getSection2(){
        return LocaleFilter.filter(Locale.getDefault(), getSection2Ja(), getSection2En());
    }

	public String getTitle(){
		return LocaleFilter.filter(Locale.getDefault(), getTitleJa(), getTitleEn());
	}

	public String getPresenter(){
		return LocaleFilter.filter(Locale.getDefault(), getPresenterJa(), getPresenterEn());
	}

	public String getOther(){
		return LocaleFilter.filter(Locale.getDefault(), getOtherJa(), getOtherEn());
	}

    // column sort
    private int _sort;
    public int getSort() {
        return this._sort;
    }
    public void setSort(int sort) {
        this._sort = sort;
    }

    // column locale
    private String _locale;
    /**
     * Raw locale column text; the display getters never read it and use Locale.getDefault()
     * instead.
     */
    public String getLocale() {
        return this._locale;
    }
    public void setLocale(String locale) {
        this._locale = locale;
    }

    // column subtitle_ja
    private String _subtitleJa;
    public String getSubtitleJa() {
        return this._subtitleJa;
    }
    public void setSubtitleJa(String subtitle_ja) {
        this._subtitleJa = subtitle_ja;
    }

    // column subtitle_en
    private String _subtitleEn;
    public String getSubtitleEn() {
        return this._subtitleEn;
    }
    public void setSubtitleEn(String subtitle_en) {
        this._subtitleEn = subtitle_en;
    }

    // column list_other_ja
    private String _listOtherJa;
    public String getListOtherJa() {
        return this._listOtherJa;
    }
    public void setListOtherJa(String list_other_ja) {
        this._listOtherJa = list_other_ja;
    }

    // column list_other_en
    private String _listOtherEn;
    public String getListOtherEn() {
        return this._listOtherEn;
    }
    public void setListOtherEn(String list_other_en) {
        this._listOtherEn = list_other_en;
    }

    // column timetable_flg
    private int _timetableFlg;
    /**
     * An int flag taken as stored; no constants here define its values, and it defaults to 0 when
     * never set. The withdraw flag below follows the same rule.
     */
    public int getTimetableFlg() {
        return this._timetableFlg;
    }
    public void setTimetableFlg(int timetable_flg) {
        this._timetableFlg = timetable_flg;
    }

    // column withdraw_flg
    private int _withdrawFlg;
    public int getWithdrawFlg() {
        return this._withdrawFlg;
    }
    public void setWithdrawFlg(int withdraw_flg) {
        this._withdrawFlg = withdraw_flg;
    }

	/**
	 * Converts the stored 24-hour HH:mm text to a 12-hour form. A blank value, or one
	 * DateUtils.string2Date returns null for, yields an empty string instead. With these patterns,
	 * 14:05 becomes 2:05 PM and 09:30 becomes 9:30 AM.
	 */
	public String getScreenStartTime(){
		if (!StringUtils.isBlank(_startTime)) {
			Date start = DateUtils.string2Date(_startTime, "HH:mm");
			if (null != start) {
				// Locale.ENGLISH fixes the AM/PM marker text whatever the default locale is,
				// unlike the Ja/En getters, which follow it.
				return DateUtils.date2String(start, "h:mm a", Locale.ENGLISH);
			}
		}
        return "";
	}

	/**
	 * Applies the same conversion as getScreenStartTime to _endTime. The two methods must stay in
	 * step, or start and end times would be shown in different formats.
	 */
	public String getScreenEndTime(){
	    if (!StringUtils.isBlank(_endTime)) {
			Date end = DateUtils.string2Date(_endTime, "HH:mm");
			if(null != end) {
				return DateUtils.date2String(end, "h:mm a", Locale.ENGLISH);
			}
	    }
	    return "";
	}

    public String getSubTitle(){
        return LocaleFilter.filter(Locale.getDefault(), getSubtitleJa(), getSubtitleEn());
    }

    /**
     * Resolves the list_other pair, which is separate from the other pair that getOther uses.
     */
    public String getListOther(){
        return LocaleFilter.filter(Locale.getDefault(), getListOtherJa(), getListOtherEn());
    }
}

/*
 * Holds one subject row with a constant for each column and plain accessors for every field.
 * Localized getters pick the Japanese or English text on each call. A display time range is built
 * by converting the stored 24-hour times to a 12-hour English form through DateUtils. Nothing is
 * validated on set; unparsable times only disappear when formatted.
 */
package jp.qualevel.procguide.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

import jp.qualevel.procguide.util.DateUtils;
import jp.qualevel.procguide.util.LocaleFilter;
import jp.qualevel.procguide.util.StringUtils;

/**
 * One row of ZSUBJECTS: a talk (subject) inside a session. Text is held in a Japanese and an
 * English column, and the pair getters choose between them by the default locale on each call.
 * Serializable because it travels in Intents.
 */
public final class Subject implements Serializable {
    public static final String TABLE_NAME = "ZSUBJECTS";

    /**
     * Column names exactly as stored in ZSUBJECTS; each one pairs with the field marked by the
     * matching column comment below.
     */
    public static final String COLUMN_ID = "Z_PK";
    public static final String COLUMN_CODE = "ZSUBJECT_CODE";
    /**
     * Z_PK of the session in ZSESSIONS, read as the number sessionId like Session's ZPLACE.
     */
    public static final String COLUMN_SESSION = "ZSESSION";
    public static final String COLUMN_SESSION_CODE = "ZSESSION_CODE";
    /**
     * 1 to 3 select a title prefix in the search list; other values show none.
     */
    public static final String COLUMN_CLASSIFICATION = "ZCLASSIFICATION";
    public static final String COLUMN_START_TIME = "ZSTARTTIME";
    public static final String COLUMN_END_TIME = "ZENDTIME";
    public static final String COLUMN_TITLE_JA = "ZTITLE_JA";
    public static final String COLUMN_TITLE_EN = "ZTITLE_EN";
    public static final String COLUMN_SPEAKER_JA = "ZSPEAKER_JA";
    public static final String COLUMN_SPEAKER_EN = "ZSPEAKER_EN";
    public static final String COLUMN_AFFILIATION_JA = "ZAFFILIATION_JA";
    public static final String COLUMN_AFFILIATION_EN = "ZAFFILIATION_EN";
    public static final String COLUMN_KEYWORD_JA = "ZKEYWORD_JA";
    public static final String COLUMN_KEYWORD_EN = "ZKEYWORD_EN";
    public static final String COLUMN_SUMMARY_JA = "ZSUMMARY_JA";
    public static final String COLUMN_SUMMARY_EN = "ZSUMMARY_EN";
    public static final String COLUMN_OTHER_JA = "ZOTHER_JA";
    public static final String COLUMN_OTHER_EN = "ZOTHER_EN";
    public static final String COLUMN_WITHDRAW_FLG = "ZWITHDRAW_FLG";

    // column id
    private Long _id = null;
    /**
     * Null until set, since the field starts null.
     */
    public Long getId() {
        return this._id;
    }
    public void setId(Long id) {
        this._id = id;
    }

    // column subject_code
    private String _code;
    public String getCode() {
        return this._code;
    }
    public void setCode(String code) {
        this._code = code;
    }

    // column session
    private Long _sessionId;
    /**
     * Boxed, so it may be null when the row had no session.
     */
    public Long getSessionId() {
        return this._sessionId;
    }
    public void setSessionId(Long sessionId) {
        this._sessionId = sessionId;
    }

    // column session_code
    private String _sessionCode;
    public String getSessionCode() {
        return this._sessionCode;
    }
    public void setSessionCode(String sessionCode) {
        this._sessionCode = sessionCode;
    }

    // column classification
    private int _classification;
    /**
     * An int, so a subject never given a classification reads 0 and shows no prefix under the rule
     * above.
     */
    public int getClassification() {
        return this._classification;
    }
    public void setClassification(int classification) {
        this._classification = classification;
    }

    // column start_time, "HH:mm"
    private String _startTime;
    /**
     * Returned exactly as stored; only getScreenStartEndTime interprets the text.
     */
    public String getStartTime() {
        return this._startTime;
    }
    public void setStartTime(String startTime) {
        this._startTime = startTime;
    }

    // column end_time, "HH:mm"
    private String _endTime;
    public String getEndTime() {
        return this._endTime;
    }
    public void setEndTime(String endTime) {
        this._endTime = endTime;
    }

    // column title_ja
    private String _titleJa;
    public String getTitleJa() {
        return this._titleJa;
    }
    public void setTitleJa(String titleJa) {
        this._titleJa = titleJa;
    }

    // column title_en
    private String _titleEn;
    public String getTitleEn() {
        return this._titleEn;
    }
    public void setTitleEn(String titleEn) {
        this._titleEn = titleEn;
    }

    // column speaker_ja
    private String _speakerJa;
    public String getSpeakerJa() {
        return this._speakerJa;
    }
    public void setSpeakerJa(String speakerJa) {
        this._speakerJa = speakerJa;
    }

    // column speaker_en
    private String _speakerEn;
    public String getSpeakerEn() {
        return this._speakerEn;
    }
    public void setSpeakerEn(String speakerEn) {
        this._speakerEn = speakerEn;
    }

    // column affiliation_ja
    private String _affiliationJa;
    public String getAffiliationJa() {
        return this._affiliationJa;
    }
    public void setAffiliationJa(String affiliationJa) {
        this._affiliationJa = affiliationJa;
    }

    // column affiliation_en
    private String _affiliationEn;
    public String getAffiliationEn() {
        return this._affiliationEn;
    }
    public void setAffiliationEn(String affiliationEn) {
        this._affiliationEn = affiliationEn;
    }

    // column keyword_ja
    private String _keywordJa;
    public String getKeywordJa() {
        return this._keywordJa;
    }
    public void setKeywordJa(String keywordJa) {
        this._keywordJa = keywordJa;
    }

    // column keyword_en
    private String _keywordEn;
    public String getKeywordEn() {
        return this._keywordEn;
    }
    public void setKeywordEn(String keywordEn) {
        this._keywordEn = keywordEn;
    }

    // column summary_ja
    private String _summaryJa;
    public String getSummaryJa() {
        return this._summaryJa;
    }
    public void setSummaryJa(String summaryJa) {
        this._summaryJa = summaryJa;
    }

    // column summary_en
    private String _summaryEn;
    public String getSummaryEn() {
        return this._summaryEn;
    }
    public void setSummaryEn(String summaryEn) {
        this._summaryEn = summaryEn;
    }

    // column other_ja
    private String _otherJa;
    public String getOtherJa() {
        return this._otherJa;
    }
    public void setOtherJa(String otherJa) {
        this._otherJa = otherJa;
    }

    // column other_en
    private String _otherEn;
    public String getOtherEn() {
        return this._otherEn;
    }
    public void setOtherEn(String otherEn) {
        this._otherEn = otherEn;
    }

    // column withdraw_flg
    private int _withdrawFlg;
    /**
     * An int that reads 0 when never set.
     */
    public int getWithdrawFlg() {
        return this._withdrawFlg;
    }
    public void setWithdrawFlg(int withdrawFlg) {
        this._withdrawFlg = withdrawFlg;
    }

    /**
     * The localized getters decide the language at call time from Locale.getDefault().
     */
    public String getTitle() {
        // Reads through the plain getters, so it returns the same text as getTitleJa or
        // getTitleEn.
        return LocaleFilter.filter(Locale.getDefault(), getTitleJa(), getTitleEn());
    }

    public String getSpeaker() {
        return LocaleFilter.filter(Locale.getDefault(), getSpeakerJa(), getSpeakerEn());
    }

    public String getAffiliation() {
        return LocaleFilter.filter(Locale.getDefault(), getAffiliationJa(), getAffiliationEn());
    }

    public String getKeyword() {
        return LocaleFilter.filter(Locale.getDefault(), getKeywordJa(), getKeywordEn());
    }

    public String getSummary() {
        return LocaleFilter.filter(Locale.getDefault(), getSummaryJa(), getSummaryEn());
    }

    public String getOther() {
        return LocaleFilter.filter(Locale.getDefault(), getOtherJa(), getOtherEn());
    }

    /**
     * Start and end in Session's 12-hour form joined by "-", e.g. "10:00 AM-10:30 AM". Gives ""
     * when neither time is set, so callers can hide the line; a missing side is left empty.
     */
    public String getScreenStartEndTime() {
        // Each side is converted on its own. Start "13:05" with a null end gives "1:05 PM-", and
        // "09:00" with "10:30" gives "9:00 AM-10:30 AM".
        String start = toScreenTime(_startTime);
        String end = toScreenTime(_endTime);
        // The dash is dropped only when both sides are empty, for example when both times are
        // blank or unparsable.
        if (start.length() == 0 && end.length() == 0) {
            return "";
        }
        return start + "-" + end;
    }

    /**
     * Same conversion as Session.getScreenStartTime: "13:05" gives "1:05 PM", and a blank or
     * unparsable time gives "".
     */
    private static String toScreenTime(String time) {
        // Blank text is rejected before it reaches the parser.
        if (!StringUtils.isBlank(time)) {
            Date date = DateUtils.string2Date(time, "HH:mm");
            // A null from string2Date falls through to the empty result below.
            if (null != date) {
                // The format is requested in Locale.ENGLISH, unlike the text getters, which follow
                // the default locale.
                return DateUtils.date2String(date, "h:mm a", Locale.ENGLISH);
            }
        }
        return "";
    }
}

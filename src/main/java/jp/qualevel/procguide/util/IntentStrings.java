package jp.qualevel.procguide.util;

/**
 * 各Activityの間で取り回したい変数名の定数類
 */
public interface IntentStrings
{
    /** 対象文字列 */
    public static final String CONFERENCE = "CONFERENCE";

    /** 対象文字列 */
    public static final String SESSION = "SESSION";

    /** 対象文字列 */
    public static final String SESSION_CODE = "strSESSION_CODE";

    /** 対象文字列 */
    public static final String SESSION_DATE = "strSESSION_DATE";

    /** 対象文字列 */
    public static final String SESSION_PLACE = "strSESSION_PLACE";

    /** 対象文字列 */
    public static final String SESSION_PLACECODE = "strSESSION_PLACECODE";

    /** 対象文字列 */
    public static final String SESSION_SECTION2 = "strSESSION_SECTION2";

    /** 対象文字列 */
    public static final String SESSION_CATEGORY = "strSESSION_CATEGORY";

    /** 対象文字列 */
    public static final String SESSION_CATEGORY_CODE = "srtSESSION_CATEGORY_CODE";

    /** 対象文字列 */
    public static final String LAST_POSITION = "intLAST_POSITION";

    /** 対象文字列 */
    public static final String SEARCH_CONDITION = "SEARCH_CONDITION";

    /** 対象文字列 */
    public static final String POSITION = "intPOSITION";

    /** 対象文字列 */
    public static final String SEARCHWORD = "strSEARCHWORD";

    /** 対象文字列 */
    public static final String SEARCHTYPE = "strSEARCHTYPE";

    /** 対象文字列 */
    public static final String REFINIETYPE = "strREFINETYPE";

    /** 対象文字列 */
    public static final String CONDITION = "intCONDITION";

    /** 対象文字列 */
    public static final String BOOKMARKTAB = "strBOOKMARKTAB";

    /** 対象文字列 */
    public static final String SCHEDULETAB = "strSCHEDULETAB";

    /** 対象文字列 */
    public static final String CURRENTTAB = "intCURRENTTAB";

    /** 対象文字列 */
    public static final String DATE = "strDATE";

    /** 対象文字列 */
    public static final String SCHEDULEFLG = "booleanSCHEDULE";

    /** 対象文字列 */
    public static final String BOOKMARKFLG = "booleanBOOKMARK";

    /** 対象文字列 */
    public static final String IMG = "IMG";

    /** 対象文字列 */
    public static final String FROMFLG = "FROMFLG";

    /** 対象文字列 */
    public static final String POINTX = "intPOINTX";

    /** 対象文字列 */
    public static final String POINTY = "intPOINTY";

    /** 対象文字列 */
    public static final String UPDATEFLG = "booleanUPDATEFLG";

    /** 対象文字列 */
    public static final String EXHIBITOR = "EXHIBITOR";

    /** 対象文字列 */
    public static final String EXHIBITOR_CODE = "strExhibitorCode";

    /** 対象文字列 */
    public static final String NEWSINFO = "NEWSINFO";

    /** 対象文字列 */
    public static final String NEWSINFO_DIVISION = "NEWSINFO_DIVISION";

    /** 対象文字列 */
    public static final String RSSTOPIC = "RSSTOPIC";

    /** 対象文字列 */
    public static final String FROM_NOTIFICATION = "booleanFROMNOTIFICATION";

    /** 対象文字列 */
    public static final String SUBJECT = "SUBJECT";

    /** 対象文字列 */
    public static final String SUBJECT_CODE = "strSubjectCode";

    /** 対象文字列 */
    public static final String SUBJECT_LIST = "SUBJECT_LIST";

    /** 対象文字列 */
    public static final String ALREADY_READ_POSITIONS = "ALREADY_READ_POSITIONS";

    /** 対象文字列 */
    public static final String CONFIT_SOCIAL_TYPE = "strCONFIT_SOCIAL_TYPE";

    /** 対象文字列 */
    public static final String SHOW_SYNC_RESULT = "booleanSHOW_SYNC_RESULT";

    /** 対象文字列 */
    public static final String UPDATE_STATUS = "UPDATE_STATUS";

    /** ログイン種別 */
    public static final String LOGIN_TYPE = "intLOGIN_TYPE";

    /** 対象文字列 */
    public static final String LOGIN_OPERATION = "strLOGIN_OPARATION";

    /** 対象文字列 */
    public static final String PREVIOUS = "strPREVIOUS";

    /** イベントコード */
    public static final String EVENT_CODE = "EVENT_CODE";

    /** 会場マップ有効有無 */
    public static final String EXHIBITOR_MAP_ENABLED = "booleanEXHIBITOR_MAP_ENABLED";

    /** タッチされた展示会ブースが所属するゾーン名 */
    public static final String EXHIBITOR_ZONE = "strEXHIBITOR_ZONE";

    /** タッチされた展示会ブースのセクション */
    public static final String EXHIBITOR_SECTIONS = "strEXHIBITOR_SECTIONS";
    /** MyScheduleのNote通知対象 */
    public static final String NOTE_TARGET = "intNOTE_TARGET";

    /** MyScheduleのNote通知対象【なし】 */
    public static final String NO_TARGET_CODE = "strNOTARGETCODE";

    /** サービスバインド種別 */
    public static final String SERVICE_BIND_TYPE = "intSERVICE_BIND_TYPE";
}

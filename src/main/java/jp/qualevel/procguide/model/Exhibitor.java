/*
 * Holds one exhibitor row as a plain bean: string constants name the table and its columns, each
 * private field keeps one column's value, and getters and setters copy values in and out with no
 * checks. Most texts come as a Japanese and an English field, and the getters without a suffix,
 * such as getName, pass Locale.getDefault() with both to LocaleFilter.filter, so the language
 * choice is made on each call rather than stored. Numeric sort keys sit beside the strings they
 * order and are set separately, so nothing keeps the two in step.
 */
package jp.qualevel.procguide.model;

import java.io.Serializable;
import java.util.Locale;

import jp.qualevel.procguide.util.LocaleFilter;

public final class Exhibitor implements Serializable {
    /**
     * Each COLUMN_ constant below names a column of TABLE_NAME, and most match one field by stem,
     * for example COLUMN_NAME_JA with _nameJa; adding a column follows the same pattern of
     * constant, field and accessor pair.
     */
    public static final String TABLE_NAME = "ZEXHIBITORS";
    /**
     * Pairs with the Long _id, while COLUMN_CODE pairs with the string _code; the class keeps the
     * two keys apart.
     */
    public static final String COLUMN_ID = "Z_PK";
    public static final String COLUMN_CODE = "ZCODE";
    public static final String COLUMN_NAME_JA = "ZNAME_JA";
    public static final String COLUMN_NAME_EN = "ZNAME_EN";
    public static final String COLUMN_INITIAL_JA = "ZINITIAL_JA";
    public static final String COLUMN_INITIAL_EN = "ZINITIAL_EN";
    public static final String COLUMN_FURIGANA = "ZFURIGANA";
    public static final String COLUMN_URL1_JA = "ZURL1_JA";
    public static final String COLUMN_URL1_EN = "ZURL1_EN";
    public static final String COLUMN_URL2_JA = "ZURL2_JA";
    public static final String COLUMN_URL2_EN = "ZURL2_EN";
    public static final String COLUMN_ZIPCODE = "ZZIPCODE";
    public static final String COLUMN_ADDRESS_JA = "ZADDRESS_JA";
    public static final String COLUMN_ADDRESS_EN = "ZADDRESS_EN";
    public static final String COLUMN_TEL = "ZTEL";
    public static final String COLUMN_FAX = "ZFAX";
    public static final String COLUMN_EMAIL = "ZEMAIL";
    public static final String COLUMN_SUMMARY_JA = "ZSUMMARY_JA";
    public static final String COLUMN_SUMMARY_EN = "ZSUMMARY_EN";
    /**
     * The four R/L columns pair with the int fields _rx, _ry, _lx and _ly; the class applies no
     * range or ordering between them.
     */
    public static final String COLUMN_RX = "ZRX";
    public static final String COLUMN_RY = "ZRY";
    public static final String COLUMN_LX = "ZLX";
    public static final String COLUMN_LY = "ZLY";
    public static final String COLUMN_EXHIBITION_CODE = "ZEXHIBITION_CODE";
    public static final String COLUMN_EXHIBITION_SORT = "ZEXHIBITION_SORT";
    public static final String COLUMN_EXHIBITION_JA = "ZEXHIBITION_JA";
    public static final String COLUMN_EXHIBITION_EN = "ZEXHIBITION_EN";
    public static final String COLUMN_BOOTH_NUMBER = "ZBOOTH_NUMBER";
    public static final String COLUMN_SECTION_CODE = "ZSECTION_CODE";
    public static final String COLUMN_ZONE_SORT = "ZZONE_SORT";
    public static final String COLUMN_ZONE_JA = "ZZONE_JA";
    public static final String COLUMN_ZONE_EN = "ZZONE_EN";
    public static final String COLUMN_COEXHIBITOR = "ZCOEXHIBITOR";
    public static final String COLUMN_LOGO_URL = "ZLOGO_URL";
    public static final String COLUMN_CONTACT_DEP_JA = "ZCONTACT_DEP_JA";
    public static final String COLUMN_CONTACT_DEP_EN = "ZCONTACT_DEP_EN";
    public static final String COLUMN_TWITTER_URL = "ZTWITTER_URL";
    public static final String COLUMN_FACEBOOK_URL = "ZFACEBOOK_URL";
    public static final String COLUMN_SPECIAL = "ZSPECIAL";

    /**
     * Sort columns pair with int fields such as _nameJaSort, so ordering goes by number rather
     * than by the text in the matching name or initial column.
     */
    public static final String COLUMN_NAME_JA_SORT = "ZNAME_JA_SORT";

    public static final String COLUMN_NAME_EN_SORT = "ZNAME_EN_SORT";
    public static final String COLUMN_INITIAL_JA_SORT = "ZINITIAL_JA_SORT";
    public static final String COLUMN_INITIAL_EN_SORT = "ZINITIAL_EN_SORT";
    public static final String COLUMN_BOOTH_NUMBER_SORT = "ZBOOTH_NUMBER_SORT";
    /**
     * Pairs with the int _withdrawFlg; unlike ExhibitorStatus, this class defines no named
     * constants for the flag's values.
     */
    public static final String COLUMN_WITHDRAW_FLG = "ZWITHDRAW_FLG";

    /**
     * Exhibitor code string, separate from the numeric _id; nothing here checks that it is unique
     * or non-null.
     */
    private String _code;
    /**
     * Boxed so it can stay null until setId is called; getId may then return null, and unboxing
     * that to long throws NullPointerException.
     */
    private Long _id = null;

    /**
     * Each display string below comes with an int sort key that has its own setter; changing one
     * does not update the other, so both must be written when a row changes.
     */
    private String _initialJa;
    private int    _initialJaSort;
    private String _initialEn;
    private int    _initialEnSort;

    private int    _nameJaSort;
    private String _nameJa;
    private int    _nameEnSort;
    private String _nameEn;
    /**
     * Furigana has a single field, with no English twin and no locale-aware getter.
     */
    private String _furigana;
    private String _url1Ja;
    private String _url1En;
    private String _url2Ja;
    private String _url2En;
    /**
     * Zipcode, tel, fax and email each hold one value with no Ja/En split.
     */
    private String _zipcode;
    private String _addressJa;
    private String _addressEn;
    private String _tel;
    private String _fax;
    private String _email;
    private String _summaryJa;
    private String _summaryEn;
    /**
     * Int fields read 0 until set, so an unset value looks the same as a stored 0.
     */
    private int _rx;
    private int _ry;
    private int _lx;
    private int _ly;
    /**
     * Exhibition and zone each carry a code or sort int shared by both languages, plus Ja/En names
     * read through getExhibition and getZone.
     */
    private String _exhibitionCode;
    private int    _exhibitionSort;
    private String _exhibitionJa;
    private String _exhibitionEn;
    /**
     * Booth number is kept as text for display, and ordering uses _boothNumberSort: compared as
     * strings, "10" would come before "9".
     */
    private String _boothNumber;
    private int _boothNumberSort;
    private String _sectionCode;
    private int _zoneSort;
    private String _zoneJa;
    private String _zoneEn;
    /**
     * Coexhibitor, logo URL, contact department aside, the social URLs and special are single
     * strings with no language variant.
     */
    private String _coexhibitor;
    private String _logoUrl;
    private String _contactDepJa;
    private String _contactDepEn;
    private String _twitterUrl;
    private String _facebookUrl;
    private String _special;
    /**
     * Reads 0 when the row never set it.
     */
    private int _withdrawFlg;

    /**
     * Accepts null, which returns the object to the unset state.
     */
    public void setId(Long id) {
        this._id = id;
    }

    public Long getId() {
        return this._id;
    }

    public void setCode(String code) {
        this._code = code;
    }

    public String getCode() {
        return this._code;
    }

    public void setInitialJa(String initialJa) {
        this._initialJa = initialJa;
    }

    public String getInitialJa() {
        return this._initialJa;
    }

    public void setBoothNumber(String boothNumber) {
        this._boothNumber = boothNumber;
    }

    public String getBoothNumber() {
        return this._boothNumber;
    }

    public int getBoothNumberSort() {
        return this._boothNumberSort;
    }

    public void setBoothNumberSort(int boothNumberSort) {
        this._boothNumberSort = boothNumberSort;
    }

    public int getInitialJaSort() {
        return _initialJaSort;
    }

    public void setInitialJaSort(int initialJaSort) {
        this._initialJaSort = initialJaSort;
    }

    public String getInitialEn() {
        return _initialEn;
    }

    public void setInitialEn(String initialEn) {
        this._initialEn = initialEn;
    }

    public int getInitialEnSort() {
        return _initialEnSort;
    }

    public void setInitialEnSort(int initialEnSort) {
        this._initialEnSort = initialEnSort;
    }

    public int getNameJaSort() {
        return _nameJaSort;
    }

    public void setNameJaSort(int nameJaSort) {
        this._nameJaSort = nameJaSort;
    }

    public String getNameJa() {
        return _nameJa;
    }

    public void setNameJa(String nameJa) {
        this._nameJa = nameJa;
    }

    public int getNameEnSort() {
        return _nameEnSort;
    }

    public void setNameEnSort(int nameEnSort) {
        this._nameEnSort = nameEnSort;
    }

    public String getNameEn() {
        return _nameEn;
    }

    public void setNameEn(String nameEn) {
        this._nameEn = nameEn;
    }

    public String getFurigana() {
        return _furigana;
    }

    public void setFurigana(String furigana) {
        this._furigana = furigana;
    }

    public String getUrl1Ja() {
        return _url1Ja;
    }

    public void setUrl1Ja(String url1Ja) {
        this._url1Ja = url1Ja;
    }

    public String getUrl1En() {
        return _url1En;
    }

    public void setUrl1En(String url1En) {
        this._url1En = url1En;
    }

    public String getUrl2Ja() {
        return _url2Ja;
    }

    public void setUrl2Ja(String url2Ja) {
        this._url2Ja = url2Ja;
    }

    public String getUrl2En() {
        return _url2En;
    }

    public void setUrl2En(String url2En) {
        this._url2En = url2En;
    }

    public String getZipcode() {
        return _zipcode;
    }

    public void setZipcode(String zipcode) {
        this._zipcode = zipcode;
    }

    public String getAddressJa() {
        return _addressJa;
    }

    public void setAddressJa(String addressJa) {
        this._addressJa = addressJa;
    }

    public String getAddressEn() {
        return _addressEn;
    }

    public void setAddressEn(String addressEn) {
        this._addressEn = addressEn;
    }

    public String getTel() {
        return _tel;
    }

    public void setTel(String tel) {
        this._tel = tel;
    }

    public String getFax() {
        return _fax;
    }

    public void setFax(String fax) {
        this._fax = fax;
    }

    public String getEmail() {
        return _email;
    }

    public void setEmail(String email) {
        this._email = email;
    }

    public String getSummaryJa() {
        return _summaryJa;
    }

    public void setSummaryJa(String summaryJa) {
        this._summaryJa = summaryJa;
    }

    public String getSummaryEn() {
        return _summaryEn;
    }

    public void setSummaryEn(String summaryEn) {
        this._summaryEn = summaryEn;
    }

    public int getLx() {
        return _lx;
    }

    public void setLx(int lx) {
        this._lx = lx;
    }

    public int getLy() {
        return _ly;
    }

    public void setLy(int ly) {
        this._ly = ly;
    }

    public int getRx() {
        return _rx;
    }

    public void setRx(int rx) {
        this._rx = rx;
    }

    public int getRy() {
        return _ry;
    }

    public void setRy(int ry) {
        this._ry = ry;
    }

    public String getExhibitionCode() {
        return _exhibitionCode;
    }

    public void setExhibitionCode(String exhibitionCode) {
        this._exhibitionCode = exhibitionCode;
    }

    public int getExhibitionSort() {
        return _exhibitionSort;
    }

    public void setExhibitionSort(int exhibitionSort) {
        this._exhibitionSort = exhibitionSort;
    }

    public String getExhibitionJa() {
        return _exhibitionJa;
    }

    public void setExhibitionJa(String exhibitionJa) {
        this._exhibitionJa = exhibitionJa;
    }

    public String getExhibitionEn() {
        return _exhibitionEn;
    }

    public void setExhibitionEn(String exhibitionEn) {
        this._exhibitionEn = exhibitionEn;
    }

    public String getSectionCode() {
        return _sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this._sectionCode = sectionCode;
    }

    public int getZoneSort() {
        return _zoneSort;
    }

    public void setZoneSort(int zoneSort) {
        this._zoneSort = zoneSort;
    }

    public String getZoneJa() {
        return _zoneJa;
    }

    public void setZoneJa(String zoneJa) {
        this._zoneJa = zoneJa;
    }

    public String getZoneEn() {
        return _zoneEn;
    }

    public void setZoneEn(String zoneEn) {
        this._zoneEn = zoneEn;
    }

    public String getCoexhibitor() {
        return _coexhibitor;
    }

    public void setCoexhibitor(String coexhibitor) {
        this._coexhibitor = coexhibitor;
    }

    public String getLogoUrl() {
        return _logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this._logoUrl = logoUrl;
    }

    public String getContactDepJa() {
        return _contactDepJa;
    }

    public void setContactDepJa(String contactDepJa) {
        this._contactDepJa = contactDepJa;
    }

    public String getContactDepEn() {
        return _contactDepEn;
    }

    public void setContactDepEn(String contactDepEn) {
        this._contactDepEn = contactDepEn;
    }

    public String getTwitterUrl() {
        return _twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this._twitterUrl = twitterUrl;
    }

    public String getFacebookUrl() {
        return _facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this._facebookUrl = facebookUrl;
    }

    public String getSpecial() {
        return _special;
    }

    public void setSpecial(String special) {
        this._special = special;
    }

    /**
     * Reads Locale.getDefault() on every call, so a change of device locale shows up on the next
     * call without rebuilding the object; which of the two strings comes back, and how a null in
     * either is treated, is decided by LocaleFilter.filter.
     */
    public String getName() {
        return LocaleFilter.filter(Locale.getDefault(), getNameJa(), getNameEn());
    }

    /**
     * Same per-call locale pick as getName, for the first URL pair; getUrl2 does the same for the
     * second pair.
     */
    public String getUrl1() {
        return LocaleFilter.filter(Locale.getDefault(), getUrl1Ja(), getUrl1En());
    }

    public String getUrl2() {
        return LocaleFilter.filter(Locale.getDefault(), getUrl2Ja(), getUrl2En());
    }

    /**
     * Summary and address follow the same pick, and the result is not cached, so each call runs
     * the filter again.
     */
    public String getSummary() {
        return LocaleFilter.filter(Locale.getDefault(), getSummaryJa(), getSummaryEn());
    }

    public String getAddress() {
        return LocaleFilter.filter(Locale.getDefault(), getAddressJa(), getAddressEn());
    }

    /**
     * Returns the display initial only; no locale-aware getter exists for the sort keys, so code
     * that orders by initial must itself choose _initialJaSort or _initialEnSort.
     */
    public String getInitial() {
        return LocaleFilter.filter(Locale.getDefault(), getInitialJa(), getInitialEn());
    }

    /**
     * Only the Ja/En names go through the filter; exhibitionCode and exhibitionSort are shared
     * across languages.
     */
    public String getExhibition() {
        return LocaleFilter.filter(Locale.getDefault(), getExhibitionJa(), getExhibitionEn());
    }

    public String getZone() {
        return LocaleFilter.filter(Locale.getDefault(), getZoneJa(), getZoneEn());
    }

    /**
     * Contact department is the last Ja/En pair; fields without a pair, such as tel or email, are
     * read only through their own getters.
     */
    public String getContactDep() {
        return LocaleFilter.filter(Locale.getDefault(), getContactDepJa(), getContactDepEn());
    }

    /**
     * Returned as stored, with no mapping to a boolean; 0 is also what an unset field holds.
     */
    public int getWithdrawFlg() {
        return _withdrawFlg;
    }

    public void setWithdrawFlg(int withdrawFlg) {
        this._withdrawFlg = withdrawFlg;
    }
}

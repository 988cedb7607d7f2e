/*
 * Holds a category's code and its two names, and shows only the localized name. getName asks
 * LocaleFilter on every call, so a locale change shows up immediately.
 */
package jp.qualevel.procguide.model;

import java.util.Locale;

import jp.qualevel.procguide.util.LocaleFilter;

/**
 * A session category taken from the ZCATEGORY_ columns of ZSESSIONS: its code and its name in
 * Japanese and English.
 */
public final class SessionCategory {
    private String _code;
    private String _nameJa;
    private String _nameEn;

    public String getCode() {
        return this._code;
    }

    public void setCode(String code) {
        this._code = code;
    }

    /**
     * The separate names have no getters and are read only through getName.
     */
    public void setNameJa(String nameJa) {
        this._nameJa = nameJa;
    }

    public void setNameEn(String nameEn) {
        this._nameEn = nameEn;
    }

    /**
     * Picks the Japanese or English name from the default locale at call time.
     */
    public String getName() {
        return LocaleFilter.filter(Locale.getDefault(), this._nameJa, this._nameEn);
    }
}

package jp.qualevel.procguide.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Locale;

import jp.qualevel.procguide.db.DatabaseOpenHelper;
import jp.qualevel.procguide.model.Exhibitor;
import jp.qualevel.procguide.model.SearchExhibitorCondition;
import jp.qualevel.procguide.util.LocaleFilter;
import jp.qualevel.procguide.util.Logger;
import jp.qualevel.procguide.util.StringUtils;

/**
 * ExhibitorのDao
 */
public class ExhibitorDao {
    private DatabaseOpenHelper _dbHelper = null;

    public ExhibitorDao(Context context) {
        _dbHelper = new DatabaseOpenHelper(context);
    }

    /**
     * 検索条件に当てはまる出展社をブース番号順に取得する。空の条件は絞り込まない。
     */
    public ArrayList<Exhibitor> search(SearchExhibitorCondition condition) {
        String where = " where 1 = 1";
        ArrayList<String> args = new ArrayList<String>();
        if (!StringUtils.isBlank(condition.getBooth())) {
            where += " and " + Exhibitor.COLUMN_BOOTH_NUMBER + " = ?";
            args.add(condition.getBooth());
        }
        if (!StringUtils.isBlank(condition.getExhibitorContent())) {
            String[] columns = { Exhibitor.COLUMN_NAME_JA, Exhibitor.COLUMN_NAME_EN, Exhibitor.COLUMN_FURIGANA,
                    Exhibitor.COLUMN_SUMMARY_JA, Exhibitor.COLUMN_SUMMARY_EN };
            where += " and (0 = 1";
            for (String column : columns) {
                where += " or " + column + " like ?";
                args.add("%" + condition.getExhibitorContent() + "%");
            }
            where += ")";
        }
        if (!StringUtils.isBlank(condition.getZone())) {
            where += " and (" + Exhibitor.COLUMN_ZONE_JA + " = ? or " + Exhibitor.COLUMN_ZONE_EN + " = ?)";
            args.add(condition.getZone());
            args.add(condition.getZone());
        }
        if (!StringUtils.isBlank(condition.getSectionCode())) {
            // ZSECTION_CODEはカンマ区切りのため、前後にカンマを付けて一致を見る
            where += " and ',' || " + Exhibitor.COLUMN_SECTION_CODE + " || ',' like ?";
            args.add("%," + condition.getSectionCode() + ",%");
        }
        if (!StringUtils.isBlank(condition.getExhibitionCode())) {
            where += " and " + Exhibitor.COLUMN_EXHIBITION_CODE + " = ?";
            args.add(condition.getExhibitionCode());
        }
        return list("select * from " + Exhibitor.TABLE_NAME + where + " order by "
                + Exhibitor.COLUMN_BOOTH_NUMBER_SORT + " asc", args.toArray(new String[args.size()]));
    }

    /**
     * ゾーンの出展社を頭文字順に取得する。zoneがnullなら全出展社。
     */
    public ArrayList<Exhibitor> findByZone(String zone) {
        boolean ja = Locale.JAPANESE.equals(Locale.getDefault()) || Locale.JAPAN.equals(Locale.getDefault());
        String order = ja ? Exhibitor.COLUMN_INITIAL_JA_SORT + ", " + Exhibitor.COLUMN_NAME_JA_SORT
                : Exhibitor.COLUMN_INITIAL_EN_SORT + ", " + Exhibitor.COLUMN_NAME_EN_SORT;
        if (zone == null) {
            return list("select * from " + Exhibitor.TABLE_NAME + " order by " + order, null);
        }
        return list("select * from " + Exhibitor.TABLE_NAME + " where " + Exhibitor.COLUMN_ZONE_JA + " = ? or "
                + Exhibitor.COLUMN_ZONE_EN + " = ? order by " + order, new String[] { zone, zone });
    }

    /**
     * コードから出展社を取得する。無ければnull。
     */
    public Exhibitor findByCode(String code) {
        ArrayList<Exhibitor> exhibitors = list("select * from " + Exhibitor.TABLE_NAME + " where "
                + Exhibitor.COLUMN_CODE + " = ?", new String[] { code });
        return exhibitors.isEmpty() ? null : exhibitors.get(0);
    }

    /**
     * ゾーン名(ロケール別)の一覧をゾーン順に取得する。呼び出し元が変更できるリストを返す。
     */
    public ArrayList<String> uniqueZones() {
        ArrayList<String> zones = new ArrayList<String>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = _dbHelper.getReadableDatabase();
            cursor = db.rawQuery("select " + Exhibitor.COLUMN_ZONE_JA + ", " + Exhibitor.COLUMN_ZONE_EN + " from "
                    + Exhibitor.TABLE_NAME + " group by " + Exhibitor.COLUMN_ZONE_JA + ", " + Exhibitor.COLUMN_ZONE_EN
                    + " order by min(" + Exhibitor.COLUMN_ZONE_SORT + ") asc", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String zone = LocaleFilter.filter(Locale.getDefault(), cursor.getString(0), cursor.getString(1));
                if (!StringUtils.isBlank(zone) && !zones.contains(zone)) {
                    zones.add(zone);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.error("ExhibitorDao#uniqueZones, error=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return zones;
    }

    private ArrayList<Exhibitor> list(String sql, String[] args) {
        ArrayList<Exhibitor> exhibitors = new ArrayList<Exhibitor>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = _dbHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, args);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                exhibitors.add(getExhibitor(cursor));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.error("ExhibitorDao#list, error=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return exhibitors;
    }

    /**
     * 列名で読むため、列の並び順には依存しない
     */
    private Exhibitor getExhibitor(Cursor c) {
        Exhibitor e = new Exhibitor();
        e.setId(c.getLong(c.getColumnIndex(Exhibitor.COLUMN_ID)));
        e.setCode(c.getString(c.getColumnIndex(Exhibitor.COLUMN_CODE)));
        e.setNameJa(c.getString(c.getColumnIndex(Exhibitor.COLUMN_NAME_JA)));
        e.setNameEn(c.getString(c.getColumnIndex(Exhibitor.COLUMN_NAME_EN)));
        e.setInitialJa(c.getString(c.getColumnIndex(Exhibitor.COLUMN_INITIAL_JA)));
        e.setInitialEn(c.getString(c.getColumnIndex(Exhibitor.COLUMN_INITIAL_EN)));
        e.setFurigana(c.getString(c.getColumnIndex(Exhibitor.COLUMN_FURIGANA)));
        e.setUrl1Ja(c.getString(c.getColumnIndex(Exhibitor.COLUMN_URL1_JA)));
        e.setUrl1En(c.getString(c.getColumnIndex(Exhibitor.COLUMN_URL1_EN)));
        e.setUrl2Ja(c.getString(c.getColumnIndex(Exhibitor.COLUMN_URL2_JA)));
        e.setUrl2En(c.getString(c.getColumnIndex(Exhibitor.COLUMN_URL2_EN)));
        e.setZipcode(c.getString(c.getColumnIndex(Exhibitor.COLUMN_ZIPCODE)));
        e.setAddressJa(c.getString(c.getColumnIndex(Exhibitor.COLUMN_ADDRESS_JA)));
        e.setAddressEn(c.getString(c.getColumnIndex(Exhibitor.COLUMN_ADDRESS_EN)));
        e.setTel(c.getString(c.getColumnIndex(Exhibitor.COLUMN_TEL)));
        e.setFax(c.getString(c.getColumnIndex(Exhibitor.COLUMN_FAX)));
        e.setEmail(c.getString(c.getColumnIndex(Exhibitor.COLUMN_EMAIL)));
        e.setSummaryJa(c.getString(c.getColumnIndex(Exhibitor.COLUMN_SUMMARY_JA)));
        e.setSummaryEn(c.getString(c.getColumnIndex(Exhibitor.COLUMN_SUMMARY_EN)));
        e.setRx(c.getInt(c.getColumnIndex(Exhibitor.COLUMN_RX)));
        e.setRy(c.getInt(c.getColumnIndex(Exhibitor.COLUMN_RY)));
        e.setLx(c.getInt(c.getColumnIndex(Exhibitor.COLUMN_LX)));
        e.setLy(c.getInt(c.getColumnIndex(Exhibitor.COLUMN_LY)));
        e.setExhibitionCode(c.getString(c.getColumnIndex(Exhibitor.COLUMN_EXHIBITION_CODE)));
        e.setExhibitionSort(c.getInt(c.getColumnIndex(Exhibitor.COLUMN_EXHIBITION_SORT)));
        e.setExhibitionJa(c.getString(c.getColumnIndex(Exhibitor.COLUMN_EXHIBITION_JA)));
        e.setExhibitionEn(c.getString(c.getColumnIndex(Exhibitor.COLUMN_EXHIBITION_EN)));
        e.setBoothNumber(c.getString(c.getColumnIndex(Exhibitor.COLUMN_BOOTH_NUMBER)));
        e.setSectionCode(c.getString(c.getColumnIndex(Exhibitor.COLUMN_SECTION_CODE)));
        e.setZoneSort(c.getInt(c.getColumnIndex(Exhibitor.COLUMN_ZONE_SORT)));
        e.setZoneJa(c.getString(c.getColumnIndex(Exhibitor.COLUMN_ZONE_JA)));
        e.setZoneEn(c.getString(c.getColumnIndex(Exhibitor.COLUMN_ZONE_EN)));
        e.setCoexhibitor(c.getString(c.getColumnIndex(Exhibitor.COLUMN_COEXHIBITOR)));
        e.setLogoUrl(c.getString(c.getColumnIndex(Exhibitor.COLUMN_LOGO_URL)));
        e.setContactDepJa(c.getString(c.getColumnIndex(Exhibitor.COLUMN_CONTACT_DEP_JA)));
        e.setContactDepEn(c.getString(c.getColumnIndex(Exhibitor.COLUMN_CONTACT_DEP_EN)));
        e.setTwitterUrl(c.getString(c.getColumnIndex(Exhibitor.COLUMN_TWITTER_URL)));
        e.setFacebookUrl(c.getString(c.getColumnIndex(Exhibitor.COLUMN_FACEBOOK_URL)));
        e.setSpecial(c.getString(c.getColumnIndex(Exhibitor.COLUMN_SPECIAL)));
        e.setNameJaSort(c.getInt(c.getColumnIndex(Exhibitor.COLUMN_NAME_JA_SORT)));
        e.setNameEnSort(c.getInt(c.getColumnIndex(Exhibitor.COLUMN_NAME_EN_SORT)));
        e.setInitialJaSort(c.getInt(c.getColumnIndex(Exhibitor.COLUMN_INITIAL_JA_SORT)));
        e.setInitialEnSort(c.getInt(c.getColumnIndex(Exhibitor.COLUMN_INITIAL_EN_SORT)));
        e.setBoothNumberSort(c.getInt(c.getColumnIndex(Exhibitor.COLUMN_BOOTH_NUMBER_SORT)));
        e.setWithdrawFlg(c.getInt(c.getColumnIndex(Exhibitor.COLUMN_WITHDRAW_FLG)));
        return e;
    }
}

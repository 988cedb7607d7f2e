package jp.qualevel.procguide.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import jp.qualevel.procguide.db.DatabaseOpenHelper;
import jp.qualevel.procguide.model.Place;
import jp.qualevel.procguide.model.SearchCondition;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.model.SessionDetailItem;
import jp.qualevel.procguide.model.Subject;
import jp.qualevel.procguide.util.Logger;
import jp.qualevel.procguide.util.StringUtils;

/**
 * SubjectのDao
 */
public class SubjectDao {
    private DatabaseOpenHelper _dbHelper = null;
    private Context _context;

    public SubjectDao(Context context) {
        _dbHelper = new DatabaseOpenHelper(context);
        _context = context;
    }

    public Subject findById(Long id) {
        ArrayList<Subject> subjects = list("select * from ZSUBJECTS where Z_PK = ?",
                new String[]{String.valueOf(id)});
        return subjects.size() == 0 ? null : subjects.get(0);
    }

    public Subject findByCode(String code) {
        ArrayList<Subject> subjects = list("select * from ZSUBJECTS where ZSUBJECT_CODE = ?",
                new String[]{code});
        return subjects.size() == 0 ? null : subjects.get(0);
    }

    /**
     * セッションの講演を開始時刻、講演コードの順で取得する
     */
    public ArrayList<Subject> findBySessionCode(String sessionCode) {
        return list("select * from ZSUBJECTS where ZSESSION_CODE = ?"
                + " order by ZSTARTTIME asc, ZSUBJECT_CODE asc", new String[]{sessionCode});
    }

    /**
     * 検索条件のうち空でない項目すべてに当てはまる講演を、セッションの日時順で取得する。
     * 文字列の項目は日本語、英語どちらかの列の一部に一致すればよい。
     */
    public ArrayList<SessionDetailItem> search(SearchCondition condition) {
        StringBuilder where = new StringBuilder(" where 1 = 1");
        ArrayList<String> args = new ArrayList<String>();

        if (!StringUtils.isBlank(condition.getCategory())) {
            where.append(" and ss.ZCATEGORY_CODE = ?");
            args.add(condition.getCategory());
        }
        if (!StringUtils.isBlank(condition.getDate())) {
            where.append(" and ss.ZDATE = ?");
            args.add(condition.getDate());
        }
        if (condition.getPlaceId() != null) {
            where.append(" and ss.ZPLACE = ?");
            args.add(String.valueOf(condition.getPlaceId()));
        }
        appendLike(where, args, "ss.ZTITLE", condition.getSeminarTitle());
        appendLike(where, args, "ss.ZPRESENTER", condition.getPresenter());
        appendLike(where, args, "s.ZTITLE", condition.getSemiarDetailTitle());
        appendLike(where, args, "s.ZSPEAKER", condition.getAuthor());
        appendLike(where, args, "s.ZAFFILIATION", condition.getAffiliation());
        appendLike(where, args, "s.ZKEYWORD", condition.getKeyword());
        appendLike(where, args, "s.ZSUMMARY", condition.getSummary());
        if (!StringUtils.isBlank(condition.getLargeSection())) {
            where.append(" and (ss.ZSECTION1_JA = ? or ss.ZSECTION1_EN = ?)");
            args.add(condition.getLargeSection());
            args.add(condition.getLargeSection());
        }
        if (!StringUtils.isBlank(condition.getSmallSection())) {
            where.append(" and (ss.ZSECTION2_JA = ? or ss.ZSECTION2_EN = ?)");
            args.add(condition.getSmallSection());
            args.add(condition.getSmallSection());
        }

        ArrayList<Subject> subjects = list("select s.* from ZSUBJECTS s join ZSESSIONS ss on s.ZSESSION = ss.Z_PK"
                + where + " order by ss.ZDATE asc, ss.ZSTARTTIME asc, s.ZSTARTTIME asc, s.ZSUBJECT_CODE asc",
                args.toArray(new String[args.size()]));

        // セッションと開催場所は講演ごとに読まず、一度読んだものを使い回す
        SessionDao sessionDao = new SessionDao(_context);
        PlaceDao placeDao = new PlaceDao(_context);
        HashMap<Long, Session> sessions = new HashMap<Long, Session>();
        HashMap<Long, Place> places = new HashMap<Long, Place>();
        ArrayList<SessionDetailItem> items = new ArrayList<SessionDetailItem>();
        for (Subject subject : subjects) {
            if (!sessions.containsKey(subject.getSessionId())) {
                sessions.put(subject.getSessionId(), sessionDao.findById(subject.getSessionId()));
            }
            Session session = sessions.get(subject.getSessionId());
            if (!places.containsKey(session.getPlaceId())) {
                places.put(session.getPlaceId(), placeDao.findById(session.getPlaceId()));
            }

            SessionDetailItem item = new SessionDetailItem();
            item.setSession(session);
            item.setPlace(places.get(session.getPlaceId()));
            item.setSubject(subject);
            items.add(item);
        }
        return items;
    }

    public ArrayList<Subject> getWithdrawList(boolean withdraw) {
        return new ArrayList<Subject>();
    }

    public int getWithdrawListCount(boolean withdraw) {
        return 0;
    }

    /**
     * 値が空でなければ、日本語列か英語列（column + "_JA" / "_EN"）の一部に一致する条件を加える
     */
    private void appendLike(StringBuilder where, ArrayList<String> args, String column, String value) {
        if (!StringUtils.isBlank(value)) {
            where.append(" and (" + column + "_JA like ? or " + column + "_EN like ?)");
            args.add("%" + value + "%");
            args.add("%" + value + "%");
        }
    }

    private ArrayList<Subject> list(String sql, String[] args) {
        ArrayList<Subject> subjects = new ArrayList<Subject>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = _dbHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, args);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                subjects.add(getSubject(cursor));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.error("SubjectDao#list, error=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return subjects;
    }

    /**
     * Maps the current row by column name, so the query must return every ZSUBJECTS column.
     */
    private Subject getSubject(Cursor cursor) {
        Subject subject = new Subject();
        subject.setId(cursor.getLong(cursor.getColumnIndex(Subject.COLUMN_ID)));
        subject.setCode(cursor.getString(cursor.getColumnIndex(Subject.COLUMN_CODE)));
        subject.setSessionId(cursor.getLong(cursor.getColumnIndex(Subject.COLUMN_SESSION)));
        subject.setSessionCode(cursor.getString(cursor.getColumnIndex(Subject.COLUMN_SESSION_CODE)));
        subject.setClassification(cursor.getInt(cursor.getColumnIndex(Subject.COLUMN_CLASSIFICATION)));
        subject.setStartTime(cursor.getString(cursor.getColumnIndex(Subject.COLUMN_START_TIME)));
        subject.setEndTime(cursor.getString(cursor.getColumnIndex(Subject.COLUMN_END_TIME)));
        subject.setTitleJa(cursor.getString(cursor.getColumnIndex(Subject.COLUMN_TITLE_JA)));
        subject.setTitleEn(cursor.getString(cursor.getColumnIndex(Subject.COLUMN_TITLE_EN)));
        subject.setSpeakerJa(cursor.getString(cursor.getColumnIndex(Subject.COLUMN_SPEAKER_JA)));
        subject.setSpeakerEn(cursor.getString(cursor.getColumnIndex(Subject.COLUMN_SPEAKER_EN)));
        subject.setAffiliationJa(cursor.getString(cursor.getColumnIndex(Subject.COLUMN_AFFILIATION_JA)));
        subject.setAffiliationEn(cursor.getString(cursor.getColumnIndex(Subject.COLUMN_AFFILIATION_EN)));
        subject.setKeywordJa(cursor.getString(cursor.getColumnIndex(Subject.COLUMN_KEYWORD_JA)));
        subject.setKeywordEn(cursor.getString(cursor.getColumnIndex(Subject.COLUMN_KEYWORD_EN)));
        subject.setSummaryJa(cursor.getString(cursor.getColumnIndex(Subject.COLUMN_SUMMARY_JA)));
        subject.setSummaryEn(cursor.getString(cursor.getColumnIndex(Subject.COLUMN_SUMMARY_EN)));
        subject.setOtherJa(cursor.getString(cursor.getColumnIndex(Subject.COLUMN_OTHER_JA)));
        subject.setOtherEn(cursor.getString(cursor.getColumnIndex(Subject.COLUMN_OTHER_EN)));
        subject.setWithdrawFlg(cursor.getInt(cursor.getColumnIndex(Subject.COLUMN_WITHDRAW_FLG)));
        return subject;
    }
}

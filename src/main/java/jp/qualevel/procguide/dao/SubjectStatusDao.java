package jp.qualevel.procguide.dao;

import android.content.Context;

import java.util.ArrayList;

import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper.DbType;
import jp.qualevel.procguide.model.SubjectStatus;

/**
 * SubjectStatusのDao
 */
public class SubjectStatusDao {

    public SubjectStatusDao(Context context, DbType type) {
    }

    public SubjectStatus findByCode(String code) {
        return null;
    }

    public ArrayList<SubjectStatus> findBookmarkList() {
        return new ArrayList<SubjectStatus>();
    }

    public ArrayList<SubjectStatus> findScheduleList() {
        return new ArrayList<SubjectStatus>();
    }

    public ArrayList<String> findBookmarkCodeList() {
        return new ArrayList<String>();
    }

    public ArrayList<String> findScheduleCodeList() {
        return new ArrayList<String>();
    }

    public int getBookmarkCount() {
        return 0;
    }

    public int getScheduleCount() {
        return 0;
    }
}

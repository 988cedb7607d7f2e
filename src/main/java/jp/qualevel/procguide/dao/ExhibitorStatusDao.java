package jp.qualevel.procguide.dao;

import android.content.Context;

import java.util.ArrayList;

import jp.qualevel.procguide.model.ExhibitorStatus;

/**
 * ExhibitorStatusのDao
 */
public class ExhibitorStatusDao {

    public ExhibitorStatusDao(Context context) {
    }

    public ExhibitorStatus findByCode(String code) {
        return null;
    }

    public ArrayList<String> findBookmarkCodeList() {
        return new ArrayList<String>();
    }

    public ArrayList<String> findScheduleCodeList() {
        return new ArrayList<String>();
    }

    public ArrayList<String> findVisitedCodeList() {
        return new ArrayList<String>();
    }

    public int getBookmarkCount() {
        return 0;
    }
}

package jp.qualevel.procguide.dao;

import android.content.Context;

import java.util.ArrayList;

import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.model.SessionCategory;

/**
 * SessionのDao
 */
public class SessionDao {

    public SessionDao(Context context) {
    }

    public Session findById(Long id) {
        return null;
    }

    public Session findByCode(String code) {
        return null;
    }

    public ArrayList<SessionCategory> uniqueCategories() {
        return new ArrayList<SessionCategory>();
    }

    public ArrayList<Session> uniqueSmallDeps() {
        return new ArrayList<Session>();
    }

    public ArrayList<String> uniqueDates() {
        return new ArrayList<String>();
    }

    public ArrayList<Session> findTimeTableByDate(String date) {
        return new ArrayList<Session>();
    }

    public ArrayList<Session> getWithdrawList(boolean withdraw) {
        return new ArrayList<Session>();
    }

    public int getWithdrawListCount(boolean withdraw) {
        return 0;
    }
}

package jp.qualevel.procguide.dao;

import android.content.Context;

import java.util.ArrayList;

import jp.qualevel.procguide.model.SearchCondition;
import jp.qualevel.procguide.model.SessionDetailItem;
import jp.qualevel.procguide.model.Subject;

/**
 * SubjectのDao
 */
public class SubjectDao {

    public SubjectDao(Context context) {
    }

    public Subject findByCode(String code) {
        return null;
    }

    public ArrayList<SessionDetailItem> search(SearchCondition condition) {
        return new ArrayList<SessionDetailItem>();
    }

    public ArrayList<Subject> getWithdrawList(boolean withdraw) {
        return new ArrayList<Subject>();
    }

    public int getWithdrawListCount(boolean withdraw) {
        return 0;
    }
}

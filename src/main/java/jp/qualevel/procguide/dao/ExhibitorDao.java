package jp.qualevel.procguide.dao;

import android.content.Context;

import java.util.ArrayList;

import jp.qualevel.procguide.model.Exhibitor;
import jp.qualevel.procguide.model.SearchExhibitorCondition;

/**
 * ExhibitorのDao
 */
public class ExhibitorDao {

    public ExhibitorDao(Context context) {
    }

    public ArrayList<Exhibitor> search(SearchExhibitorCondition condition) {
        return new ArrayList<Exhibitor>();
    }

    public ArrayList<String> uniqueZones() {
        return new ArrayList<String>();
    }
}

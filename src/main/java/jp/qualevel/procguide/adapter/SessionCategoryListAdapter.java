package jp.qualevel.procguide.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import jp.qualevel.procguide.model.SessionCategory;

/**
 * セッションカテゴリ一覧アダプター
 */
public final class SessionCategoryListAdapter extends ArrayAdapter<SessionCategory> {

    public SessionCategoryListAdapter(Context context, ArrayList<SessionCategory> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}

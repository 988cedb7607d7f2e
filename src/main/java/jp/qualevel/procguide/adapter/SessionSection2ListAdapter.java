package jp.qualevel.procguide.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import jp.qualevel.procguide.model.SessionListItem;

/**
 * セッションジャンル一覧アダプター
 */
public final class SessionSection2ListAdapter extends ArrayAdapter<SessionListItem> {

    public SessionSection2ListAdapter(Context context, ArrayList<SessionListItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}

package jp.qualevel.procguide.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import jp.qualevel.procguide.model.Place;

/**
 * セッション開催場所一覧アダプター
 */
public final class SessionPlaceListAdapter extends ArrayAdapter<Place> {

    public SessionPlaceListAdapter(Context context, ArrayList<Place> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}

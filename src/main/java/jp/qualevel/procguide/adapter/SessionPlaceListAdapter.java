/*
 * Refine-list adapter whose rows show each Place by its getScreenPlace text, which the base class
 * renders as HTML.
 */
package jp.qualevel.procguide.adapter;

import android.content.Context;

import java.util.ArrayList;

import jp.qualevel.procguide.model.Place;

/**
 * セッション開催場所一覧アダプター
 */
public final class SessionPlaceListAdapter extends RefineListAdapter<Place> {

    public SessionPlaceListAdapter(Context context, ArrayList<Place> items) {
        super(context, items);
    }

    /**
     * Unlike the category adapter, the value is returned without StringUtils.fillNull.
     */
    @Override
    String getName(Place item) {
        // 開催場所名（ホール(場所)）
        return item.getScreenPlace();
    }
}

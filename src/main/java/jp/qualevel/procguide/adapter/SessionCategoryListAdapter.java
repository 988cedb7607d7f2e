/*
 * Refine-list adapter whose rows show each SessionCategory name, which the base class renders as
 * HTML.
 */
package jp.qualevel.procguide.adapter;

import android.content.Context;

import java.util.ArrayList;

import jp.qualevel.procguide.model.SessionCategory;
import jp.qualevel.procguide.util.StringUtils;

/**
 * セッションカテゴリ一覧アダプター
 */
public final class SessionCategoryListAdapter extends RefineListAdapter<SessionCategory> {

    public SessionCategoryListAdapter(Context context, ArrayList<SessionCategory> items) {
        super(context, items);
    }

    /**
     * The name passes through StringUtils.fillNull before the base class hands it to
     * Html.fromHtml.
     */
    @Override
    String getName(SessionCategory item) {
        // カテゴリ名
        return StringUtils.fillNull(item.getName());
    }
}

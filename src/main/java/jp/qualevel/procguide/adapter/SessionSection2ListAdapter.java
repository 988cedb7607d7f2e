/*
 * Adapter for the genre list, which mixes two row kinds. Items whose getSepFlg is false show the
 * session's getSection2 text in the refine row layout. All other items show getSepItem in the
 * separator layout. Both texts pass through StringUtils.fillNull and are rendered as HTML.
 */
package jp.qualevel.procguide.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.qualevel.procguide.model.SessionListItem;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.util.StringUtils;

/**
 * セッションジャンル一覧アダプター
 */
public final class SessionSection2ListAdapter extends ArrayAdapter<SessionListItem> {

    private LayoutInflater _inflater;

    public SessionSection2ListAdapter(Context context, ArrayList<SessionListItem> items) {
        // Resource id 0 is passed because getView inflates each row itself.
        super(context, 0, items);
        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SessionListItem item = getItem(position);

        // 区切り行と通常行でレイアウトが違うので毎回作成する
        if (item.getSepFlg().equals(false)) {
            // 分野（小）
            view = _inflater.inflate(R.layout.session_refine_item, null);
            // Only this branch reads getSession, so separator items are never asked for a session.
            TextView nameView = (TextView) view.findViewById(R.id.refine_name);
            nameView.setText(Html.fromHtml(StringUtils.fillNull(item.getSession().getSection2())));
        } else {
            // SEPARATER（分野（大））
            view = _inflater.inflate(R.layout.item_separator, null);
            TextView sepItem = (TextView) view.findViewById(R.id.separator_item);
            sepItem.setText(Html.fromHtml(StringUtils.fillNull(item.getSepItem())));
        }
        return view;
    }
}

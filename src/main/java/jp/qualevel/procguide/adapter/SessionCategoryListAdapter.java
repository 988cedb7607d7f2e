package jp.qualevel.procguide.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.qualevel.procguide.model.SessionCategory;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.util.StringUtils;

/**
 * セッションカテゴリ一覧アダプター
 */
public final class SessionCategoryListAdapter extends ArrayAdapter<SessionCategory> {

    private LayoutInflater _inflater;

    public SessionCategoryListAdapter(Context context, ArrayList<SessionCategory> items) {
        super(context, 0, items);
        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = _inflater.inflate(R.layout.session_refine_item, null);
        }

        // カテゴリ名
        TextView nameView = (TextView) view.findViewById(R.id.refine_name);
        nameView.setText(Html.fromHtml(StringUtils.fillNull(getItem(position).getName())));

        return view;
    }
}

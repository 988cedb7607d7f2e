package jp.qualevel.procguide.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.qualevel.procguide.model.Place;
import jp.qualevel.procguide.semiconjapan2013.R;

/**
 * セッション開催場所一覧アダプター
 */
public final class SessionPlaceListAdapter extends ArrayAdapter<Place> {

    private LayoutInflater _inflater;

    public SessionPlaceListAdapter(Context context, ArrayList<Place> items) {
        super(context, 0, items);
        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = _inflater.inflate(R.layout.session_refine_item, null);
        }

        // 開催場所名（ホール(場所)）
        TextView nameView = (TextView) view.findViewById(R.id.refine_name);
        nameView.setText(Html.fromHtml(getItem(position).getScreenPlace()));

        return view;
    }
}

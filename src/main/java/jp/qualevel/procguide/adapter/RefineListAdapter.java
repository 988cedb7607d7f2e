/*
 * Base adapter for the refine-tab name lists. It inflates one row layout, reuses a recycled row
 * when one is given, and fills the row's name view with HTML that each subclass builds in getName.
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

import jp.qualevel.procguide.semiconjapan2013.R;

/**
 * 絞込みタブの名前一覧アダプターの基底クラス
 */
abstract class RefineListAdapter<T> extends ArrayAdapter<T> {

    private LayoutInflater _inflater;

    RefineListAdapter(Context context, ArrayList<T> items) {
        // Resource id 0 is passed because getView inflates the row itself.
        super(context, 0, items);
        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /** 行に表示する名前（HTML）を返す */
    abstract String getName(T item);

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is kept as is, and only its text is replaced below.
        if (view == null) {
            view = _inflater.inflate(R.layout.session_refine_item, null);
        }
        TextView nameView = (TextView) view.findViewById(R.id.refine_name);
        nameView.setText(Html.fromHtml(getName(getItem(position))));
        return view;
    }
}

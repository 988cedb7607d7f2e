/*
 * Shows a list of zone names, one string per row, written into zone_title of the zone_item layout,
 * with recycled views reused when available.
 */
package jp.qualevel.procguide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.qualevel.procguide.semiconjapan2013.R;

/**
 * ZONE一覧用アダプター
 *
 */
public class ZoneListAdapter extends ArrayAdapter<String> {

	private LayoutInflater _inflater;
	
	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param id リソースID
	 * @param items アイテムリスト
	 */
	public ZoneListAdapter(
			Context context, int id, List<String> items) {
		// The given id goes to ArrayAdapter, but the overridden getView always inflates zone_item
		// itself.
		super(context, id, items);
		_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Inflates only when no recycled view is passed in.
		if (view == null) {
			view = _inflater.inflate(R.layout.zone_item, null);
		}
		
		TextView titleView = (TextView)view.findViewById(R.id.zone_title);
		titleView.setText(getItem(position));
		
		return view;
	}
}

/*
 * Supplies zone names to a spinner using platform layouts: simple_spinner_item for the closed
 * spinner and simple_spinner_dropdown_item for the drop-down, with the text in text1 for both.
 * Both methods read positions from the list kept by the constructor.
 */
package jp.qualevel.procguide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * ZONEスピナーアダプター
 */
public final class ZoneSpinnerAdapter extends ArrayAdapter<String> {
	
	private LayoutInflater _inflater;
	/**
	 * The constructor also passes this list to the superclass, and both view methods index into it
	 * directly.
	 */
	private ArrayList<String> _items;
	
	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param items アイテムリスト
	 */
	public ZoneSpinnerAdapter(Context context, ArrayList<String> items) {
		super(context, 0, items);
		_items = items;
		_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = _inflater.inflate(android.R.layout.simple_spinner_item, null);
		}
		String zone = _items.get(position);
		TextView placeView = (TextView) view.findViewById(android.R.id.text1);
		// A null entry leaves the text as it was, so a recycled view keeps its previous zone.
		if (zone != null){
			placeView.setText(zone);
		}
		return view;
	}

	@Override
	public View getDropDownView(int position, View view, ViewGroup parent) {
		// Drop-down rows use the platform drop-down layout, inflated only when no view is passed
		// in.
		if (view == null) {
			view = _inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
		}
		String zone = _items.get(position);

		TextView placeView = (TextView) view.findViewById(android.R.id.text1);
		if (zone != null ){
			placeView.setText(zone);
		}
		return view;
	}
}

/*
 * Renders the top menu as a mix of entries and section labels. An item whose initial flag is false
 * becomes a menu row with a name, an icon and an optional count badge, and any other item becomes
 * a label row showing its menu name. Each call inflates a new view instead of reusing the one
 * passed in.
 */
package jp.qualevel.procguide.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;

import jp.qualevel.procguide.model.TopMenuListItem;
import jp.qualevel.procguide.semiconjapan2013.R;

/**
 * TOPメニュー一覧アダプター
 *
 */
public final class TopMenuListAdapter extends ArrayAdapter<TopMenuListItem> {

	/**
	 * バッジの文字サイズ
	 */
	private static final int TITLE_TEXT_SIZE =16;

	private LayoutInflater _inflater;
	private Context _context;
	/**
	 * These fields hold the views of whichever row was built last; getView overwrites them on
	 * every call, so they carry no state between rows.
	 */
	private ImageView _topmenuIcon;
	private TextView _topmenuText;
	private TextView _topmenuIndex;

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param items アイテムリスト
	 */
	public TopMenuListAdapter(Context context, ArrayList<TopMenuListItem> items) {
		super(context, 0, items);
		_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_context = context;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TopMenuListItem item = getItem(position);

		// getInitialflg must return a non-null value, because equals is called on it.
		if (item.getInitialflg().equals(false) ) {

			view = _inflater.inflate(R.layout.topmenu_item, null);

			_topmenuText = (TextView)view.findViewById(R.id.menu_name);
			_topmenuText.setText(item.getMenuName());

			_topmenuIcon = (ImageView)view.findViewById(R.id.menu_icon);
			_topmenuIcon.setImageResource(item.getImageIcon());

			//バッジ表示
			if(item.getBadgeCount()>0){

				// The badge is attached to the menu name view and appears only for a count above
				// zero; a count of 3, for example, shows "3" in white at size 16 on the item's
				// badge colour.
				BadgeView badge = new BadgeView(_context,_topmenuText);
				//文字列セット
				badge.setText(Integer.toString(item.getBadgeCount()));
				//文字サイズ
				badge.setTextSize(TITLE_TEXT_SIZE);
				//文字色
				badge.setTextColor(Color.WHITE);
				//背景色
				badge.setBadgeBackgroundColor(item.getBadgeColor());
				//ビュー表示
				badge.show();
			}

		} else {

			//SEPARATER
			view = _inflater.inflate(R.layout.top_menu_label, null);
			_topmenuIndex = (TextView)view.findViewById(R.id.label_topmenu);
			_topmenuIndex.setText(item.getMenuName());

		}
		return view;
	}
}

package jp.qualevel.procguide.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import jp.qualevel.procguide.dao.PlaceDao;
import jp.qualevel.procguide.model.Place;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.model.SessionListItem;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.util.DateUtils;
import jp.qualevel.procguide.util.StringUtils;

/**
 * セッション一覧アダプター
 *
 */
public final class WithdrawSessionListAdapter extends ArrayAdapter<SessionListItem> {

	private LayoutInflater _inflater;

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param items アイテムリスト
	 */
	public WithdrawSessionListAdapter(Context context, ArrayList<SessionListItem> items) {
		super(context, 0, items);
		_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SessionListItem item = getItem(position);

		if (item.getSepFlg().equals(false) ) {
			// A new row is inflated each time because the fields below are set to GONE and never
			// made visible again, so a reused row would hide them for later items.
			view = _inflater.inflate(R.layout.withdraw_session_item, null);

			TextView seminarCodeView = (TextView)view.findViewById(R.id.seminar_code);
			TextView seminarTitleView = (TextView)view.findViewById(R.id.seminar_title);
			TextView largeSecView = (TextView)view.findViewById(R.id.seminar_large_sec);
			TextView smallSecView = (TextView)view.findViewById(R.id.seminar_small_sec);
			TextView categoryView = (TextView)view.findViewById(R.id.seminar_category);
			TextView seminarDateView = (TextView)view.findViewById(R.id.seminar_date);
			TextView seminarPlaceView = (TextView)view.findViewById(R.id.seminar_place);

			ImageView seminarBookmarkView = (ImageView)view.findViewById(R.id.bookmark_icon);
			ImageView seminarScheduleView = (ImageView)view.findViewById(R.id.schedule_icon);

			Session session = item.getSession();

			PlaceDao placeDao = new PlaceDao(getContext());
			Place place = placeDao.findById(session.getPlaceId());

			Date date=DateUtils.string2Date(session.getDate(),"yyyy/MM/dd");

			// セッションID
			if("1".equals(getContext().getString(R.string.session_id_display))){
			    seminarCodeView.setText(session.getCode());
			}
			// セッション名
			seminarTitleView.setText(Html.fromHtml(session.getTitle()));
			// 分野
			if( !StringUtils.isBlank(session.getSection1()) ){
				largeSecView.setText(Html.fromHtml(session.getSection1()));
			}else{
				largeSecView.setVisibility(View.GONE);
			}
			// 分野（小）
			if( !StringUtils.isBlank(session.getSection2()) ){
				smallSecView.setText(Html.fromHtml(session.getSection2()));
			}else{
				smallSecView.setVisibility(View.GONE);
			}
			// カテゴリ
			if( !StringUtils.isBlank(session.getCategory()) ){
				categoryView.setText(session.getCategory());
			}else{
				categoryView.setVisibility(View.GONE);
			}

			// 開催日時
			seminarDateView.setText(
					DateUtils.getScreenDate(date) + " "
					+ session.getScreenStartTime()+"-"+session.getScreenEndTime());

			// 開催場所（取得できない場合は非表示）
			if( place != null ){
				seminarPlaceView.setText(place.getScreenPlace());
			}else{
				seminarPlaceView.setVisibility(View.GONE);
			}

			// ブックマーク
			seminarBookmarkView.setVisibility(
					item.getBookmarkFlg() ? View.VISIBLE : View.INVISIBLE);
			// スケジュール
			seminarScheduleView.setVisibility(
					item.getScheduleFlg() ? View.VISIBLE : View.INVISIBLE);
		} else {
			// SEPARATER
			view = _inflater.inflate(R.layout.item_separator, null);
			// Separator rows show only the separator text.
			TextView sepItem = (TextView)view.findViewById(R.id.separator_item);
			sepItem.setText(item.getSepItem());
		}
		return view;
	}
}

/*
 * Lists sessions, optionally grouped under date separator rows. addSessions reads the bookmarked
 * and scheduled session codes once, then appends a SessionListItem carrying both flags for each
 * session, inserting a separator item whenever the date changes. getView turns separator items
 * into a label row and session items into a detail row showing code, title, sections, category,
 * date and time, place and icons, looking up the place for each row.
 */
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
import jp.qualevel.procguide.dao.SessionStatusDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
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

	/**
	 * セッションの行をブックマーク・スケジュールの印付きで追加する。dateSepなら日付が変わるたびに区切りを入れる
	 * @param items 日付順のセッション
	 * @param dateSep 日付の区切りを入れるか
	 */
	public void addSessions(ArrayList<Session> items, boolean dateSep) {
		// Both code lists are fetched once per call, so each session's flags become list lookups
		// instead of one query per session.
		SessionStatusDao sessionStatusDao = new SessionStatusDao(getContext(), ConfitDatabaseOpenHelper.DbType.UserDb);
		ArrayList<String> bookmarkCodeList = sessionStatusDao.findBookmarkCodeList();
		ArrayList<String> scheduleCodeList = sessionStatusDao.findScheduleCodeList();

		// sep starts as null, so the first session always gets a header when dateSep is true;
		// dates A, A, B yield header, row, row, header, row.
		String sep = null;
		for (Session item : items) {
			// A header is added only when the date changes, which relies on the items being in date order.
			if (dateSep && !item.getDate().equals(sep)) {
				sep = item.getDate();
				SessionListItem sepItem = new SessionListItem();
				sepItem.setSepFlg(true);
				// The separator text is the stored yyyy/MM/dd date reformatted for the screen.
				Date date = DateUtils.string2Date(sep, "yyyy/MM/dd");
				sepItem.setSepItem(DateUtils.getScreenDate(date));
				add(sepItem);
			}

			SessionListItem sessionListItem = new SessionListItem();
			sessionListItem.setSession(item);
			// A session is flagged when its code equals an entry in the corresponding list.
			sessionListItem.setBookmarkFlg(bookmarkCodeList.contains(item.getCode()));
			sessionListItem.setScheduleFlg(scheduleCodeList.contains(item.getCode()));
			add(sessionListItem);
		}
		// Refreshes the list once, after all rows have been appended.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SessionListItem item = getItem(position);

		// Items without the separator flag are sessions, and the others carry only separator text.
		if (item.getSepFlg().equals(false) ) {
			// Because each call builds a fresh view, visibility set to GONE below never carries
			// over to another row.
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
			TextView sepItem = (TextView)view.findViewById(R.id.separator_item);
			sepItem.setText(item.getSepItem());
		}
		return view;
	}
}

/*
 * Builds each row of a subject search-result list. Every call inflates bookmark_item afresh and
 * fills three text blocks: a session heading, the program code and title, and speaker, affiliation
 * and keyword lines. The session, its place and the subject's status are looked up through DAOs
 * for each row, so each getView call runs several database queries. Bookmark and schedule icons
 * follow the subject's stored status, and the visited icon is always hidden.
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
import jp.qualevel.procguide.dao.SessionDao;
import jp.qualevel.procguide.dao.SubjectStatusDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.model.Place;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.model.Subject;
import jp.qualevel.procguide.model.SubjectListItem;
import jp.qualevel.procguide.model.SubjectStatus;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.util.DateUtils;
import jp.qualevel.procguide.util.StringUtils;

/**
 * 検索結果一覧アダプター
 *
 */
public final class SubjectSearchResultListAdapter extends ArrayAdapter<SubjectListItem> {

	/**
	 * Obtained once from the context in the constructor and reused for every row.
	 */
	private LayoutInflater _inflater;
	
	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param items アイテムリスト
	 */
	public SubjectSearchResultListAdapter(Context context, ArrayList<SubjectListItem> items) {
		// Resource id 0 is passed because getView inflates its own layout rather than relying on
		// the superclass's.
		super(context, 0, items);
		_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		// The view passed in is not reused, so each row is a newly inflated layout.
		view = _inflater.inflate(R.layout.bookmark_item, null);
		SubjectListItem subjectResultItem = getItem(position);
		
		Subject subject = subjectResultItem.getSeminarDetail();
		SessionDao sessionDao = new SessionDao(getContext());
		// The heading in title_text comes from the subject's parent session, not from the subject
		// itself.
		Session session = sessionDao.findById(subject.getSessionId());

		/**
		 * 表示テキスト
		 * title_text :セッション情報
		 * body_text :プログラムコード、タイトル
		 * body_subtext :スピーカー、所属、キーワード
		 */
		TextView title =(TextView)view.findViewById(R.id.title_text);
		TextView body =(TextView)view.findViewById(R.id.body_text);
		TextView sub =(TextView)view.findViewById(R.id.body_subtext);

		if(subject != null){
			String sessionTitleText ="";

			//日付
			Date date=DateUtils.string2Date(session.getDate(),"yyyy/MM/dd");
			// Each heading part ends with a newline, so date and time, place, category and session
			// title appear on successive lines, and trim removes the outer whitespace.
			sessionTitleText += DateUtils.getScreenDate(date)
					+session.getScreenStartTime()+"-"+session.getScreenEndTime()+"\n";

			//開催場所
			PlaceDao placeDao = new PlaceDao(getContext());
			Place place = placeDao.findById(session.getPlaceId());
			// Concatenating the Spanned result into a String keeps only its plain characters, so
			// HTML styling in the place name is dropped.
			sessionTitleText += Html.fromHtml(place.getScreenPlace())+"\n";

			//カテゴリ
			sessionTitleText += Html.fromHtml(session.getCategory())+"\n";

			//セッションタイトル
			title.setText((sessionTitleText+Html.fromHtml(session.getTitle())).trim());

			String bodyText ="";

			// The program code takes the first line and the title the line below it.
			bodyText +=subject.getCode()+"\n";
			//プログラムタイトル
			body.setText((bodyText+Html.fromHtml(subject.getTitle())).trim());

			String subText ="";

			//スピーカー
			if(!StringUtils.isBlank(subject.getSpeaker())){
				// Each optional line is a label from resources followed by the value, and it is
				// added only when the value is not blank.
				subText +=getContext().getString(R.string.program_list_speaker);
				subText +=Html.fromHtml(subject.getSpeaker())+"\n";
			}
			//所属
			if(!StringUtils.isBlank(subject.getAffiliation())){
				subText +=getContext().getString(R.string.program_list_affiliation);
				subText +=Html.fromHtml(subject.getAffiliation())+"\n";
			}

			//キーワード
			if(!StringUtils.isBlank(subject.getKeyword())){
				// The keyword line gets no newline because it comes last, and trim also removes
				// the newline left by the affiliation line when there is no keyword.
				subText +=getContext().getString(R.string.program_subject_keyword)+":";
				subText +=Html.fromHtml(subject.getKeyword());
			}

			//プログラム内容
			sub.setText((subText).trim());
		}

		/**
		 * SubjectStatus
		 */
		// ブックマーク情報取得。
		SubjectStatusDao subjectStatusDao = 
				new SubjectStatusDao(getContext(), ConfitDatabaseOpenHelper.DbType.UserDb);
		// Status is looked up by subject code in the user database, and a null result hides both
		// icons.
		SubjectStatus subjectStatus = subjectStatusDao.findByCode(subject.getCode());

		// ブックマークが登録されている場合、ブックマークアイコンを表示する。
		ImageView bookmarkIcon = (ImageView)view.findViewById(R.id.bookmark_icon);
		// The icon shows only when the flag equals SubjectStatus.TRUE, and GONE frees its space in
		// the row.
		if (subjectStatus != null && SubjectStatus.TRUE.equals(subjectStatus.getBookmarkFlg())) {
			bookmarkIcon.setVisibility(View.VISIBLE);
		} else {
			bookmarkIcon.setVisibility(View.GONE);
		}

		// スケジュールが登録されている場合、スケジュールアイコンを表示する。
		ImageView scheduleIcon = (ImageView)view.findViewById(R.id.schedule_icon);
		if (subjectStatus != null && SubjectStatus.TRUE.equals(subjectStatus.getScheduleFlg())) {
			scheduleIcon.setVisibility(View.VISIBLE);
		} else {
			scheduleIcon.setVisibility(View.GONE);
		}

		View visitedIcon = view.findViewById(R.id.visited_icon);
		visitedIcon.setVisibility(View.GONE);

		return view;
	}
}

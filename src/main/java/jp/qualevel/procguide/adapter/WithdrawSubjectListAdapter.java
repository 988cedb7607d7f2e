/*
 * Renders program rows with code, title and optional speaker, affiliation and keyword lines, plus
 * bookmark and schedule icons taken from flags already set on each SubjectListItem. It reuses a
 * recycled view when one is passed, so every optional line is explicitly set to VISIBLE or GONE.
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

import jp.qualevel.procguide.model.Subject;
import jp.qualevel.procguide.model.SubjectListItem;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.util.StringUtils;

/**
 * プログラム一覧アダプター
 *
 */
public final class WithdrawSubjectListAdapter extends ArrayAdapter<SubjectListItem> {

	private LayoutInflater _inflater;

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param items アイテムリスト
	 */
	public WithdrawSubjectListAdapter(
			Context context, ArrayList<SubjectListItem> items) {
		super(context, 0, items);
		_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		// Inflates only when no recycled view is supplied.
		if (view == null) {
			view = _inflater.inflate(R.layout.withdraw_subject_item, null);
		}
		SubjectListItem item = getItem(position);

		Subject subject = item.getSeminarDetail();

		TextView codeView = (TextView)view.findViewById(R.id.subject_code);
		TextView titleView = (TextView)view.findViewById(R.id.subject_title);
		TextView speakerView = (TextView)view.findViewById(R.id.subject_speaker);
		TextView affiliationView = (TextView)view.findViewById(R.id.subject_affiliation);
		TextView keywordView = (TextView)view.findViewById(R.id.subject_keyword);

		// When subject is null, the text views keep whatever a recycled view last showed, while
		// the icons are still updated from the item's flags.
		if( subject != null ){
			codeView.setText(subject.getCode());
			titleView.setText(Html.fromHtml(subject.getTitle()));
			// VISIBLE must be set in this branch because a recycled row may have had this view
			// hidden.
			if( !StringUtils.isBlank(subject.getSpeaker()) ){
				speakerView.setText(Html.fromHtml(subject.getSpeaker()));
				speakerView.setVisibility(View.VISIBLE);
			}else{
				speakerView.setVisibility(View.GONE);
			}
			if( !StringUtils.isBlank(subject.getAffiliation()) ){
				affiliationView.setText(Html.fromHtml(subject.getAffiliation()));
				affiliationView.setVisibility(View.VISIBLE);
			}else{
				affiliationView.setVisibility(View.GONE);
			}
			if( !StringUtils.isBlank(subject.getKeyword()) ){
				keywordView.setText(Html.fromHtml(subject.getKeyword()));
				keywordView.setVisibility(View.VISIBLE);
			}else{
				keywordView.setVisibility(View.GONE);
			}
		}

		ImageView bookmarkIcon = (ImageView)view.findViewById(R.id.bookmark_icon);
		ImageView scheduleIcon = (ImageView)view.findViewById(R.id.schedule_icon);

		// INVISIBLE rather than GONE keeps the icon slots the same size on every row.
		bookmarkIcon.setVisibility(
				item.getBookmarkFlg() ? View.VISIBLE : View.INVISIBLE);
		scheduleIcon.setVisibility(
				item.getScheduleFlg() ? View.VISIBLE : View.INVISIBLE);

		return view;
	}
}

/*
 * Renders search results, each pairing a subject with its session and place. The upper block shows
 * the subject code, the title with a classification prefix, optional time, speaker, affiliation
 * and other lines, and the bookmark and schedule icons. The lower block shows the session date and
 * time range, the place, the category and the title. HTML fields are parsed with Html.fromHtml.
 * Every row is inflated anew, so hiding a blank field affects only that row.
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

import jp.qualevel.procguide.model.SessionDetailItem;
import jp.qualevel.procguide.model.SubjectListItem;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.util.DateUtils;
import jp.qualevel.procguide.util.StringUtils;

/**サーチ結果のリストをつくるアダプタ*/
public final class SearchListAdapter extends ArrayAdapter<SessionDetailItem>
{
  private LayoutInflater _inflater;
  
  /**
   * コンストラクタ
   * @param context 画面のコンテキスト
   * @param items アイテムのリスト
   */
  public SearchListAdapter(Context context, ArrayList<SessionDetailItem> items)
  {
    super(context, 0, items);
    _inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }
  
  /**
   * 描画時に呼ばれる
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    SessionDetailItem item = getItem(position);
    
    // A new view is built on each call, so the visibility changes below never need to be undone
    // for later rows.
    View view = _inflater.inflate(R.layout.search_result_item, null);
    
    SubjectListItem subjectListItem = item.getSubjectItem();
    
    TextView code = (TextView) view.findViewById(R.id.subject_code);
    TextView title = (TextView) view.findViewById(R.id.subject_title);
    TextView time = (TextView) view.findViewById(R.id.subject_time);
    TextView speaker = (TextView) view.findViewById(R.id.subject_speaker);
    TextView affiliation = (TextView) view.findViewById(R.id.subject_affiliation);
    TextView other = (TextView) view.findViewById(R.id.subject_other);
    
    code.setText(subjectListItem.getSeminarDetail().getCode());
    String kbn = "";
    // Classification 1, 2 or 3 selects a prefix string resource; any other value leaves the prefix
    // empty, so the title shows alone.
    if (1 == subjectListItem.getSeminarDetail().getClassification())
    {
      kbn = getContext().getString(R.string.program_subject_classification1);
    }
    else if (2 == subjectListItem.getSeminarDetail().getClassification())
    {
      kbn = getContext().getString(R.string.program_subject_classification2);
    }
    else if (3 == subjectListItem.getSeminarDetail().getClassification())
    {
      kbn = getContext().getString(R.string.program_subject_classification3);
    }
    title.setText(kbn + Html.fromHtml(subjectListItem.getSeminarDetail().getTitle()));
    // Blank optional fields are removed with GONE, so they take no space and the remaining lines
    // close up.
    if (!StringUtils.isBlank(subjectListItem.getSeminarDetail().getScreenStartEndTime()))
    {
      time.setText(subjectListItem.getSeminarDetail().getScreenStartEndTime());
    }
    else
    {
      time.setVisibility(View.GONE);
    }
    if (!StringUtils.isBlank(subjectListItem.getSeminarDetail().getSpeaker()))
    {
      speaker.setText(Html.fromHtml(subjectListItem.getSeminarDetail().getSpeaker()));
    }
    else
    {
      speaker.setVisibility(View.GONE);
    }
    if (!StringUtils.isBlank(subjectListItem.getSeminarDetail().getAffiliation()))
    {
      affiliation.setText(Html.fromHtml(subjectListItem.getSeminarDetail().getAffiliation()));
    }
    else
    {
      affiliation.setVisibility(View.GONE);
    }
    if (!StringUtils.isBlank(subjectListItem.getSeminarDetail().getOther()))
    {
      other.setText(Html.fromHtml(subjectListItem.getSeminarDetail().getOther()));
    }
    else
    {
      other.setVisibility(View.GONE);
    }
    
    ImageView bookmarkIcon = (ImageView) view.findViewById(R.id.bookmark_icon);
    ImageView scheduleIcon = (ImageView) view.findViewById(R.id.schedule_icon);
    
    // INVISIBLE rather than GONE keeps the icon's space reserved in the layout whether or not the
    // flag is set.
    bookmarkIcon.setVisibility(subjectListItem.getBookmarkFlg() ? View.VISIBLE : View.INVISIBLE);
    scheduleIcon.setVisibility(subjectListItem.getScheduleFlg() ? View.VISIBLE : View.INVISIBLE);
    
    TextView sessionSchedule = (TextView) view.findViewById(R.id.session_schedule);
    TextView sessionPlace = (TextView) view.findViewById(R.id.session_place);
    TextView sessionProgram = (TextView) view.findViewById(R.id.session_program);
    TextView sessionTitle = (TextView) view.findViewById(R.id.session_title);
    
    // The session date string is parsed with year, month and day separated by slashes. It is shown
    // as the screen date, a space, the start time, " - " and the end time.
    Date date = DateUtils.string2Date(item.getSession().getDate(), "yyyy/MM/dd");
    sessionSchedule.setText(DateUtils.getScreenDate(date) + " " + item.getSession().getScreenStartTime() + " - " + item.getSession().getScreenEndTime());
    sessionPlace.setText(Html.fromHtml(item.getPlace().getScreenPlace()));
    // A blank category gives empty text; any other value is parsed as HTML.
    if (StringUtils.isBlank(item.getSession().getCategory()))
    {
      sessionProgram.setText("");
    }
    else
    {
      sessionProgram.setText(Html.fromHtml(item.getSession().getCategory()));
    }
    
    // A blank title is set through Html.fromHtml of an empty string, so the field shows nothing.
    if (StringUtils.isBlank(item.getSession().getTitle()))
    {
      sessionTitle.setText(Html.fromHtml(""));
    }
    else
    {
      sessionTitle.setText(Html.fromHtml(item.getSession().getTitle()));
    }
    
    return view;
  }
}

/*
 * Builds exhibitor list rows from the bookmark_item layout, showing the booth number after a
 * prefix label, the name parsed as HTML, and the first URL. For each row it also looks up the
 * exhibitor's stored status by code. The schedule and visited icons are shown only when the
 * matching flag equals ExhibitorStatus.TRUE.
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

import jp.qualevel.procguide.dao.ExhibitorStatusDao;
import jp.qualevel.procguide.model.Exhibitor;
import jp.qualevel.procguide.model.ExhibitorStatus;
import jp.qualevel.procguide.semiconjapan2013.R;

/**展示会社のリストをつくるアダプタ*/
public final class ExhibitorBookmarkListAdapter extends ArrayAdapter<Exhibitor>
{
	private LayoutInflater _inflater;
	
  /**
   * コンストラクタ
   * @param context 画面のコンテキスト
   * @param items リスト
   */
	public ExhibitorBookmarkListAdapter(Context context, ArrayList<Exhibitor> items)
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
		View view = convertView;
		if (view == null)
		{
			// Inflated only when no recycled row is offered; a recycled row keeps its old text and
			// icon visibility, so every field below is set on each call.
			view = _inflater.inflate(R.layout.bookmark_item, null);
		}
		
		Exhibitor exhibitor = getItem(position);
		
		TextView title = (TextView) view.findViewById(R.id.title_text);
		TextView name = (TextView) view.findViewById(R.id.body_text);
		TextView url = (TextView) view.findViewById(R.id.body_subtext);
		
		if (exhibitor != null)
		{
			title.setText(getContext().getString(R.string.exhibitor_list_boothnumber) + exhibitor.getBoothNumber());
			
			name.setText(Html.fromHtml(exhibitor.getName()));
			
			url.setText(exhibitor.getUrl1());
		}
		
		// スケジュールあり
		ImageView scheduleIcon = (ImageView) view.findViewById(R.id.schedule_icon);
		// 訪問済み
		ImageView visitedIcon = (ImageView) view.findViewById(R.id.visited_icon);
		
		// 訪問済みフラグ、スケジュール済みフラグのセット
		ExhibitorStatusDao statusDao = new ExhibitorStatusDao(getContext());
		ExhibitorStatus status = statusDao.findByCode(exhibitor.getCode());
    // A missing status record counts as not scheduled. Both branches are needed so that a recycled
    // row does not keep an icon left over from its previous exhibitor.
    if (status != null && ExhibitorStatus.TRUE.equals(status.getScheduleFlg()))
    {
    	scheduleIcon.setVisibility(View.VISIBLE);
    }
    else
    {
    	scheduleIcon.setVisibility(View.GONE);
    }
    
    if (status != null && ExhibitorStatus.TRUE.equals(status.getVisitedFlg()))
    {
    	visitedIcon.setVisibility(View.VISIBLE);
    }
    else
    {
    	visitedIcon.setVisibility(View.GONE);
    }
		
		return view;
	}
}

/*
 * Feeds an indexed exhibitor list whose entries are either exhibitor rows or initial-letter
 * separator rows, chosen by each item's initial flag. Exhibitor rows show the name, the booth
 * number and the section names looked up in the map given to the constructor. They also show
 * bookmark, schedule and visited icons taken from the item's flags. As a SectionIndexer it exposes
 * one section per character of the label_initials string, and getPositionForSection maps a section
 * back to the separator row that carries that character.
 */
package jp.qualevel.procguide.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import jp.qualevel.procguide.model.ExhibitorListItem;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.util.StringUtils;

/**展示会社をつくるアダプタ*/
public final class ExhibitorListAdapter extends ArrayAdapter<ExhibitorListItem> implements SectionIndexer
{
	private LayoutInflater _inflater;
	/**
	 * Characters of the label_initials string, one per section and in order, so character i is
	 * section i.
	 */
	private String _sections;
	private HashMap<String, String> _exhibitorSections = new HashMap<String, String>();
	
  /**
   * コンストラクタ
   * @param context 画面のコンテキスト
   * @param items アイテムのリスト
   * @param exhibitorSections 出展セクションのリスト
   */
	public ExhibitorListAdapter(Context context, ArrayList<ExhibitorListItem> items, HashMap<String, String> exhibitorSections)
	{
		super(context, 0, items);
		_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		_sections = context.getString(R.string.label_initials);

		_exhibitorSections = exhibitorSections;
	}
	
	/**
	 * 描画時に呼ばれる
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh view is inflated on every call instead of reusing convertView. The list mixes
		// two layouts, and a recycled separator row would lack the exhibitor fields.
		View view;
		ExhibitorListItem exhibitorItem = getItem(position);
		if (exhibitorItem.getInitialFlg().equals(Boolean.FALSE))
		{
			view = _inflater.inflate(R.layout.exhibitor_item, null);
			TextView name = (TextView) view.findViewById(R.id.exhibitor_name);
			TextView code = (TextView) view.findViewById(R.id.exhibitor_code);
			TextView sec = (TextView) view.findViewById(R.id.exhibitor_sections);
			ImageView bookmarkIcon = (ImageView) view.findViewById(R.id.bookmark_icon);
			ImageView scheduledIcon = (ImageView) view.findViewById(R.id.schedule_icon);
			ImageView visitedIcon = (ImageView) view.findViewById(R.id.visited_icon);
			String exhibitorSec = "";
			String[] arrSectionCodes;
			// Section codes are comma-separated, and each is replaced by its mapped name followed
			// by two spaces. For example, codes "A,B" mapping to "X" and "Y" give "X  Y  ". A
			// blank code string leaves the field empty.
			if (! StringUtils.isBlank(exhibitorItem.getExhibitor().getSectionCode())) {
				arrSectionCodes = exhibitorItem.getExhibitor().getSectionCode().split(",");
			}
			else {
				arrSectionCodes = new String[] {};
			}
			for (int i = 0; i < arrSectionCodes.length; i++) {
				exhibitorSec += _exhibitorSections.get(arrSectionCodes[i]) + "  ";
			}
			sec.setText(exhibitorSec);
			
			name.setText(Html.fromHtml(exhibitorItem.getExhibitor().getName()));
			code.setText(getContext().getString(R.string.exhibitor_list_boothnumber) + exhibitorItem.getExhibitor().getBoothNumber());
			
			// ブックマークフラグ
			if (exhibitorItem.getBookmarkFlg())
			{
				bookmarkIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				bookmarkIcon.setVisibility(View.GONE);
			}
			
			if (exhibitorItem.getScheduleFlg())
			{
				scheduledIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				scheduledIcon.setVisibility(View.GONE);
			}
			
			if (exhibitorItem.getVisitedFlg())
			{
				visitedIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				visitedIcon.setVisibility(View.GONE);
			}
		}
		else
		{
			view = _inflater.inflate(R.layout.item_separator, null);
			
			TextView separatorItem = (TextView) view.findViewById(R.id.separator_item);
			separatorItem.setText(exhibitorItem.getInitial());
		}
		return view;
	}
	
	@Override
	public int getPositionForSection(int section)
	{
    // Starts at the requested section and walks back toward section 1, returning the first
    // separator row whose initial equals that section's character. If section 3 has no separator
    // but section 2 does, the row of section 2's separator is returned. Section 0 is skipped by
    // the continue below, so it, and any section with no match at or before it, maps to row 0.
    for (int i = section; i >= 0; i--)
    {
    	for (int j = 0; j < getCount(); j++)
    	{
    		if (i == 0)
    		{
    			continue;
    		}
    		else
    		{
    			if (getItem(j).getInitialFlg() && getItem(j).getInitial().equals(String.valueOf(_sections.charAt(i))))
    			{
    				return j;
    			}
    		}
    	}
    }
    return 0;
	}

	@Override
	public int getSectionForPosition(int position)
	{
		return 0;
	}

	@Override
	public Object[] getSections()
	{
		// Each character becomes its own one-letter string, so the array length equals the length
		// of _sections.
		String[] sections = new String[_sections.length()];
		for (int i = 0; i < _sections.length(); i++)
			sections[i] = String.valueOf(_sections.charAt(i));
		return sections;
	}
}

/*
 * Supplies spinner rows for session categories, showing each category's name. getView fills the
 * closed spinner from the platform's simple spinner item layout, and getDropDownView fills the
 * open list from the dropdown item layout. Both read from the list given to the constructor and
 * reuse a recycled view when one is offered.
 */
package jp.qualevel.procguide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.qualevel.procguide.model.SessionCategory;

/**スピナーのカテゴリをつくるアダプタ*/
public final class CategorySpinnerAdapter extends ArrayAdapter<SessionCategory>
{
  private LayoutInflater _inflater;
  private ArrayList<SessionCategory> _items;

  /**
   * コンストラクタ
   * @param context 画面のコンテキスト
   * @param items カテゴリのリスト
   */
  public CategorySpinnerAdapter(Context context, ArrayList<SessionCategory> items)
  {
    // Resource id 0 is never inflated by the base class here, because both view methods are
    // overridden.
    super(context, 0, items);
    _items = items;
    _inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (view == null)
    {
      view = _inflater.inflate(android.R.layout.simple_spinner_item, null);
    }
    SessionCategory category = _items.get(position);
    TextView title = (TextView) view.findViewById(android.R.id.text1);
    // A null category leaves the text of a recycled view as it was.
    if (category != null)
    {
      title.setText(category.getName());
    }
    return view;
  }
  
  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (view == null)
    {
      view = _inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
    }
    SessionCategory category = _items.get(position);
    TextView title = (TextView) view.findViewById(android.R.id.text1);
    if (category != null)
    {
      title.setText(category.getName());
    }
    return view;
  }
}

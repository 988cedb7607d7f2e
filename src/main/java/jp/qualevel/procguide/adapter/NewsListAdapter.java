/*
 * Fills news rows with the creation date and the plain-text message, and marks read state through
 * the background. Read entries, whose read value equals News.TRUE, get the read item drawable; all
 * others get the platform's light screen background. Rows are recycled when the list offers a
 * view.
 */
package jp.qualevel.procguide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.qualevel.procguide.model.News;
import jp.qualevel.procguide.semiconjapan2013.R;

/**ニュースをつくるアダプタ*/
public final class NewsListAdapter extends ArrayAdapter<News>
{
  private LayoutInflater _inflater;
  private Context _context;

  /**
   * コンストラクタ
   * @param context 画面のコンテキスト
   * @param items ニュースのリスト
   */
  public NewsListAdapter(Context context, ArrayList<News> items)
  {
    super(context, 0, items);
    _context = context;
    _inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (view == null)
    {
      // Inflated only when no recycled view is given; the text and background below overwrite the
      // recycled row's previous state.
      view = _inflater.inflate(R.layout.news_item, null);
    }

    News news = getItem(position);
    if (news != null)
    {
      TextView date = (TextView) view.findViewById(R.id.newsinfo_date);
      TextView detail = (TextView) view.findViewById(R.id.newsinfo_message);
      date.setText(news.getCreateDate());
      detail.setText(news.getPlainMessage());
      // 既読・未読の色付け
      LinearLayout layout = (LinearLayout) view.findViewById(R.id.news_layout);
      // Both branches set a background, so a recycled row never keeps the read look of another
      // entry.
      if (news.getAlreadyRead() == News.TRUE)
      {
        layout.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.newsinfo_read_item));
      }
      else
      {
        layout.setBackgroundDrawable(_context.getResources().getDrawable(android.R.drawable.screen_background_light));
      }
    }

    return view;
  }
}

/*
 * Renders news entries with the screen name, publication date, description, an unread marker and a
 * user image. The marker is hidden once the entry's read value equals NewsInfo.TRUE. The image is
 * fetched by a GetUserImageTask that receives both the image and progress views. It is not fetched
 * when the URL path is the default profile image path, or when handling the URL throws. In those
 * cases the progress bar is hidden and the image view is shown as laid out.
 */
package jp.qualevel.procguide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.URL;
import java.util.ArrayList;

import jp.qualevel.procguide.model.NewsInfo;
import jp.qualevel.procguide.semiconjapan2013.R;
import jp.qualevel.procguide.task.GetUserImageTask;

/**ニュースをつくるアダプタ*/
public final class NewsInfoListAdapter extends ArrayAdapter<NewsInfo>
{
  private ArrayList<NewsInfo> _items;
  private LayoutInflater _inflater;
  private Context _context;

  /**
   * コンストラクタ
   * @param context 画面のコンテキスト
   * @param items ニュースのリスト
   */
  public NewsInfoListAdapter(Context context, ArrayList<NewsInfo> items)
  {
    super(context, 0, items);
    _context = context;
    _items = items;
    _inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // Each call inflates a new row, so no state carries over from earlier entries.
    View view = _inflater.inflate(R.layout.newsinfo_item, null);
    NewsInfo newsInfo = _items.get(position);
    ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
    ImageView image = (ImageView) view.findViewById(R.id.user_image);
    TextView name = (TextView) view.findViewById(R.id.newsinfo_screen_name);
    TextView date = (TextView) view.findViewById(R.id.newsinfo_date);
    TextView detail = (TextView) view.findViewById(R.id.newsinfo_detail);
    if (newsInfo != null)
    {
      name.setText(newsInfo.getTwitterName());
      date.setText(newsInfo.getPubDate());
      detail.setText(newsInfo.getDescription());
      
      if (newsInfo.getAlreadyRead() == NewsInfo.TRUE)
      {
        view.findViewById(R.id.unread_img).setVisibility(View.GONE);
      }
      else
      {
        view.findViewById(R.id.unread_img).setVisibility(View.VISIBLE);
      }
      
      // デフォルトでない場合は画像をセットします。
      try
      {
        // The image view is tagged with the URL before any loading starts.
        image.setTag(newsInfo.getTwitterUserImage());
        URL url = new URL(newsInfo.getTwitterUserImage());
        if (url.getPath().startsWith("/sticky/default_profile_images/default_profile"))
        {
          progress.setVisibility(View.GONE);
          image.setVisibility(View.VISIBLE);
        }
        else
        {
          GetUserImageTask imgTask = new GetUserImageTask(_context, image, progress);
          imgTask.execute(newsInfo.getTwitterUserImage());
        }
      }
      catch (Exception e)
      {
        progress.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
      }
    }

    return view;
  }
}

/*
 * Loads an image by URL for an ImageView, first from ImageCache and otherwise over HTTP, caching
 * whatever decodes. onPostExecute shows the image only if the view's tag still equals the URL, so
 * a view reused for another URL is not overwritten. The progress bar is hidden and the view made
 * visible whatever the outcome. The caller must set the view's tag to the URL before executing the
 * task.
 */
package jp.qualevel.procguide.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.qualevel.procguide.model.ImageCache;
import jp.qualevel.procguide.util.Logger;
import jp.qualevel.procguide.util.StreamUtils;

/**
 * ユーザー画像取得タスク
 */
public final class GetUserImageTask extends AsyncTask<String, Void, Bitmap> {

    private ImageView _image;

    private ProgressBar _progress;

    /** 画像のURL */
    private String _url;

    public GetUserImageTask(Context context, ImageView image, ProgressBar progress) {
        _image = image;
        _progress = progress;
    }

    /**
     * キャッシュに無ければ画像を取得してキャッシュします。取得できなければnullです。
     */
    @Override
    protected Bitmap doInBackground(String... urls) {
        // Only the first URL is used; _url is kept for the tag check in onPostExecute.
        _url = urls[0];
        Bitmap bitmap = ImageCache.getImage(_url);
        if (bitmap != null) {
            return bitmap;
        }
        InputStream is = null;
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(_url).openConnection();
            // A response other than 200 or a body that does not decode yields null, and nothing is
            // cached in that case.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = con.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                if (bitmap != null) {
                    ImageCache.setImage(_url, bitmap);
                }
            }
        } catch (Exception e) {
            // Any failure is logged and the method still returns, giving null unless decoding had
            // already succeeded.
            Logger.error("GetUserImageTask, error=" + e);
        } finally {
            StreamUtils.close(is);
        }
        return bitmap;
    }

    /**
     * 画像がこのビューのものなら表示し、プログレスバーを隠します。
     */
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && _url.equals(_image.getTag())) {
            _image.setImageBitmap(bitmap);
        }
        _progress.setVisibility(View.GONE);
        _image.setVisibility(View.VISIBLE);
    }
}

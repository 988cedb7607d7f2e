/*
 * Carries one news item read from JSON: the message HTML, its creation date as a string, and a
 * read state that valueOf sets to FALSE.
 */
package jp.qualevel.procguide.model;

import android.text.Html;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class News implements Serializable {
  public static final int FALSE = 0;
  public static final int TRUE = 1;

  private String _message;
  private String _createDate;
  private int    _alreadyRead;

  /**
   * Returns null, not a partial object, when either key is missing.
   */
  public static News valueOf(JSONObject json) {
    News news = new News();
    try {
      news.setMessage(json.getString("message"));
      news.setCreateDate(json.getString("createDate"));
      news.setAlreadyRead(FALSE);
    } catch (JSONException e) {
      news = null;
    }
    return news;
  }

  public String getMessage() {
    return this._message;
  }

  public String getPlainMessage() {
      // Replaces br tags in any letter case, with optional spaces and slash such as <BR />, with
      // newlines before Html.fromHtml parses the rest.
      String tmpMessage = this._message.replaceAll("<[bB][rR] */* *>", "\n");
      return Html.fromHtml(tmpMessage).toString();
  }

  public void setMessage(String message) {
    this._message = message;
  }

  public String getCreateDate() {
    return this._createDate;
  }

  public void setCreateDate(String createDate) {
    this._createDate = createDate;
  }

  public int getAlreadyRead() {
    return this._alreadyRead;
  }

  public void setAlreadyRead(int alreadyRead) {
    this._alreadyRead = alreadyRead;
  }
}

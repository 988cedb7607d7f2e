/*
 * Downloads one page of a news feed as RSS-style XML and saves each new item to the database
 * through NewsInfoDao. updateNewsInfo builds the request URL, reads the HTTP status, and parses
 * only when that status is 200. An item start tag creates a NewsInfo, the child tags fill its
 * fields while inside that item, and the item end tag saves it unless a row with the same number
 * and division already exists. It returns the HTTP status, or 0 if any exception occurred, and
 * always closes the stream and disconnects.
 */
package jp.qualevel.procguide.db;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.qualevel.procguide.dao.NewsInfoDao;
import jp.qualevel.procguide.model.NewsInfo;
import jp.qualevel.procguide.util.Logger;
import jp.qualevel.procguide.util.StreamUtils;

import org.xmlpull.v1.XmlPullParser;

public final class GetNewsInfo {

    private static final String BASE_URL = "https://news-feed.example/guide/api/twitter/rss";
    private static final String TOKEN = "YOUR_API_TOKEN";
    private static final String CONFERENCE = "semiconjapan2013";
    /**
     * MessageFormat fills {0} to {4} with token, conference, target name, start number and count,
     * in that order; for example, target abc, no 1 and count 20 end the query with
     * targetname=abc&no=1&count=20.
     */
    private static final String NEWS_URL = BASE_URL
            + "?token={0}&conference={1}&targetname={2}&no={3}&count={4}";

    private Context _context;
    
    public GetNewsInfo(Context context) {
        _context = context;
    }

    /**
     * 最新のNews情報をNWから取得します。
     * @param targetName 取得対象名
     * @param no 取得開始番号
     * @param count 取得件数
     * @return 取得結果(200 → 成功, その他 → 失敗)
     */
    public int updateNewsInfo(String targetName, String no, String count) {
        // XML情報の取得
        XmlPullParser xmlPullParser = Xml.newPullParser();
        InputStream is = null;
        // True only between an item start tag and its end tag, so title, link and similar tags
        // outside any item are skipped.
        Boolean itemFlg = false;
        NewsInfo newsInfo = null;
        // URL⽣成
        String sUrl = MessageFormat.format(NEWS_URL, TOKEN, CONFERENCE, targetName, no, count);
        int responseCode = 0;
        HttpURLConnection con = null;

        try {
            // URL接続
            URL url = new URL(sUrl);
            con = (HttpURLConnection) url.openConnection();
            // getResponseCode sends the request. For any status other than 200, nothing is read
            // and that status is returned as is.
            responseCode = con.getResponseCode();
            Logger.debug("url: " + sUrl);
            
            switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
                // XMLのパース
                is = con.getInputStream();
                xmlPullParser.setInput(is, "UTF-8");
                int eventType = xmlPullParser.getEventType();
                String tag;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = xmlPullParser.getName();
                        // news情報の作成
                        if ("item".equals(tag)) {
                            newsInfo = new NewsInfo();
                            itemFlg = true;
                        }
                        // タイトル
                        if ("title".equals(tag) && itemFlg) {
                            // nextText consumes the element's text and leaves the parser on that
                            // element's end tag, so the next() at the bottom of the loop moves
                            // past it.
                            newsInfo.setTitle(xmlPullParser.nextText());
                        }
                        // 外部リンク(media読み込み用)
                        if ("link".equals(tag) && itemFlg) {
                            newsInfo.setLink(xmlPullParser.nextText());
                        }
                        // メッセージ本文
                        if ("description".equals(tag) && itemFlg) {
                            newsInfo.setDescription(xmlPullParser.nextText());
                        }
                        // 投稿日時
                        if ("pubDate".equals(tag) && itemFlg) {
                            String rssDate = xmlPullParser.nextText();
                            String strDate = "";
                            // A value that fits this day-of-week, day, month-name, year, time
                            // pattern is rewritten as yyyy/MM/dd HH:mm. If parsing fails, pubDate
                            // is stored as the empty string.
                            SimpleDateFormat format = new SimpleDateFormat(
                                    "EEE d MMM yyyy HH:mm:ss", Locale.ENGLISH);
                            try {
                                Date date = format.parse(rssDate);
                                SimpleDateFormat newFormat = new SimpleDateFormat(
                                        "yyyy/MM/dd HH:mm", Locale.ENGLISH);
                                strDate = newFormat.format(date);
                            } catch (ParseException e) {
                                Logger.error("date parser error, error="
                                        + e.getMessage());
                            }
                            newsInfo.setPubDate(strDate);
                        }
                        // 投稿識別ID(twitter用)
                        if ("guid".equals(tag) && itemFlg) {
                            newsInfo.setGuid(xmlPullParser.nextText());
                        }
                        // Twitter上の名称
                        if ("twitter_name".equals(tag) && itemFlg) {
                            newsInfo.setTwitterName(xmlPullParser.nextText());
                        }
                        // Twitter名
                        if ("twitter_screenname".equals(tag) && itemFlg) {
                            newsInfo.setTwitterScreenName(xmlPullParser.nextText());
                        }
                        // プロフィールイメージ
                        if ("twitter_userimage".equals(tag) && itemFlg) {
                            newsInfo.setTwitterUserImage(xmlPullParser.nextText());
                        }
                        // ユーザータイプ
                        if ("twitter_division".equals(tag) && itemFlg) {
                            newsInfo.setTwitterDivision(xmlPullParser.nextText());
                        }
                        // 投稿順
                        if ("twitter_no".equals(tag) && itemFlg) {
                            int number = 0;
                            try {
                                // A non-numeric or empty twitter_no leaves number at 0. That 0
                                // then takes part in the duplicate check at the item end like any
                                // other number.
                                number = Integer.parseInt(xmlPullParser.nextText());
                            } catch (NumberFormatException e) {
                                // 数値でなければ0のまま
                            }
                            newsInfo.setNumber(number);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = xmlPullParser.getName();
                        // newsのDB登録
                        if ("item".equals(tag)) {
                            NewsInfoDao newsInfoDao = new NewsInfoDao(_context);
                            // 同一のnewInfoがない場合は登録
                            if (newsInfoDao.findByNumberAndDivision(
                                    newsInfo.getNumber(), newsInfo.getTwitterDivision()) == null) {
                                // already_read starts at 0 for each newly saved item.
                                newsInfo.setAlreadyRead(0);
                                newsInfoDao.save(newsInfo);
                            }
                            itemFlg = false;
                            // Resetting the flag and the object makes tags between items ignored
                            // until the next item starts.
                            newsInfo = null;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        break;
                    }
                    eventType = xmlPullParser.next();
                }
                break;
            default:
                break;
            }
        } catch (Exception e) {
            Logger.error("Unknown error=" + e);
            // Any failure, whether in the connection, the parsing or a save, turns the result into
            // 0. Items already passed to save before the failure are not undone here.
            responseCode = 0;
        } finally {
            StreamUtils.close(is);
            if (con != null) {
                con.disconnect();
            }
        }
        return responseCode;
    }    
}

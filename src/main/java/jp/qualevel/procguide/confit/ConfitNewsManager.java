/*
 * Fetches an event's news through ConfitApi.get and turns each entry of the "news" array into a
 * News, skipping entries that News.valueOf returns as null. setConference must be called first;
 * otherwise the query string carries "null" as the event code.
 */
package jp.qualevel.procguide.confit;

import java.util.ArrayList;

import jp.qualevel.procguide.confit.model.ConfitResult;
import jp.qualevel.procguide.model.News;

import org.json.JSONArray;

/**
 * Confitお知らせ管理
 */
public final class ConfitNewsManager {

    private String _conference;

    public void setConference(String conference) {
        _conference = conference;
    }

    /**
     * イベントのお知らせ(新しい順)
     */
    public ArrayList<News> getNewsList() {
        ArrayList<News> newsList = new ArrayList<News>();
        // Any non-OK response yields an empty list rather than an error.
        ConfitResult result = ConfitApi.get("news_list?eventCode=" + _conference);
        if (result.getResponseCode() == ConfitResult.RESPONSE_OK) {
            JSONArray jsonNewsList = result.getData().optJSONArray("news");
            // A missing "news" array ends the loop at once and gives an empty list.
            for (int i = 0; jsonNewsList != null && i < jsonNewsList.length(); i++) {
                News news = News.valueOf(jsonNewsList.optJSONObject(i));
                if (news != null) {
                    newsList.add(news);
                }
            }
        }
        return newsList;
    }

    /**
     * Each call performs a full request and parse.
     */
    public int getCount() {
        return getNewsList().size();
    }
}

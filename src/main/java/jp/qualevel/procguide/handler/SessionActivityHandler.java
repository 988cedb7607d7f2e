/*
 * Callbacks that SessionActivityWebViewClient invokes for tapped links: per-code seminar detail,
 * bookmark and schedule, session-wide bookmark and schedule, and the questionnaire.
 */
package jp.qualevel.procguide.handler;

public interface SessionActivityHandler {
    public abstract void onClickSeminarDetailSchedule(String code);

    public abstract void onClickSeminarDetailBookmark(String code);

    public abstract void onClickSeminarDetail(String code);

    public abstract void onClickSessionSchedule();

    public abstract void onClickSessionBookmark();

    public abstract void onClickQuestionnaire();
}

package jp.qualevel.procguide.semiconjapan2013;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Date;

import jp.qualevel.procguide.dao.PlaceDao;
import jp.qualevel.procguide.dao.SubjectDao;
import jp.qualevel.procguide.dao.SubjectStatusDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.handler.SessionActivityHandler;
import jp.qualevel.procguide.handler.SessionActivityWebViewClient;
import jp.qualevel.procguide.model.Note;
import jp.qualevel.procguide.model.Place;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.model.Subject;
import jp.qualevel.procguide.util.DateUtils;
import jp.qualevel.procguide.util.StringUtils;

/**
 * セッション詳細画面。セッションと講演の一覧をWebViewに表示し、リンクのタップを
 * SessionActivityWebViewClientから受け取ります。
 */
public final class SessionActivity extends CommonMenuActivity implements SessionActivityHandler {

    /**
     * Kept so loadPage can reload it after each toggle.
     */
    private WebView _webView;

    /**
     * The session passed in by the list screen; its code selects the subjects and is sent with the
     * questionnaire form.
     */
    private Session _session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.session);
        setTitle(R.string.dashboard_menu_sessionlist);

        // Read under the "SESSION" key, the same key the list screen and the map button use.
        _session = (Session) getIntent().getSerializableExtra("SESSION");

        _webView = (WebView) findViewById(R.id.session_webview);
        // Without this client, taps on the custom-scheme links would not reach the handler methods
        // below.
        _webView.setWebViewClient(new SessionActivityWebViewClient(this));

        // プログラムマップ（開催場所にマーカー）
        findViewById(R.id.session_map_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SessionActivity.this, SessionBoothActivity.class);
                intent.putExtra("SESSION", _session);
                startActivity(intent);
            }
        });

        // メモ
        findViewById(R.id.session_note_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteDialog.show(SessionActivity.this, Note.SEMINAR_TARGET, _session.getCode());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 講演画面で変わったお気に入り、予定を反映する
        loadPage();
    }

    private void loadPage() {
        // Loaded from a string rather than a file; the asset base URL lets relative references in
        // the page resolve against the app's assets.
        _webView.loadDataWithBaseURL("file:///android_asset/", buildHtml(), "text/html", "utf-8", null);
    }

    /**
     * セッションと講演のHTMLを作成します。
     */
    private String buildHtml() {
        // Both code lists are fetched once per build, and the session-level links and every
        // per-subject link are checked against them.
        SubjectStatusDao subjectStatusDao = new SubjectStatusDao(this, ConfitDatabaseOpenHelper.DbType.UserDb);
        ArrayList<String> bookmarkCodeList = subjectStatusDao.findBookmarkCodeList();
        ArrayList<String> scheduleCodeList = subjectStatusDao.findScheduleCodeList();
        ArrayList<Subject> subjects = getSubjects();

        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"UTF-8\" /></head><body>");

        // セッション
        html.append("<h2>").append(StringUtils.fillNull(_session.getTitle())).append("</h2>");
        // Session dates are stored as yyyy/MM/dd and shown in screen format with the start and end
        // times.
        Date date = DateUtils.string2Date(_session.getDate(), "yyyy/MM/dd");
        appendLine(html, DateUtils.getScreenDate(date) + " " + _session.getScreenStartTime() + "-" + _session.getScreenEndTime());
        // The place line appears only when the place id is found.
        Place place = new PlaceDao(this).findById(_session.getPlaceId());
        if (place != null) {
            appendLine(html, place.getScreenPlace());
        }
        appendLine(html, _session.getCategory());
        if (!StringUtils.isBlank(_session.getPresenter())) {
            appendLine(html, getString(R.string.program_session_presenter) + _session.getPresenter());
        }
        // appendLine skips blank values, so missing fields leave no empty paragraph.
        appendLine(html, _session.getOther());

        // 全講演のお気に入り、予定（すべて付いていれば外す）
        html.append("<p><a href=\"bookmark://session\">")
                .append(getString(allIn(subjects, bookmarkCodeList)
                        ? R.string.program_session_bookmark_remove : R.string.program_session_bookmark_add))
                .append("</a> <a href=\"schedule://session\">")
                .append(getString(allIn(subjects, scheduleCodeList)
                        ? R.string.program_session_schedule_remove : R.string.program_session_schedule_add))
                .append("</a></p>");

        // 講演
        for (Subject subject : subjects) {
            // Each subject block begins with a rule, so the first one also separates it from the
            // session header.
            html.append("<hr />");
            // The subject code goes in the link path; onClickSeminarDetail gets it back to load
            // the full subject.
            html.append("<p><a href=\"subject://detail/").append(subject.getCode()).append("\">")
                    .append(subject.getCode()).append(" ").append(StringUtils.fillNull(subject.getTitle()))
                    .append("</a></p>");
            appendLine(html, subject.getSpeaker());
            appendLine(html, subject.getAffiliation());
            // Each label is chosen from the current lists, so a scheduled subject offers "remove"
            // and an unscheduled one offers "add".
            html.append("<p><a href=\"bookmark://subject/").append(subject.getCode()).append("\">")
                    .append(getString(bookmarkCodeList.contains(subject.getCode())
                            ? R.string.program_bookmark_remove : R.string.program_bookmark_add))
                    .append("</a> <a href=\"schedule://subject/").append(subject.getCode()).append("\">")
                    .append(getString(scheduleCodeList.contains(subject.getCode())
                            ? R.string.program_schedule_remove : R.string.program_schedule_add))
                    .append("</a></p>");
        }

        // アンケート
        html.append("<hr /><form method=\"post\" action=\"").append(SessionActivityWebViewClient.QUESTIONNAIRE_URL).append("\">")
                .append("<input type=\"hidden\" name=\"session_code\" value=\"").append(_session.getCode()).append("\" />")
                .append("<input type=\"submit\" value=\"").append(getString(R.string.dashboard_menu_questionnaire)).append("\" />")
                .append("</form>");

        // The questionnaire form just before this posts the session code to QUESTIONNAIRE_URL.
        html.append("</body></html>");
        return html.toString();
    }

    /**
     * Adds a paragraph only for non-blank text, so null or whitespace-only fields produce no
     * markup.
     */
    private static void appendLine(StringBuilder html, String text) {
        if (!StringUtils.isBlank(text)) {
            html.append("<p>").append(text).append("</p>");
        }
    }

    /**
     * Read again on each call; this file does not keep the subjects between page builds.
     */
    private ArrayList<Subject> getSubjects() {
        return new SubjectDao(this).findBySessionCode(_session.getCode());
    }

    /**
     * True only when every subject's code is in the list and there is at least one subject.
     */
    private static boolean allIn(ArrayList<Subject> subjects, ArrayList<String> codeList) {
        for (Subject subject : subjects) {
            if (!codeList.contains(subject.getCode())) {
                return false;
            }
        }
        // An empty session gives false here, so its session-level links show the "add" wording.
        return subjects.size() > 0;
    }

    /**
     * Flips one subject's schedule state: the value saved is the opposite of its current
     * membership in the schedule list.
     */
    @Override
    public void onClickSeminarDetailSchedule(String code) {
        SubjectStatusDao subjectStatusDao = new SubjectStatusDao(this, ConfitDatabaseOpenHelper.DbType.UserDb);
        // The subject is loaded again by code, because only the code comes back from the link.
        subjectStatusDao.saveSchedule(new SubjectDao(this).findByCode(code),
                !subjectStatusDao.findScheduleCodeList().contains(code));
        // Rebuilding the page refreshes both this subject's link and the session-level link.
        loadPage();
    }

    /**
     * Same toggle as the schedule one, against the bookmark list.
     */
    @Override
    public void onClickSeminarDetailBookmark(String code) {
        SubjectStatusDao subjectStatusDao = new SubjectStatusDao(this, ConfitDatabaseOpenHelper.DbType.UserDb);
        subjectStatusDao.saveBookmark(new SubjectDao(this).findByCode(code),
                !subjectStatusDao.findBookmarkCodeList().contains(code));
        loadPage();
    }

    /**
     * Opens the subject screen; loadPage in onResume brings in any changes made there.
     */
    @Override
    public void onClickSeminarDetail(String code) {
        Intent intent = new Intent(this, SubjectActivity.class);
        intent.putExtra("SUBJECT", new SubjectDao(this).findByCode(code));
        startActivity(intent);
    }

    /**
     * Applies one state to every subject: off if all are scheduled, otherwise on.
     */
    @Override
    public void onClickSessionSchedule() {
        SubjectStatusDao subjectStatusDao = new SubjectStatusDao(this, ConfitDatabaseOpenHelper.DbType.UserDb);
        ArrayList<String> scheduleCodeList = subjectStatusDao.findScheduleCodeList();
        ArrayList<Subject> subjects = getSubjects();
        // For example, with three subjects of which two are scheduled, allIn is false, so on is
        // true and only the third subject is saved; if all three are scheduled, all three are
        // saved as off.
        boolean on = !allIn(subjects, scheduleCodeList);
        for (Subject subject : subjects) {
            // Skips subjects already in the target state, so only real changes are written.
            if (scheduleCodeList.contains(subject.getCode()) != on) {
                subjectStatusDao.saveSchedule(subject, on);
            }
        }
        loadPage();
    }

    /**
     * Same all-or-nothing rule as onClickSessionSchedule, against the bookmark list.
     */
    @Override
    public void onClickSessionBookmark() {
        SubjectStatusDao subjectStatusDao = new SubjectStatusDao(this, ConfitDatabaseOpenHelper.DbType.UserDb);
        ArrayList<String> bookmarkCodeList = subjectStatusDao.findBookmarkCodeList();
        ArrayList<Subject> subjects = getSubjects();
        // Any subject missing from the bookmarks makes this bookmark all of them.
        boolean on = !allIn(subjects, bookmarkCodeList);
        for (Subject subject : subjects) {
            if (bookmarkCodeList.contains(subject.getCode()) != on) {
                subjectStatusDao.saveBookmark(subject, on);
            }
        }
        loadPage();
    }

    /**
     * Only changes the title; the form post itself goes through the WebView.
     */
    @Override
    public void onClickQuestionnaire() {
        // The page keeps showing in the same WebView, so the title now marks it as the
        // questionnaire.
        setTitle(R.string.dashboard_menu_questionnaire);
    }
}

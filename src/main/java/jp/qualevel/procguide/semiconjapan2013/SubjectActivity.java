/*
 * Shows one subject's details and lets the user toggle its bookmark and schedule, write a note,
 * and view other participants' activity. The subject arrives in the Intent; its session and place
 * are looked up to show date, time and hall. Bookmark and schedule buttons keep their selected
 * state in step with the user database: a click saves the opposite of the current state, then
 * updateButtons reads the database again. The social buttons are shown only while logged in,
 * checked in onResume.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;

import jp.qualevel.procguide.confit.ConfitAccountManager;
import jp.qualevel.procguide.dao.PlaceDao;
import jp.qualevel.procguide.dao.SessionDao;
import jp.qualevel.procguide.dao.SubjectStatusDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.model.Note;
import jp.qualevel.procguide.model.Place;
import jp.qualevel.procguide.model.Session;
import jp.qualevel.procguide.model.Subject;
import jp.qualevel.procguide.util.DateUtils;
import jp.qualevel.procguide.util.StringUtils;

/**
 * 講演詳細画面（"SUBJECT"の講演）
 */
public final class SubjectActivity extends CommonMenuActivity {

    /**
     * The subject passed in under "SUBJECT"; its code is used for lookups, notes and social
     * requests.
     */
    private Subject _subject;

    /**
     * Its selected state mirrors whether the subject is bookmarked, and the click handler reads
     * it.
     */
    private Button _bookmarkButton;

    /**
     * Its selected state mirrors whether the subject is scheduled.
     */
    private Button _scheduleButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.subject);
        setTitle(R.string.program_subject_detail);

        // Read with the same key that SessionActivity uses when it opens this screen.
        _subject = (Subject) getIntent().getSerializableExtra("SUBJECT");

        ((TextView) findViewById(R.id.subject_code)).setText(_subject.getCode());
        // 区分の見出しは検索結果一覧と同じ
        String kbn = "";
        // Only classifications 1 to 3 get a prefix; any other value shows the title alone. Joining
        // with a string makes the title plain text.
        if (1 == _subject.getClassification()) {
            kbn = getString(R.string.program_subject_classification1);
        } else if (2 == _subject.getClassification()) {
            kbn = getString(R.string.program_subject_classification2);
        } else if (3 == _subject.getClassification()) {
            kbn = getString(R.string.program_subject_classification3);
        }
        ((TextView) findViewById(R.id.subject_title)).setText(kbn + Html.fromHtml(StringUtils.fillNull(_subject.getTitle())));
        // Fields with blank values are hidden by setText, not shown with an empty value.
        setText(R.id.subject_speaker, getString(R.string.program_list_speaker), _subject.getSpeaker());
        setText(R.id.subject_affiliation, getString(R.string.program_list_affiliation), _subject.getAffiliation());
        setText(R.id.subject_keyword, getString(R.string.program_subject_keyword) + ":", _subject.getKeyword());
        // No label, so the summary shows as parsed text alone.
        setText(R.id.subject_summary, "", _subject.getSummary());

        // セッションの日時と開催場所
        Session session = new SessionDao(this).findById(_subject.getSessionId());
        // When the session is not found, the schedule and place views keep their layout defaults.
        if (session != null) {
            Date date = DateUtils.string2Date(session.getDate(), "yyyy/MM/dd");
            ((TextView) findViewById(R.id.session_schedule)).setText(DateUtils.getScreenDate(date) + " "
                    + session.getScreenStartTime() + "-" + session.getScreenEndTime());
            Place place = new PlaceDao(this).findById(session.getPlaceId());
            // A null place leaves the place view hidden.
            setText(R.id.session_place, "", place != null ? place.getScreenPlace() : null);
        }

        // Button labels and states are set in updateButtons, which onResume calls.
        _bookmarkButton = (Button) findViewById(R.id.subject_bookmark_btn);
        _bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubjectStatusDao subjectStatusDao = new SubjectStatusDao(SubjectActivity.this, ConfitDatabaseOpenHelper.DbType.UserDb);
                // Saves the opposite of the shown state, then updateButtons reads the database
                // again so the button matches.
                subjectStatusDao.saveBookmark(_subject, !_bookmarkButton.isSelected());
                updateButtons();
            }
        });

        _scheduleButton = (Button) findViewById(R.id.subject_schedule_btn);
        _scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubjectStatusDao subjectStatusDao = new SubjectStatusDao(SubjectActivity.this, ConfitDatabaseOpenHelper.DbType.UserDb);
                // Same toggle as the bookmark button, against the schedule list.
                subjectStatusDao.saveSchedule(_subject, !_scheduleButton.isSelected());
                updateButtons();
            }
        });

        findViewById(R.id.subject_note_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteDialog.show(SubjectActivity.this, Note.SUBJECT_TARGET, _subject.getCode());
            }
        });

        // ログイン中のみ、他の参加者のお気に入り、予定、コメントを見られる
        setSocialButton(R.id.subject_social_bookmarks_btn, ConfitSocialActivity.SOCIAL_TYPE_BOOKMARK);
        setSocialButton(R.id.subject_social_entries_btn, ConfitSocialActivity.SOCIAL_TYPE_SCHEDULE);
        setSocialButton(R.id.subject_social_comment_btn, ConfitSocialActivity.SOCIAL_TYPE_COMMENT);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on each resume, so logging in or out elsewhere changes visibility when the user
        // returns.
        findViewById(R.id.subject_social).setVisibility(
                new ConfitAccountManager(this).isLogin() ? View.VISIBLE : View.GONE);
        updateButtons();
    }

    /**
     * お気に入り、予定のボタンを現在の状態にする
     */
    private void updateButtons() {
        // Each call reads both lists from the user database, so the buttons reflect changes made
        // on other screens.
        SubjectStatusDao subjectStatusDao = new SubjectStatusDao(this, ConfitDatabaseOpenHelper.DbType.UserDb);
        boolean bookmark = subjectStatusDao.findBookmarkCodeList().contains(_subject.getCode());
        boolean schedule = subjectStatusDao.findScheduleCodeList().contains(_subject.getCode());

        // The selected state set here is what the click handlers invert.
        _bookmarkButton.setSelected(bookmark);
        _bookmarkButton.setText(bookmark ? R.string.program_bookmark_remove : R.string.program_bookmark_add);
        _scheduleButton.setSelected(schedule);
        _scheduleButton.setText(schedule ? R.string.program_schedule_remove : R.string.program_schedule_add);
    }

    /**
     * Blank text hides the view entirely; otherwise the label is put in front of the parsed HTML,
     * as plain text.
     */
    private void setText(int id, String label, String text) {
        TextView view = (TextView) findViewById(id);
        if (StringUtils.isBlank(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(label + Html.fromHtml(text));
        }
    }

    /**
     * All three social buttons open the same screen and differ only in the type extra.
     */
    private void setSocialButton(int id, final String socialType) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubjectActivity.this, ConfitSocialActivity.class);
                // ConfitSocialActivity is given the type and the subject code.
                intent.putExtra("strCONFIT_SOCIAL_TYPE", socialType);
                intent.putExtra("strSubjectCode", _subject.getCode());
                startActivity(intent);
            }
        });
    }
}

/*
 * Shows one exhibitor's details from the EXHIBITOR intent extra. The user can toggle the bookmark,
 * schedule and visited flags, edit a note, or open the booth map. onCreate fills the text views,
 * turns section codes into names, and loads the exhibitor's status, or builds an unsaved one with
 * every flag FALSE. Each toggle changes that status in memory and saves it at once through
 * saveStatus, which keeps the returned copy for the next save.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import jp.qualevel.procguide.dao.ExhibitorStatusDao;
import jp.qualevel.procguide.dao.SectionDao;
import jp.qualevel.procguide.model.Exhibitor;
import jp.qualevel.procguide.model.ExhibitorStatus;
import jp.qualevel.procguide.model.Note;
import jp.qualevel.procguide.model.Section;
import jp.qualevel.procguide.util.StringUtils;

/**
 * 出展社詳細画面
 */
public final class ExhibitorActivity extends CommonMenuActivity implements View.OnClickListener {

    // ///////////////////////////////////////////////////////////////////////////
    // フィールド

    /** 表示中の出展社 */
    private Exhibitor _exhibitor;

    /** 出展社のステータス。未保存ならidがnull */
    private ExhibitorStatus _status;

    private ToggleButton _bookmarkButton;

    private ToggleButton _scheduleButton;

    private ToggleButton _visitedButton;

    // ///////////////////////////////////////////////////////////////////////////
    // イベントハンドラ

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 画面表示の設定
        setContentView(R.layout.exhibitor);
        setTitle(getString(R.string.dashboard_menu_booth));

        // Callers must pass the exhibitor as the EXHIBITOR extra, since every view below reads
        // from it.
        _exhibitor = (Exhibitor) getIntent().getSerializableExtra("EXHIBITOR");

        // 出展社情報
        ((TextView) findViewById(R.id.exhibitor_code)).setText(getString(R.string.exhibitor_list_boothnumber)
                + _exhibitor.getBoothNumber());
        ((TextView) findViewById(R.id.exhibitor_name)).setText(Html.fromHtml(_exhibitor.getName()));
        ((TextView) findViewById(R.id.exhibitor_zone)).setText(_exhibitor.getZone());
        String sections = "";
        if (!StringUtils.isBlank(_exhibitor.getSectionCode())) {
            SectionDao sectionDao = new SectionDao(this);
            // Codes are split on commas and looked up one by one. Codes with no section are
            // skipped, and each found name is followed by two spaces, so two codes with only the
            // first found show that name plus two trailing spaces.
            for (String code : _exhibitor.getSectionCode().split(",")) {
                Section section = sectionDao.findByCode(code);
                if (section != null) {
                    sections += section.getName() + "  ";
                }
            }
        }
        ((TextView) findViewById(R.id.exhibitor_sections)).setText(sections);
        ((TextView) findViewById(R.id.exhibitor_address)).setText(_exhibitor.getAddress());
        ((TextView) findViewById(R.id.exhibitor_tel)).setText(_exhibitor.getTel());
        ((TextView) findViewById(R.id.exhibitor_url1)).setText(_exhibitor.getUrl1());
        ((TextView) findViewById(R.id.exhibitor_url2)).setText(_exhibitor.getUrl2());
        ((TextView) findViewById(R.id.exhibitor_summary)).setText(_exhibitor.getSummary());

        // ステータス(無ければ未保存のものを作る)
        _status = new ExhibitorStatusDao(this).findByCode(_exhibitor.getCode());
        if (_status == null) {
            _status = new ExhibitorStatus();
            _status.setExhibitorCode(_exhibitor.getCode());
            _status.setBookmarkFlg(ExhibitorStatus.FALSE);
            _status.setScheduleFlg(ExhibitorStatus.FALSE);
            _status.setVisitedFlg(ExhibitorStatus.FALSE);
        }

        _bookmarkButton = (ToggleButton) findViewById(R.id.bookmark_button);
        _scheduleButton = (ToggleButton) findViewById(R.id.schedule_button);
        _visitedButton = (ToggleButton) findViewById(R.id.visited_button);
        // The buttons start from the stored flags, so a status that was just built shows all three
        // unchecked.
        _bookmarkButton.setChecked(ExhibitorStatus.TRUE.equals(_status.getBookmarkFlg()));
        _scheduleButton.setChecked(ExhibitorStatus.TRUE.equals(_status.getScheduleFlg()));
        _visitedButton.setChecked(ExhibitorStatus.TRUE.equals(_status.getVisitedFlg()));
        // The three toggles and the note and map buttons share onClick, which chooses the action
        // by view id.
        _bookmarkButton.setOnClickListener(this);
        _scheduleButton.setOnClickListener(this);
        _visitedButton.setOnClickListener(this);
        findViewById(R.id.note_button).setOnClickListener(this);
        findViewById(R.id.map_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bookmark_button:
            // 同期のため未送信にし、更新日時(秒)を記録する
            _status.setBookmarkFlg(toFlag(_bookmarkButton.isChecked()));
            _status.setBookmarkSendFlg(ExhibitorStatus.FALSE);
            // Integer division of the millisecond clock drops the fraction of a second.
            _status.setBookmarkUpdatedAt(String.valueOf(System.currentTimeMillis() / 1000));
            saveStatus();
            break;

        case R.id.schedule_button:
            // Schedule and visited changes leave the send flag and timestamp alone; only bookmark
            // changes are marked for sending.
            _status.setScheduleFlg(toFlag(_scheduleButton.isChecked()));
            saveStatus();
            break;

        case R.id.visited_button:
            _status.setVisitedFlg(toFlag(_visitedButton.isChecked()));
            saveStatus();
            break;

        case R.id.note_button:
            // Notes are keyed by target type and exhibitor code, so the dialog loads and saves
            // this exhibitor's note.
            NoteDialog.show(this, Note.EXHIBITOR_TARGET, _exhibitor.getCode());
            break;

        case R.id.map_button:
            // 展示場マップで出展社のブースを表示
            Intent intent = new Intent(this, BoothActivity.class);
            // BoothActivity reads this same extra to place its marker at the booth.
            intent.putExtra("EXHIBITOR", _exhibitor);
            startActivity(intent);
            break;

        default:
            break;
        }
    }

    /**
     * ステータスを保存し、保存後の状態(id付き)を保持します。
     */
    private void saveStatus() {
        // Each save uses a new DAO. If save returns null, the current status object is kept, still
        // holding the change just made.
        ExhibitorStatus saved = new ExhibitorStatusDao(this).save(_status);
        if (saved != null) {
            _status = saved;
        }
    }

    /**
     * Turns the button state into the Integer flag constants stored on the status.
     */
    private Integer toFlag(boolean checked) {
        return checked ? ExhibitorStatus.TRUE : ExhibitorStatus.FALSE;
    }
}

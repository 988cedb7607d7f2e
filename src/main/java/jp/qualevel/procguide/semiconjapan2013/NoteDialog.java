/*
 * Opens an edit dialog for the note keyed by a target type and a code, filled in with any existing
 * note. OK saves non-blank text, reusing the loaded note or creating a new one, and deletes the
 * note when the text is blank; Cancel changes nothing. Exhibitor screens call it with the
 * exhibitor target as well.
 */
package jp.qualevel.procguide.semiconjapan2013;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import jp.qualevel.procguide.dao.NoteDao;
import jp.qualevel.procguide.model.Note;
import jp.qualevel.procguide.util.StringUtils;

/**
 * セッション、講演のメモを編集するダイアログ。空で保存するとメモを削除します。
 */
final class NoteDialog {

    /**
     * Only the static show method is used, so no instance is ever made.
     */
    private NoteDialog() {
    }

    static void show(Activity activity, final int target, final String code) {
        final NoteDao noteDao = new NoteDao(activity);
        final Note note = noteDao.findByTargetCode(target, code);

        View view = activity.getLayoutInflater().inflate(R.layout.note_edit, null);
        final EditText editText = (EditText) view.findViewById(R.id.note_text);
        if (note != null) {
            editText.setText(note.getDetail());
        }

        new AlertDialog.Builder(activity)
                .setTitle(R.string.program_note)
                .setView(view)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String detail = editText.getText().toString();
                        // Blankness is tested on the trimmed text, but the saved detail keeps its
                        // surrounding spaces.
                        if (StringUtils.isBlank(detail.trim())) {
                            // 空のメモは削除する
                            if (note != null) {
                                noteDao.delete(note);
                            }
                        } else {
                            // Reusing the loaded note object means the DAO saves the same note it
                            // returned, not a new one.
                            Note saveNote = (note != null) ? note : new Note();
                            saveNote.setTarget(target);
                            saveNote.setTargetCode(code);
                            saveNote.setDetail(detail);
                            noteDao.save(saveNote);
                        }
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }
}

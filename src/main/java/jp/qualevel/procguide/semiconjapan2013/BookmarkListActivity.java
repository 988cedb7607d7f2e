/*
 * Shows the bookmark list by reusing the parent subject-status list screen, with the bookmark
 * title, the bookmark empty-list message and the DAO's bookmark query.
 */
package jp.qualevel.procguide.semiconjapan2013;

import java.util.ArrayList;

import jp.qualevel.procguide.dao.SubjectStatusDao;
import jp.qualevel.procguide.model.SubjectStatus;

/**
 * Good List 画面
 */
public final class BookmarkListActivity extends SubjectStatusListActivity {

    public BookmarkListActivity() {
        super(R.string.dashboard_menu_bookmark, R.string.msg_bookmark_empty);
    }

    @Override
    ArrayList<SubjectStatus> findStatuses(SubjectStatusDao dao) {
        return dao.findBookmarkList();
    }
}

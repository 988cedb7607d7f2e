/*
 * Pairs a Subject with the user's bookmark and schedule state for one row of a subject list. The
 * Subject is read and set through getSeminarDetail and setSeminarDetail.
 */
package jp.qualevel.procguide.model;

import java.io.Serializable;

/**
 * One row of a subject list: the subject and whether the user bookmarked or scheduled it.
 * Serializable because SessionDetailItem, which is Serializable, holds one.
 */
public final class SubjectListItem implements Serializable {
	/**
	 * The flags are boxed Booleans that callers unbox, so they start false rather than null.
	 */
	private Subject _subject;
	private Boolean _bookmarkFlg = false;
	private Boolean _scheduleFlg = false;

	public Subject getSeminarDetail() {
		return this._subject;
	}

	public void setSeminarDetail(Subject subject) {
		this._subject = subject;
	}

	public Boolean getBookmarkFlg() {
		return this._bookmarkFlg;
	}

	/**
	 * Stores whatever is passed, null included, replacing the false default.
	 */
	public void setBookmarkFlg(Boolean bookmarkFlg) {
		this._bookmarkFlg = bookmarkFlg;
	}

	public Boolean getScheduleFlg() {
		return this._scheduleFlg;
	}

	public void setScheduleFlg(Boolean scheduleFlg) {
		this._scheduleFlg = scheduleFlg;
	}
}

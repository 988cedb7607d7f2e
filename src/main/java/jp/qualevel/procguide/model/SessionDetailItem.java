/*
 * Bundles a Session with a Place, a SubjectListItem, a Subject and a boolean flag into one
 * Serializable object. Each is set independently, and none is checked against the others.
 */
package jp.qualevel.procguide.model;

import java.io.Serializable;

public final class SessionDetailItem implements Serializable {

	public Session getSession() {
		return _session;
	}
	public void setSession(Session session) {
		this._session = session;
	}
	private Session _session;

	public Place getPlace() {
		return _place;
	}
	public void setPlace(Place place) {
		this._place = place;
	}
	private Place _place;

	public SubjectListItem getSubjectItem() {
		return _subjectItem;
	}
	public void setSubjectItem(SubjectListItem subjectItem) {
		this._subjectItem = subjectItem;
	}
    private SubjectListItem _subjectItem;

    /**
     * Defaults to false, while the object fields such as the session start as null until they are
     * set.
     */
    public boolean isSwichFlg() {
        return _swichFlg;
    }
    public void setSwichFlg(boolean swichFlg) {
        this._swichFlg = swichFlg;
    }
    private boolean _swichFlg;

    public Subject getSubject() {
        return _subject;
    }
    public void setSubject(Subject subject) {
        this._subject = subject;
    }
    private Subject _subject;
}

/*
 * Wraps a Session for a list, adding separator data plus bookmark and schedule flags. Unlike the
 * other model types here, it is not Serializable.
 */
package jp.qualevel.procguide.model;

public final class SessionListItem {
	/**
	 * Sets the three Boolean flags to false so their getters do not return null on a fresh item. A
	 * caller can still pass null to the setters.
	 */
	public SessionListItem() {
		this._sepFlg = false;
		this._bookmarkFlg = false;
		this._scheduleFlg = false;
	}

	public void setSession(Session session) {
		this._session = session;
	}

	public Session getSession() {
		return this._session;
	}

	private Boolean _sepFlg;

	public void setSepFlg(Boolean sepFlg) {
		this._sepFlg = sepFlg;
	}

	public Boolean getSepFlg() {
		return this._sepFlg;
	}

	private String _sep;

	public void setSepItem(String sep) {
		this._sep = sep;
	}

	public String getSepItem() {
		return this._sep;
	}

	private Boolean _bookmarkFlg;

	public Boolean getBookmarkFlg() {
		return _bookmarkFlg;
	}

	public void setBookmarkFlg(Boolean bookmarkFlg) {
		this._bookmarkFlg = bookmarkFlg;
	}

	private Boolean _scheduleFlg;

	public Boolean getScheduleFlg() {
		return _scheduleFlg;
	}

	public void setScheduleFlg(Boolean scheduleFlg) {
		this._scheduleFlg = scheduleFlg;
	}

	private Session _session;
}

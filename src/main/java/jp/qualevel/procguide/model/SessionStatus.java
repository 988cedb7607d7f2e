/*
 * Adds the session code to FlagStatus so that one object represents one row of seminar_statuses.
 * merge combines two copies of the same session's status with the shared FlagStatus rule.
 */
package jp.qualevel.procguide.model;

/**
 * A user's bookmark and schedule state for one session, stored in seminar_statuses and linked to
 * the session by its code. SessionStatusDao reads the columns by position: id, seminar_code, then
 * the flags in the order of FlagStatus's COLUMN_ constants.
 */
public final class SessionStatus extends FlagStatus {
    public static final String TABLE_NAME = "seminar_statuses";
    public static final String COLUMN_SEMINAR_CODE = "seminar_code";

    /**
     * merge neither compares nor copies this field, so a merged result keeps this object's code.
     */
    private String _seminarCode;

    public String getSeminarCode() {
        return this._seminarCode;
    }

    public void setSeminarCode(String seminarCode) {
        this._seminarCode = seminarCode;
    }

    /**
     * Keeps this status and takes from other each flag that other changed later. Returns this.
     */
    public SessionStatus merge(SessionStatus other) {
        takeLaterFlags(other);
        return this;
    }
}

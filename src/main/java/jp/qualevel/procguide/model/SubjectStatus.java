/*
 * Adds the session and subject codes to FlagStatus so that one object represents one row of
 * subject_statuses. merge applies the shared later-wins rule to two copies of the same subject's
 * status.
 */
package jp.qualevel.procguide.model;

/**
 * A user's bookmark and schedule state for one subject, stored in subject_statuses and linked to
 * the subject by its code. The session code lets SessionStatusDao find the sessions that hold
 * bookmarked or scheduled subjects.
 */
public final class SubjectStatus extends FlagStatus {
    public static final String TABLE_NAME = "subject_statuses";
    public static final String COLUMN_SESSION_CODE = "session_code";
    public static final String COLUMN_SUBJECT_CODE = "subject_code";

    /**
     * Neither code is touched by merge or reset, so a merged or reset status keeps this object's
     * codes and can be saved under them.
     */
    private String _sessionCode;
    private String _subjectCode;

    public String getSessionCode() {
        return this._sessionCode;
    }

    public void setSessionCode(String sessionCode) {
        this._sessionCode = sessionCode;
    }

    public String getSubjectCode() {
        return this._subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this._subjectCode = subjectCode;
    }

    /**
     * Keeps this status and takes from other each flag that other changed later. Returns this.
     */
    public SubjectStatus merge(SubjectStatus other) {
        takeLaterFlags(other);
        return this;
    }
}

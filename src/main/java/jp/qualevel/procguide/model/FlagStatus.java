/*
 * Holds a row id and two independent flag groups, bookmark and schedule. Each group has its own
 * flag, send flag, updated_at and last save text, named by the COLUMN_ constants. Subclasses add
 * their codes and call takeLaterFlags from merge, which combines two copies of one status group by
 * group. A merged result can therefore hold the bookmark from one copy and the schedule from the
 * other. reset prepares a copy for saving as a new row.
 */
package jp.qualevel.procguide.model;

import java.io.Serializable;

/**
 * The bookmark and schedule state that seminar_statuses and subject_statuses share, kept in both
 * the user and the Confit database; SessionStatus and SubjectStatus add the codes.
 */
public abstract class FlagStatus implements Serializable {
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_BOOKMARK_FLG = "bookmark_flg";
    public static final String COLUMN_SCHEDULE_FLG = "schedule_flg";
    public static final String COLUMN_BOOKMARK_SEND_FLG = "bookmark_send_flg";
    public static final String COLUMN_SCHEDULE_SEND_FLG = "schedule_send_flg";
    /**
     * The timestamps are text holding numbers; merge compares them as numbers.
     */
    public static final String COLUMN_BOOKMARK_UPDATED_AT = "bookmark_updated_at";
    /**
     * Compared with the same numeric rule as bookmark_updated_at, independently of it.
     */
    public static final String COLUMN_SCHEDULE_UPDATED_AT = "schedule_updated_at";
    public static final String COLUMN_BOOKMARK_LAST_SAVE = "bookmark_last_save";
    public static final String COLUMN_SCHEDULE_LAST_SAVE = "schedule_last_save";

    /**
     * Flag values. valueOf returns the cached instances that autoboxing also returns, so
     * a DAO's == against a flag read from a cursor works; they also print as 0 and 1
     * in SQL built by concatenation.
     */
    public static final Integer FALSE = Integer.valueOf(0);
    public static final Integer TRUE = Integer.valueOf(1);

    /**
     * Null until the row is stored, and again after reset.
     */
    private Long _id = null;
    /**
     * All flags start FALSE: a new status is saved as unset and not yet sent, so the no-sync
     * lists (send_flg = 0) pick it up, and a NULL send flag read from a row stays FALSE.
     */
    private Integer _bookmarkFlg = FALSE;
    private Integer _scheduleFlg = FALSE;
    private Integer _bookmarkSendFlg = FALSE;
    private Integer _scheduleSendFlg = FALSE;
    /**
     * Null until set. takeLaterFlags counts null as 0, so any positive value on the other side
     * replaces this group.
     */
    private String _bookmarkUpdatedAt;
    private String _scheduleUpdatedAt;
    private String _bookmarkLastSave;
    private String _scheduleLastSave;

    public Long getId() {
        return this._id;
    }

    public void setId(Long id) {
        this._id = id;
    }

    public Integer getBookmarkFlg() {
        return this._bookmarkFlg;
    }

    /**
     * Stores any Integer, null included; takeLaterFlags copies these values across as they are.
     */
    public void setBookmarkFlg(Integer bookmarkFlg) {
        this._bookmarkFlg = bookmarkFlg;
    }

    public Integer getScheduleFlg() {
        return this._scheduleFlg;
    }

    public void setScheduleFlg(Integer scheduleFlg) {
        this._scheduleFlg = scheduleFlg;
    }

    public Integer getBookmarkSendFlg() {
        return this._bookmarkSendFlg;
    }

    public void setBookmarkSendFlg(Integer bookmarkSendFlg) {
        this._bookmarkSendFlg = bookmarkSendFlg;
    }

    public Integer getScheduleSendFlg() {
        return this._scheduleSendFlg;
    }

    public void setScheduleSendFlg(Integer scheduleSendFlg) {
        this._scheduleSendFlg = scheduleSendFlg;
    }

    public String getBookmarkUpdatedAt() {
        return this._bookmarkUpdatedAt;
    }

    public void setBookmarkUpdatedAt(String bookmarkUpdatedAt) {
        this._bookmarkUpdatedAt = bookmarkUpdatedAt;
    }

    public String getScheduleUpdatedAt() {
        return this._scheduleUpdatedAt;
    }

    public void setScheduleUpdatedAt(String scheduleUpdatedAt) {
        this._scheduleUpdatedAt = scheduleUpdatedAt;
    }

    public String getBookmarkLastSave() {
        return this._bookmarkLastSave;
    }

    public void setBookmarkLastSave(String bookmarkLastSave) {
        this._bookmarkLastSave = bookmarkLastSave;
    }

    public String getScheduleLastSave() {
        return this._scheduleLastSave;
    }

    public void setScheduleLastSave(String scheduleLastSave) {
        this._scheduleLastSave = scheduleLastSave;
    }

    /**
     * For a status read from the non-preferred database: a null id makes save insert it into the
     * preferred one, and FALSE send flags mark it as a local change not yet sent.
     */
    public void reset() {
        // Flags, timestamps and last save values are kept, so the copied state and its time
        // survive the move.
        this._id = null;
        this._bookmarkSendFlg = FALSE;
        this._scheduleSendFlg = FALSE;
    }

    /**
     * Takes from other each flag that other changed later, judged by the numeric updated_at, along
     * with its updated_at, send flag and last save. Ties keep this status's values.
     */
    protected void takeLaterFlags(FlagStatus other) {
        // Example: other "1700" against this "1650" gives 1700 > 1650, so all four bookmark fields
        // come from other. Against null or "abc" on this side, the value counts as 0.
        if (toLong(other._bookmarkUpdatedAt) > toLong(this._bookmarkUpdatedAt)) {
            // The four fields move together, so the send flag and last save always belong to the
            // flag and time they were saved with.
            this._bookmarkFlg = other._bookmarkFlg;
            this._bookmarkUpdatedAt = other._bookmarkUpdatedAt;
            this._bookmarkSendFlg = other._bookmarkSendFlg;
            this._bookmarkLastSave = other._bookmarkLastSave;
        }
        // Schedule is judged separately from bookmark, so one merge can take one group and keep
        // the other.
        if (toLong(other._scheduleUpdatedAt) > toLong(this._scheduleUpdatedAt)) {
            this._scheduleFlg = other._scheduleFlg;
            this._scheduleUpdatedAt = other._scheduleUpdatedAt;
            this._scheduleSendFlg = other._scheduleSendFlg;
            this._scheduleLastSave = other._scheduleLastSave;
        }
    }

    /**
     * Null or unparsable text counts as 0, as in ExhibitorStatus.
     */
    private static long toLong(String value) {
        try {
            // parseLong throws NumberFormatException for null, for non-digit text and for values
            // beyond the long range, so all of these land below.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            // For example "12a" gives 0, so a status holding such text loses to any other status
            // with a positive value.
            return 0;
        }
    }
}

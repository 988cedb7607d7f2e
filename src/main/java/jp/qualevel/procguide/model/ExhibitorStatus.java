/*
 * Holds one row of per-exhibitor state keyed by an exhibitor code: bookmark, schedule and visited
 * flags, a bookmark send flag, and two bookmark timestamps. Flags are boxed Integers meant to hold
 * FALSE or TRUE, and timestamps are kept as strings, with two getters that parse them to long and
 * fall back to 0.
 */
package jp.qualevel.procguide.model;

import java.io.Serializable;

public final class ExhibitorStatus implements Serializable {
    public static final String TABLE_NAME = "exhibitor_statuses";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_EXHIBITOR_CODE = "exhibitor_code";
    public static final String COLUMN_BOOKMARK_FLG = "bookmark_flg";
    public static final String COLUMN_SCHEDULE_FLG = "schedule_flg";
    public static final String COLUMN_VISITED_FLG = "visited_flg";
    public static final String COLUMN_BOOKMARK_SEND_FLG = "bookmark_send_flg";
    public static final String COLUMN_BOOKMARK_UPDATED_AT = "bookmark_updated_at";
    public static final String COLUMN_BOOKMARK_LAST_SAVE = "bookmark_last_save";

    /**
     * Shared 0 and 1 values for the flag fields; compare with equals, since a flag may also be
     * null when never set.
     */
    public static final Integer FALSE = Integer.valueOf(0);
    public static final Integer TRUE = Integer.valueOf(1);

    /**
     * Null until setId is called, as in the other model classes.
     */
    private Long id = null;
    private String _exhibitorCode;
    private Integer _bookmarkFlg;
    private Integer _scheduleFlg;
    private Integer _visitedFlg;
    private Integer _bookmarkSendFlg;
    /**
     * Timestamps are stored as strings and read as numbers only through the long getters below.
     */
    private String _bookmarkUpdatedAt;
    private String _bookmarkLastSave;

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setExhibitorCode(String exhibitorCode){
        this._exhibitorCode = exhibitorCode;
    }

    public String getExhibitorCode(){
        return this._exhibitorCode;
    }

    public void setBookmarkFlg(Integer bookmarkFlg){
        this._bookmarkFlg = bookmarkFlg;
    }

    public Integer getBookmarkFlg(){
        return this._bookmarkFlg;
    }

    public void setScheduleFlg(Integer scheduleFlg){
        this._scheduleFlg = scheduleFlg;
    }

    public Integer getScheduleFlg(){
        return this._scheduleFlg;
    }

    public void setVisitedFlg(Integer visitedFlg){
        this._visitedFlg = visitedFlg;
    }

    public Integer getVisitedFlg(){
        return this._visitedFlg;
    }

    public Integer getBookmarkSendFlg(){
        return this._bookmarkSendFlg;
    }

    public void setBookmarkSendFlg(Integer bookmarkSendFlg){
        this._bookmarkSendFlg = bookmarkSendFlg;
    }

    public String getBookmarkUpdatedAt(){
        return this._bookmarkUpdatedAt;
    }

    public void setBookmarkUpdatedAt(String bookmarkUpdatedAt){
        this._bookmarkUpdatedAt = bookmarkUpdatedAt;
    }

    public String getBookmarkLastSave(){
        return this._bookmarkLastSave;
    }

    public void setBookmarkLastSave(String bookmarkLastSave){
        this._bookmarkLastSave = bookmarkLastSave;
    }

    /**
     * Parses _bookmarkUpdatedAt as a decimal long and returns 0 when it is null, empty, not an
     * integer or out of long range, all of which raise NumberFormatException; for example "1500"
     * gives 1500 and "15.0" gives 0, so 0 cannot tell a bad value from a stored zero.
     */
    public long getBookmarkUpdatedLastLong(){
        long updatedAt = 0;
        try {
            updatedAt = Long.parseLong(this._bookmarkUpdatedAt);
        } catch (NumberFormatException e) {
        }
        return updatedAt;
    }

    /**
     * Same parsing and 0 fallback as getBookmarkUpdatedLastLong, applied to _bookmarkLastSave.
     */
    public long getBookmarkLastSaveLong(){
        long lastSave = 0;
        try {
            lastSave = Long.parseLong(this._bookmarkLastSave);
        } catch (NumberFormatException e) {
        }
        return lastSave;
    }
}

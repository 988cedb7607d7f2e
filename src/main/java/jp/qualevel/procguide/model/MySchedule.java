/*
 * Holds one user schedule entry for the my_schedules table: a Long id plus date, start and end
 * term, title, place and memo, all strings, with constants naming the columns and accessors that
 * store values unchecked.
 */
package jp.qualevel.procguide.model;

import java.io.Serializable;

public final class MySchedule implements Serializable {
    public static final String TABLE_NAME = "my_schedules";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_START_TERM = "start_term";
    public static final String COLUMN_END_TERM = "end_term";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_PLACE = "place";
    public static final String COLUMN_MEMO = "memo";

    /**
     * Boxed so it can stay null until setId is called; getId returns that null.
     */
    private Long _id = null;
    /**
     * Date and terms are plain strings: no format is enforced, and no check keeps the end term
     * after the start term.
     */
    private String _date;
    private String _startTerm;
    private String _endTerm;
    private String _title;
    private String _place;
    private String _memo;

    public Long getId() {
        return this._id;
    }

    public void setId(Long id) {
        this._id = id;
    }

    public String getDate() {
        return this._date;
    }

    public void setDate(String date) {
        this._date = date;
    }

    public String getStartTerm() {
        return this._startTerm;
    }

    public void setStartTerm(String startTerm) {
        this._startTerm = startTerm;
    }

    public String getEndTerm() {
        return this._endTerm;
    }

    public void setEndTerm(String endTerm) {
        this._endTerm = endTerm;
    }

    public String getTitle() {
        return this._title;
    }

    public void setTitle(String title) {
        this._title = title;
    }

    public String getPlace() {
        return this._place;
    }

    public void setPlace(String place) {
        this._place = place;
    }

    public String getMemo() {
        return this._memo;
    }

    public void setMemo(String memo) {
        this._memo = memo;
    }
}

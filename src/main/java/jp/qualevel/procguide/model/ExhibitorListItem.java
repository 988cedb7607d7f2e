/*
 * Wraps one Exhibitor for a list row, adding a display initial and bookmark, schedule and visited
 * flags that start false; these are plain Booleans, separate from ExhibitorStatus's Integer flags,
 * and nothing here copies between them.
 */
package jp.qualevel.procguide.model;

public final class ExhibitorListItem {
    private Exhibitor _exhibitor;
    private String _initial;
    /**
     * Boxed Boolean: a setter can store null, and unboxing such a getter result in a condition
     * throws NullPointerException.
     */
    private Boolean _initialFlg = false;
    private Boolean _bookmarkFlg = false;
    private Boolean _scheduleFlg = false;
    private Boolean _visitedFlg = false;

    public Exhibitor getExhibitor() {
        return _exhibitor;
    }

    public void setExhibitor(Exhibitor exhibitor) {
      _exhibitor = exhibitor;
    }

    public Boolean getInitialFlg() {
        return _initialFlg;
    }

    public void setInitialFlg(Boolean initialFlg) {
        this._initialFlg = initialFlg;
    }

    public String getInitial() {
        return _initial;
    }

    public void setInitial(String initial) {
        this._initial = initial;
    }

    public Boolean getBookmarkFlg() {
        return _bookmarkFlg;
    }

    public void setBookmarkFlg(Boolean bookmarkFlg) {
        this._bookmarkFlg = bookmarkFlg;
    }

    public Boolean getScheduleFlg() {
        return _scheduleFlg;
    }

    public void setScheduleFlg(Boolean scheduleFlg) {
        this._scheduleFlg = scheduleFlg;
    }

    public Boolean getVisitedFlg() {
        return _visitedFlg;
    }

    public void setVisitedFlg(Boolean visitedFlg) {
        this._visitedFlg = visitedFlg;
    }
}

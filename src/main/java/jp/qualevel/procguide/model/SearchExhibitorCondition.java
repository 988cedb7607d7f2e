/*
 * Holds the exhibitor search inputs: booth, content text, exhibition code, section code and zone.
 * Each is a nullable string with a plain getter and setter and no checks, and all fields start as
 * null.
 */
package jp.qualevel.procguide.model;

import java.io.Serializable;

public final class SearchExhibitorCondition implements Serializable {

	private String _booth;

	public String getBooth() {
		return _booth;
	}

	public void setBooth(String booth) {
		this._booth = booth;
	}

	private String _exhibitorContent;

	public String getExhibitorContent() {
		return _exhibitorContent;
	}

	public void setExhibitorContent(String exhibitorContent) {
		this._exhibitorContent = exhibitorContent;
	}

	private String _exhibitionCode;

	public String getExhibitionCode() {
		return _exhibitionCode;
	}

	public void setExhibitionCode(String exhibitionCode) {
		this._exhibitionCode = exhibitionCode;
	}

    private String _sectionCode;

    public String getSectionCode() {
        return _sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this._sectionCode = sectionCode;
    }

    private String _zone;

    public String getZone() {
        return _zone;
    }

    /**
     * The parameter shares the field's name, so this._zone is needed to assign the field rather
     * than the parameter itself.
     */
    public void setZone(String _zone) {
        this._zone = _zone;
    }

}

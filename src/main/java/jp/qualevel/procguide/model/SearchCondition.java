/*
 * Gathers the session search inputs, one optional field per criterion, into a single Serializable
 * object. Every field starts as null, so an unset criterion can be told apart from an empty
 * string. The class itself never reads or combines the fields; it only stores what the setters are
 * given.
 */
package jp.qualevel.procguide.model;

import java.io.Serializable;

public final class SearchCondition implements Serializable {

	private String _category;

	public String getCategory() {
		return _category;
	}

	public void setCategory(String category) {
		this._category = category;
	}

	private String _date;

	public String getDate() {
		return _date;
	}

	public void setDate(String date) {
		this._date = date;
	}

	/**
	 * The place criterion is a Long, so it can be null when no place is chosen; this matches the
	 * Long type of Place.getId and Session.getPlaceId.
	 */
	private Long _placeId;

	public Long getPlaceId() {
		return _placeId;
	}

	public void setPlaceId(Long placeId) {
		this._placeId = placeId;
	}

	private String _presenter;

	public String getPresenter() {
		return _presenter;
	}

	public void setPresenter(String presenter) {
		this._presenter = presenter;
	}

	private String _seminarTitle;

	public String getSeminarTitle() {
		return _seminarTitle;
	}

	public void setSeminarTitle(String seminarTitle) {
		this._seminarTitle = seminarTitle;
	}

	/**
	 * Kept separate from _seminarTitle, so the two title criteria can be set independently of each
	 * other.
	 */
	private String _semiarDetailTitle;

	public String getSemiarDetailTitle() {
		return _semiarDetailTitle;
	}

	public void setSemiarDetailTitle(String semiarDetailTitle) {
		this._semiarDetailTitle = semiarDetailTitle;
	}

	private String _author;

	public String getAuthor() {
		return _author;
	}

	public void setAuthor(String author) {
		this._author = author;
	}

	private String _affiliation;

	public String getAffiliation() {
		return _affiliation;
	}

	public void setAffiliation(String affiliation) {
		this._affiliation = affiliation;
	}

	private String _keyword;

	public String getKeyword() {
		return _keyword;
	}

	public void setKeyword(String keyword) {
		this._keyword = keyword;
	}

	private String _summary;

	public String getSummary() {
		return _summary;
	}

	public void setSummary(String summary) {
		this._summary = summary;
	}

	private String _largeSection;

	public String getLargeSection() {
		return _largeSection;
	}

	public void setLargeSection(String largeSection) {
		this._largeSection = largeSection;
	}

	private String _smallSection;

	public String getSmallSection() {
		return _smallSection;
	}

	public void setSmallSection(String smallSection) {
		this._smallSection = smallSection;
	}
}

/*
 * Holds one row of the notes table, linking free-text detail to a record identified by a kind
 * (target) and a code (target_code).
 */
package jp.qualevel.procguide.model;

import java.io.Serializable;

public final class Note implements Serializable {
	public static final String TABLE_NAME = "notes";

	public static final String COLUMN_ID          = "id";
	public static final String COLUMN_TARGET      = "target";
	public static final String COLUMN_TARGET_CODE = "target_code";
	public static final String COLUMN_DETAIL      = "detail";

	/**
	 * Values for target that say which kind of record target_code belongs to. setTarget accepts
	 * any int without checking it against them.
	 */
	public static final int SEMINAR_TARGET   = 0;
	public static final int EXHIBITOR_TARGET = 1;
	public static final int SUBJECT_TARGET = 2;

	// column id
	private Long id = null;

	public void setId(Long id) {
		this.id = id;
	}
	public Long getId() {
        return this.id;
	}

	// column target
	private int target;

	public void setTarget(int target) {
		this.target = target;
	}
	public int getTarget() {
        return this.target;
	}

    // column target_code
	private String target_code;
	public void setTargetCode(String target_code) {
		this.target_code = target_code;
	}
	public String getTargetCode() {
        return this.target_code;
	}

	// column detail
	private String detail;

	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getDetail() {
        return this.detail;
	}
}

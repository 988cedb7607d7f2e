/*
 * Plain serializable bean carrying whether an update applies, its time as text and its type; each
 * field stays false or null until its setter runs.
 */
package jp.qualevel.procguide.confit.model;

import java.io.Serializable;

public class UpdateStatus implements Serializable{
	private boolean _updateFlg;
	private String _updateTime;
	private String _type;

	public boolean isUpdateFlg() {
		return _updateFlg;
	}

	public void setUpdateFlg(boolean updateFlg) {
		_updateFlg = updateFlg;
	}

	public String getUpdateTime() {
		return _updateTime;
	}

	public void setUpdateTime(String updateTime) {
		_updateTime = updateTime;
	}

	public String getType() {
		return _type;
	}

	public void setType(String type) {
		_type = type;
	}
}

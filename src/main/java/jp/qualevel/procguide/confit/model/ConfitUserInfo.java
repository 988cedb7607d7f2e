/*
 * Immutable pairing of a user's display name and picture, both set only in the constructor.
 */
package jp.qualevel.procguide.confit.model;

import android.graphics.drawable.Drawable;

public class ConfitUserInfo {
	public ConfitUserInfo(String name, Drawable image) {
		_name = name;
		_image = image;
	}

	public String getName() {
		return _name;
	}
	
	public Drawable getImage() {
		return _image;
	}
	
	private String _name;
	private Drawable _image;
}

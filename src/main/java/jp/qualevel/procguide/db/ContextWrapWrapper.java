/*
 * Sends every database name to the files directory of one fixed package, so helpers given this
 * context keep their databases there.
 */
package jp.qualevel.procguide.db;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

public class ContextWrapWrapper extends ContextWrapper {
	/**
	 * コンストラクタ
	 * @param base
	 */
	public ContextWrapWrapper(Context base) {
		super(base);
	}
	
	/**
	 * DBファイルの保存先をアプリのfilesディレクトリに変更します。
	 */
	@Override
	public File getDatabasePath(String name) {
		String packageName = "jp.qualevel.procguide.semiconjapan2013";
		return new File("/data/data/" + packageName + "/files/", name);
	}
}

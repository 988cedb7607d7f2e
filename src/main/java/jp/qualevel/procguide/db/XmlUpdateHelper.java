package jp.qualevel.procguide.db;

import android.content.Context;

/**
 * XMLによるデータ差分更新
 */
public final class XmlUpdateHelper {

    public XmlUpdateHelper(Context context) {
    }

    public void updateData() {
    }
}

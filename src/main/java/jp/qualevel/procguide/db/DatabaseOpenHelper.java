/*
 * Opens a prebuilt database, procguide2.db, which ships as two asset pieces joined together on
 * first use. Callers run setDatabase first. It tests whether the file opens; if not, it makes the
 * directory, lets the base helper create an empty database, overwrites that file with splitdb1
 * followed by splitdb2, and closes the helper. After that, getReadableDatabase and
 * getWritableDatabase open the file directly, bypassing the helper's own cached connection, and
 * return null when it cannot be opened. onCreate and onUpgrade stay empty because the schema comes
 * from the assets.
 */
package jp.qualevel.procguide.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.qualevel.procguide.util.Logger;
import jp.qualevel.procguide.util.StreamUtils;

/**
 * assetsの分割ファイルからデータベースを作成して開くヘルパークラスです。 条件 ・DB名 ：procguide2.db ・DIR_PATH ：/data/data/
 * packageName /files/
 */
public final class DatabaseOpenHelper extends SQLiteOpenHelper {
    /** DB_NAME */
    private static final String DB_NAME = "procguide2.db";

    /** DB_VERSION */
    private static final int DB_VERSION = 1;
    
    /**
     * Holds the ContextWrapWrapper passed in by the public constructor, so every getDatabasePath
     * call here resolves to the fixed files directory.
     */
    private Context _context;

    /**
     * コンストラクタ
     * 
     * @param context
     * @param dbname
     */
    private DatabaseOpenHelper(Context context, String dbname) {
        super(context, dbname, null, DB_VERSION);
        _context = context;
    }

    public DatabaseOpenHelper(Context context) {
        // Wrapping the context before super sees it makes SQLiteOpenHelper itself create
        // procguide2.db in that same files directory.
        this(new ContextWrapWrapper(context), DB_NAME);
    }

    public void setDatabase() throws IOException {
        boolean dbExist = checkDatabaseExists();
        if (!dbExist) {
            // 空のDBファイルを作成しておく (保存先フォルダが無いと開けない)
            _context.getDatabasePath(DB_NAME).getParentFile().mkdirs();
            // Calls the base class method, not the override below, so the helper creates an empty
            // database file at the wrapped path. That file is then overwritten by the combine
            // step.
            super.getReadableDatabase();

            // assetの下のdbfiles/以下にあるsplitdb1とsplitdb2を結合してdbファイルを作成し、
            // アプリのfiles/procguide2.dbとして保存
            try {
                // This literal gets only mkdirs. The output file comes from getDatabasePath, so
                // the two paths must name the same directory.
                combineDevidedFiles("/data/data/jp.qualevel.procguide.semiconjapan2013/files/");
            } finally {
                // 上でgetReadableDatabaseを呼んだので閉じておく
                this.close();
            }

        }
    }

    /**
     * データベースファイルが存在するかを確認します。
     * 
     * @return 開ければtrue
     */
    public boolean checkDatabaseExists() {
        // データベースオブジェクトの取得
        SQLiteDatabase checkDb = null;

        try {
            File fileObj = _context.getDatabasePath(DB_NAME);
            // Opening read-only serves as the existence test: a missing or unopenable file throws
            // SQLiteException, which leaves checkDb null.
            checkDb = SQLiteDatabase.openDatabase(fileObj.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            Logger.info("Database not exist");
        }

        if (checkDb != null) {
            checkDb.close();
        }
        return checkDb == null ? false : true;
    }

    /**
     * 特に何もしない
     * 
     * @param db
     *            データベース
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * 特に何もしない
     * 
     * @param db
     *            データベース
     * @param oldVersion
     *            バージョン
     * @param newVersion
     *            バージョン（新）
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * assets内ファイルをインストール領域へコピーします。 <br>
     * <br>
     * 処理概略 1.各種格納先の設定 2.assetsからのコピー処理 ＜例外時＞ ストリームのクローズ
     * 
     * @param assets
     *            assetsフォルダ以下のコピーファイル名
     */
    public void copyAssetsFile2InsideData(String assets) throws IOException {

        BufferedInputStream is = null;
        BufferedOutputStream os = null;

        try {
            // assetsからコピーする処理
            AssetManager am = _context.getResources().getAssets();
            is = new BufferedInputStream(am.open(assets, AssetManager.ACCESS_STREAMING));
            int size = -1;
            byte[] buf = new byte[1024];
            // 出力先ファイルを開く
            os = new BufferedOutputStream(new FileOutputStream(_context.getFilesDir().toString() + "/" + assets, false));
            // ファイル読み込み
            while ((size = is.read(buf, 0, buf.length)) > -1) {
                os.write(buf, 0, size);
            }
            os.flush();
        } catch (Exception e) {
            // The failure goes on to the caller.
            throw e;
        } finally {
            StreamUtils.close(is);
            StreamUtils.close(os);
        }

    }

    /**
     * @param dstPath
     */
    private void combineDevidedFiles(String dstPath) throws IOException {
        File dstDir = new File(dstPath);
        dstDir.mkdirs();
        File dstFile = _context.getDatabasePath(DB_NAME);
        BufferedOutputStream dstFos = null;
        BufferedInputStream bis = null;
        // 分割ファイルは2つ
        final String[] fileNames = { "dbfiles/splitdb1", "dbfiles/splitdb2" };
        try {
            AssetManager am = _context.getAssets();
            // 分割ファイルを順に結合先ファイルへ書き込む
            dstFos = new BufferedOutputStream(new FileOutputStream(dstFile), 8192);
            for (String filePath : fileNames) {
                int size = -1;
                byte[] buf = new byte[8192];
                bis = new BufferedInputStream(am.open(filePath, AssetManager.ACCESS_STREAMING), 8192);
                while ((size = bis.read(buf)) != -1) {
                    dstFos.write(buf, 0, size);
                }
                // Closing each piece inside the loop keeps one asset stream open at a time. The
                // close in finally covers a throw partway through a piece.
                StreamUtils.close(bis);
                dstFos.flush();
            }
        } catch (Exception e) {
            // Deleting the partial file makes checkDatabaseExists report it as missing, so the
            // next setDatabase call combines again. The failure goes on to setDatabase's caller.
            dstFile.delete();
            Logger.debug("ERROR! => combining deviced files");
            throw e;
        } finally {
            StreamUtils.close(bis);
            StreamUtils.close(dstFos);
        }
    }

    /**
     * @see android.database.sqlite.SQLiteOpenHelper#getWritableDatabase()
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;
        try {
            File fileObj = _context.getDatabasePath(DB_NAME);
            // Each call opens a new connection that the helper does not keep, so the caller owns
            // it and must close it; calling close on the helper does not.
            db = SQLiteDatabase.openDatabase(fileObj.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            // 開けない場合はnullを返す
        }

        return db;
    }

    /**
     * @see android.database.sqlite.SQLiteOpenHelper#getReadableDatabase()
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = null;
        try {
            File fileObj = _context.getDatabasePath(DB_NAME);
            // Same as getWritableDatabase but read-only; writes through this connection fail.
            db = SQLiteDatabase.openDatabase(fileObj.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY); 
        } catch (SQLiteException e) {
            // 開けない場合はnullを返す
        }

        return db;
    }

}

/*
 * Stream helpers for the download and unzip code: a close that logs and swallows IOException, and
 * a buffered copy that leaves both streams open for the caller to close.
 */
package jp.qualevel.procguide.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ストリームユーティリティ
 */
public final class StreamUtils
{
    private StreamUtils()
    {
    }

    /**
     * 例外を出さずに閉じる。nullは何もしない。
     */
    public static void close(Closeable stream)
    {
        if (stream == null)
        {
            return;
        }
        try
        {
            stream.close();
        }
        catch (IOException e)
        {
            Logger.error("StreamUtils#close, error=" + e.getMessage());
        }
    }

    /**
     * 入力を終わりまで出力へ書き写す。どちらも閉じない。
     */
    public static void copy(InputStream is, OutputStream os) throws IOException
    {
        // Copies in 8192-byte chunks until read returns -1, then flushes so buffered output
        // reaches its target before the caller closes it.
        byte[] buf = new byte[8192];
        int size;
        while ((size = is.read(buf)) != -1)
        {
            os.write(buf, 0, size);
        }
        os.flush();
    }
}

package jp.qualevel.procguide.util;

import java.io.Closeable;
import java.io.IOException;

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
}

/*
 * Static helper that saves a URL's body to dir/fileName. It opens the connection, rejects any
 * status other than 200, and streams the body through StreamUtils.copy. Streams and the connection
 * are released in finally, whatever happens.
 */
package jp.qualevel.procguide.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * HTTP通信ユーティリティ
 */
public final class CustomHttpClient {

    private CustomHttpClient() {
    }

    /**
     * URLの内容をdir/fileNameに保存します。200以外の応答はIOExceptionです。
     */
    public static void downloadFile(String url, String fileName, String dir) throws IOException, URISyntaxException {
        HttpURLConnection con = (HttpURLConnection) new URI(url).toURL().openConnection();
        InputStream is = null;
        OutputStream os = null;
        try {
            int responseCode = con.getResponseCode();
            // Checked before the file is opened, so a failed request creates no file; e.g. a 404
            // throws "HTTP 404: " followed by the URL.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + responseCode + ": " + url);
            }
            is = new BufferedInputStream(con.getInputStream());
            // An existing file with this name is overwritten.
            os = new BufferedOutputStream(new FileOutputStream(new File(dir, fileName)));
            StreamUtils.copy(is, os);
        } finally {
            StreamUtils.close(is);
            StreamUtils.close(os);
            con.disconnect();
        }
    }
}

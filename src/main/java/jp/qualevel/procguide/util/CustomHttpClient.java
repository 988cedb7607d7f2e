package jp.qualevel.procguide.util;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * HTTP通信ユーティリティ
 */
public final class CustomHttpClient {

    private CustomHttpClient() {
    }

    public static void downloadFile(String url, String fileName, String dir) throws IOException, URISyntaxException {
    }
}

/*
 * Keeps one process-wide static map from key to Bitmap: getImage yields null for unknown keys,
 * setImage overwrites duplicates, and only clearCache, which swaps in an empty map, removes
 * entries.
 */
package jp.qualevel.procguide.model;

import android.graphics.Bitmap;

import java.util.HashMap;

public final class ImageCache {
    private static HashMap<String, Bitmap> _cache = new HashMap<String, Bitmap>();

    public static Bitmap getImage(String key) {
        return _cache.containsKey(key) ? _cache.get(key) : null;
    }

    public static void setImage(String key, Bitmap image) {
        _cache.put(key, image);
    }

    public static void clearCache() {
        _cache = null;
        _cache = new HashMap<String, Bitmap>();
    }
}

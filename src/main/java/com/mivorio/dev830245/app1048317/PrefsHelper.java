package com.mivorio.dev830245.app1048317;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Per-app cache of decoded thumbnails, keyed by asset path.
 */
public class PrefsHelper {
    private static PrefsHelper instance;

    /**
     * Holds at most 64 thumbnails, each counting as one entry. The least recently used are dropped
     * first.
     */
    private final LruCache<String, BitmapDrawable> thumbnails = new LruCache<>(64);

    /**
     * Creates one instance for the process on the first call. Synchronized, so two threads cannot
     * create two instances.
     */
    public static synchronized PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    /**
     * Returns the cached thumbnail, or starts the task that decodes it and returns null.
     */
    public BitmapDrawable getThumbnail(String path, BitmapWorkerTask task) {
        BitmapDrawable cached = thumbnails.get(path);
        if (cached == null) {
            // An AsyncTask can execute only once, so every call needs a fresh task.
            task.execute();
        }
        return cached;
    }

    void putThumbnail(String path, BitmapDrawable thumbnail) {
        // Called from onPostExecute, on the main thread.
        thumbnails.put(path, thumbnail);
    }
}

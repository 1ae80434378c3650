package com.ixverex.nfc.utils.lrucache;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * String cache on disk (the app's cache folder), used for the search histories. Keys must match
 * [a-z0-9_-]{1,120}, as the app's keys do.
 */
public class DiskLruCacheHelper {
    private final DiskLruCache cache;

    public DiskLruCacheHelper(Context context) throws IOException {
        cache = DiskLruCache.open(new File(context.getCacheDir(), "lrucache"), 1, 1, 1024 * 1024);
    }

    public void put(String key, String value) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        editor.set(0, value);
        editor.commit();
        cache.flush();
    }

    /**
     * Null when the key is absent or cannot be read.
     */
    public String getAsString(String key) {
        try {
            DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot == null) {
                return null;
            }
            try {
                return snapshot.getString(0);
            } finally {
                snapshot.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public void close() {
        try {
            cache.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

package com.mivorio.dev830245.app1048317;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adds pictures that the app copied into the public Pictures folder to the media store.
 */
final class MediaStoreHelper {
    /** Returns the new row's URI, or null when the row could not be filled. */
    static Uri insertImage(ContentResolver resolver, File photo) {
        ContentValues values = new ContentValues();
        // Before Android 10 the row only points at the copy already on disk, and no bytes are
        // written.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // From Android 10 the media store refuses a given path and names the row's file itself, so
        // the copy's bytes are written into that file.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, photo.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + File.separator + photo.getParentFile().getName());
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Both streams close on every path. A failed copy returns null rather than the row's URI.
        try (InputStream in = new FileInputStream(photo); OutputStream out = resolver.openOutputStream(uri)) {
            FileUtils.copy(in, out);
            return uri;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Read-only content provider that serves files from the app's assets, taking the asset path from
 * the URI path. Both open methods map the URI to an asset path and open it with
 * AssetManager.openFd. A missing path or an IOException becomes a FileNotFoundException with a
 * localized message. query returns a one-row cursor of name, optional size, MIME type and data.
 * Every type is reported as image/jpeg, and insert, delete and update change nothing.
 */
package com.mivorio.dev830245.app1048317;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

  private AssetManager assetManager;

  @Override
  public boolean onCreate() {
    // The asset manager set here is shared by every open and query call.
    assetManager = getContext().getAssets();
    return true;
  }

  @Override
  public String getType(Uri uri) {
    return "image/jpeg";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
    String path = assetPath(uri);
    if (path == null) {
      throw new FileNotFoundException(buildOpenError(uri));
    }

    try {
      // openFd needs an asset stored uncompressed in the package; a compressed one throws
      // IOException and is reported as not found.
      return assetManager.openFd(path);
    } catch (IOException e) {
      throw new FileNotFoundException(buildOpenError(uri));
    }
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) {
    // Returns null; the asset methods above do not call it.
    return null;
  }

  @Override
  public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
    // This is the same lookup as openAssetFile; the MIME filter and options are not consulted.
    String path = assetPath(uri);
    if (path == null) {
      throw new FileNotFoundException(buildOpenError(uri));
    }

    try {
      return assetManager.openFd(path);
    } catch (IOException e) {
      throw new FileNotFoundException(buildOpenError(uri));
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // Size stays 0 when the path is empty or the asset cannot be opened, and the SIZE column is
    // then left out of the cursor.
    long size = 0;
    String path = assetPath(uri);
    if (path != null) {
      try {
        AssetFileDescriptor afd = assetManager.openFd(path);
        if (afd != null) {
          size = afd.getLength();
          try {
            afd.close();
          } catch (IOException ignored) {
          }
        }
      } catch (IOException ignored) {
      }
    }

    MatrixCursor cursor = new MatrixCursor(
        size == 0 ? new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}
            : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA});

    // Name and data both hold the URI's last path segment, so a path ending in /img/a.jpg gives
    // a.jpg for both.
    cursor.addRow(size == 0 ?
        new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()} :
        new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});

    return cursor;
  }

  // Drops the leading slash, because asset paths are relative. A URI with no path gives null,
  // which is reported as not found.
  private static String assetPath(Uri uri) {
    return TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
  }

  private static String buildOpenError(Uri uri) {
    // The message is formatted from the application context, with the URI filled in.
    Context ctx = MivorioApplication.getAppContext();
    return ctx.getString(R.string.unable_to_open_file, uri);
  }
}

/*
 * Robolectric checks of sharing. From the gallery's context menu a photo is sent as a content URI
 * of the FileAssetProvider authority that names the asset path, and the test reads it back through
 * the content resolver with its type, display name and size; an unknown asset fails with a
 * FileNotFoundException whose message is unable_to_open_file formatted with the URI. From the
 * photo screen's menu a copy is sent through the app's provider with a read grant, and nothing is
 * started when the copy cannot be written.
 */
package com.mivorio.dev830245.app1048317;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    private byte[] read(Uri uri) throws Exception {
        try (InputStream in = resolver.openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void galleryShareServesPhotoThroughAssetProvider() throws Exception {
        Gallery221538 gallery = Robolectric.buildActivity(Gallery221538.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Screens.contextItem builds the menu as a long-press would, so the item passed here is
        // the real share entry for position 1.
        gallery.onContextItemSelected(Screens.contextItem(grid.getChildAt(1), R.string.photo_context_menu_share));

        Intent send = Screens.chosen(shadowOf(gallery).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev830245.app1048317.provider.FileAssetProvider/"
                + Screens.PHOTO_DIR + "photo_2.jpg", stream.toString());
        // photoBytes counts from 0, so index 1 reads photo_2.jpg, matching position 1 in the grid.
        byte[] photo = Screens.photoBytes(1);
        assertArrayEquals(photo, read(stream));
        assertEquals("image/jpeg", resolver.getType(stream));
        try (Cursor row = resolver.query(stream, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("photo_2.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // SIZE must equal the asset's full byte count.
            assertEquals(photo.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void unknownAssetFailsWithMessage() {
        Uri missing = Uri.parse("content://com.mivorio.dev830245.app1048317.provider.FileAssetProvider/"
                + Screens.PHOTO_DIR + "missing.jpg");
        FileNotFoundException failure = assertThrows(FileNotFoundException.class, () -> read(missing));
        assertEquals(app.getString(R.string.unable_to_open_file, missing), failure.getMessage());
    }

    @Test
    public void photoScreenShareSendsCopyThroughFileProvider() throws Exception {
        Gallery221538_Content screen = PhotoScreenTest.open(2).get();
        assertNotNull(shadowOf(screen).getOptionsMenu().findItem(R.id.share).getIcon());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.share));

        Intent send = Screens.chosen(shadowOf(screen).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The receiving app can read the provider's URI only through this grant.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev830245.app1048317.provider", stream.getAuthority());
        assertArrayEquals(Screens.photoBytes(2), read(stream));
    }

    @Test
    public void photoScreenShareStartsNothingWhenCopyFails() throws Exception {
        Gallery221538_Content screen = PhotoScreenTest.open(2).get();
        File files = screen.getFilesDir();
        // Replacing the empty files directory with a plain file makes any write under it fail;
        // delete only succeeds on an empty directory.
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.share));
        // A failed copy starts neither the chooser nor anything else.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}

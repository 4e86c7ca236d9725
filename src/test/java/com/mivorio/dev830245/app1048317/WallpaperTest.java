/*
 * Robolectric checks of setting a photo as wallpaper from the gallery's context menu and the photo
 * screen's menu and context menu. With storage granted, a pick copies the asset into the public
 * Pictures folder's Dog Live Wallpaper directory, adds the copy to the media store and starts a
 * chooser around an ATTACH_DATA intent for it; chosenCopy follows that intent back to the file.
 * Without storage, request code 2 is asked for, optionally after an explanation dialog, and only a
 * grant leads to the copy. When no app takes the chooser, SET_WALLPAPER is asked for under another
 * code and then the wallpaper is set directly, with one toast.
 */
package com.mivorio.dev830245.app1048317;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    private static View thumbnail(Gallery221538 gallery, int position) {
        return ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position);
    }

    private static void pickWallpaper(Gallery221538 gallery, int position) {
        gallery.onContextItemSelected(Screens.contextItem(thumbnail(gallery, position), R.string.photo_context_menu_wallpaper));
    }

    /** The next chooser started, passing over the permission requests started meanwhile. */
    private static Intent nextChooser(Activity activity) {
        Intent started;
        // Permission requests are recorded as started activities too, so each non-chooser intent
        // is taken off the queue and skipped; null means the queue ran empty.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CHOOSER.equals(started.getAction())) return started;
        }
        return null;
    }

    /** The copy that the started "Set as" chooser offers through the media store. */
    private File chosenCopy(Activity activity) {
        Intent attach = Screens.chosen(nextChooser(activity));
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertTrue((attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri media = attach.getData();
        // The data must be a row under the external images table, not a file or provider URI.
        assertTrue(media.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        // The media row's DATA column holds the copy's file path, which the callers compare byte
        // for byte with the asset.
        try (Cursor row = app.getContentResolver().query(media, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(row.moveToFirst());
            return new File(row.getString(0));
        }
    }

    @Test
    public void galleryCopiesPickedPhotoAndOffersItToSetAs() throws Exception {
        // Granted up front, so the pick copies at once with no request.
        shadowOf(app).grantPermissions(STORAGE);
        Gallery221538 gallery = Robolectric.buildActivity(Gallery221538.class).setup().get();

        pickWallpaper(gallery, 2);
        assertArrayEquals(Screens.photoBytes(2), Files.readAllBytes(chosenCopy(gallery).toPath()));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Dog Live Wallpaper");
        // The first copy is named wallpaper.jpg inside that folder.
        assertArrayEquals(Screens.photoBytes(2), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));

        pickWallpaper(gallery, 2);
        assertArrayEquals(Screens.photoBytes(2), Files.readAllBytes(chosenCopy(gallery).toPath()));
        // Picking again keeps the first copy and writes wallpaper1.jpg beside it.
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void photoScreenMenuSetsCurrentPhoto() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Gallery221538_Content screen = PhotoScreenTest.open(1).get();

        assertTrue(shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper));
        assertArrayEquals(Screens.photoBytes(1), Files.readAllBytes(chosenCopy(screen).toPath()));

        // The same from a long-press on the photo.
        View photo = PhotoScreenTest.page(screen, 1).findViewById(R.id.photo);
        // Called directly with the item a long-press would build for the photo view.
        screen.onContextItemSelected(Screens.contextItem(photo, R.string.photo_context_menu_wallpaper));
        assertArrayEquals(Screens.photoBytes(1), Files.readAllBytes(chosenCopy(screen).toPath()));
    }

    @Test
    public void storagePermissionIsAskedAndItsAnswerDecides() throws Exception {
        Gallery221538 gallery = Robolectric.buildActivity(Gallery221538.class).setup().get();
        pickWallpaper(gallery, 3);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // Code 2 is the storage request; PermissionHelper keeps 3 for the wallpaper request so
        // their answers are told apart.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        // Nothing is copied or offered until the request is answered.
        assertNull(nextChooser(gallery));

        gallery.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial starts no chooser.
        assertNull(nextChooser(gallery));

        // The grant is recorded on the app before the answer arrives, so the permission state and
        // the result agree.
        shadowOf(app).grantPermissions(STORAGE);
        gallery.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(Screens.photoBytes(3), Files.readAllBytes(chosenCopy(gallery).toPath()));
    }

    @Test
    public void explanationDialogAsksOnlyOnOk() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Gallery221538_Content screen = PhotoScreenTest.open(0).get();

        shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        // setShouldShowRequestPermissionRationale made the screen show this explanation instead of
        // asking at once.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        // Dismissing with the negative button requests nothing.
        assertNull(shadowOf(screen).getLastRequestedPermission());

        shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // Only the positive button goes on to request storage under code 2.
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutSetAsAppWallpaperIsSetDirectlyAndToastedOnce() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // With checkActivities on, starting an intent that resolves to no activity throws, which
        // is how the missing chooser target shows up to the screen.
        shadowOf(app).checkActivities(true);
        // Only the permission dialog can be started: no app takes the "Set as" chooser.
        Intent askPermission = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS).setPackage("org.robolectric.permissioncontroller");
        ResolveInfo dialog = new ResolveInfo();
        dialog.activityInfo = new ActivityInfo();
        dialog.activityInfo.packageName = askPermission.getPackage();
        dialog.activityInfo.name = "RequestPermissions";
        // Registers the permission dialog's intent so requestPermissions can still start it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(askPermission, dialog);
        Gallery221538 gallery = Robolectric.buildActivity(Gallery221538.class).setup().get();
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);

        app.sendBroadcast(changed);
        Screens.idle();
        // A change broadcast before the app has set any wallpaper shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        // Without the wallpaper permission it is asked for, under a code that starts no new copy.
        pickWallpaper(gallery, 1);
        assertEquals(Manifest.permission.SET_WALLPAPER, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER);
        pickWallpaper(gallery, 1);
        // With SET_WALLPAPER granted the pick sets the system wallpaper bitmap itself.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(changed);
        app.sendBroadcast(changed);
        Screens.idle();
        // Two change broadcasts after one direct set yield a single toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}

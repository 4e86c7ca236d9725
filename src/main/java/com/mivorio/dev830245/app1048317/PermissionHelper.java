package com.mivorio.dev830245.app1048317;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions for setting the wallpaper.
 */
public final class PermissionHelper {
    /** Differs from the storage request's code 2, so that answering it starts no new copy. */
    static final int WALLPAPER_PERMISSION_REQUEST = 3;

    /** True where permissions are granted at run time (SDK 23 and newer). */
    public static boolean prefersChooser() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * When no app takes the "Set as" chooser: true while the wallpaper permission still has to be
     * asked for, false when the wallpaper can be set directly.
     */
    public static boolean shouldHandleMissingActivity() {
        // Below SDK 23 this is always false, so the wallpaper is set directly.
        return prefersChooser() && ContextCompat.checkSelfPermission(MivorioApplication.getAppContext(),
                Manifest.permission.SET_WALLPAPER) != PackageManager.PERMISSION_GRANTED;
    }

    public static void handleMissingActivity(Activity activity) {
        // The answer arrives in the activity's onRequestPermissionsResult under code 3.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SET_WALLPAPER},
                WALLPAPER_PERMISSION_REQUEST);
    }
}

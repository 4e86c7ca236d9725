package com.mivorio.dev830245.app1048317;

import android.app.WallpaperManager;

/**
 * What this device allows.
 */
public final class DeviceInfo {
    /** True when this device does not let apps set the wallpaper. */
    public static boolean blocksWallpaper() {
        // Reads the context that MivorioApplication stores in its onCreate, so call this only
        // after that has run.
        return !WallpaperManager.getInstance(MivorioApplication.getAppContext()).isSetWallpaperAllowed();
    }
}

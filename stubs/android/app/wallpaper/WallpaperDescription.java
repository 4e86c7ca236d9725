/* Stand-in for Android 16's WallpaperDescription, which the SDK 35 jar lacks: Robolectric 4.18.1's
 * WallpaperManager shadow names it, so WallpaperManager can't load under SDK 35 without it. It is
 * only named; nothing here creates one. */
package android.app.wallpaper;

public final class WallpaperDescription {
}

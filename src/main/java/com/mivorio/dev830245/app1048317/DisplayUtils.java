package com.mivorio.dev830245.app1048317;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display sizes that grid column counts are measured against.
 */
public final class DisplayUtils {
    /** The width a column count is meant for: the display's shorter side. */
    public static int getReferenceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The shorter side does not change on rotation: 1080x1920 and 1920x1080 both give 1080.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** True when the current width differs from the reference width, as in landscape. */
    public static boolean shouldAdjustColumns(Context context) {
        // In portrait the width is the shorter side, so this is false there.
        return context.getResources().getDisplayMetrics().widthPixels != getReferenceWidth(context);
    }
}

package com.mivorio.dev830245.app1048317;

import android.content.Context;
import android.view.View;

/**
 * Hands out an id for an index screen, unique in this process.
 */
public final class IndexIdProvider {
    public static int get(Context context) {
        // Each call returns a new id, distinct from all earlier generated ids in this process.
        return View.generateViewId();
    }
}

/* Stand-in for the ad network's loader: it loads and shows no ad, so the container stays empty. */
package com.mivorio.dev830245.app1048317;

import android.app.Activity;
import android.widget.LinearLayout;

import com.mivorio.dev830245.app1048317.ads.AdPlacement;

public final class AdLoader {

    public static void load(Activity activity, LinearLayout container) {
    }

    public static void load(Activity activity, LinearLayout container, AdPlacement placement) {
    }
}

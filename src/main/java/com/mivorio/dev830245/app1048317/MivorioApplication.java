package com.mivorio.dev830245.app1048317;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application; keeps its context for code that has none of its own.
 */
public class MivorioApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is the application context, so the static field keeps no activity alive. The field
        // is null until this line runs.
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}

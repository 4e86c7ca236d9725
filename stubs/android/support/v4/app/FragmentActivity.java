/* Stand-in for the Android support library's FragmentActivity, which the registries here do not
 * serve: a framework Activity whose fragments the framework's FragmentManager keeps. */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}

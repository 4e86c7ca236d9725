/* Stand-in for the Android support library's FragmentManager, which the registries here do not
 * serve: it carries the activity's framework FragmentManager to the pager adapter. */
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}

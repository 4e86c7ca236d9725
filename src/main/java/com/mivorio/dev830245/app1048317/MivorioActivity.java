package com.mivorio.dev830245.app1048317;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the detail style, sets the subclass's content view and
 * offers Up to the parent screen when one can be reached.
 */
public abstract class MivorioActivity extends FragmentActivity {

    /**
     * Finds the parent screen among the class names an activity gives.
     */
    public static class ParentChecker {

        /** True when the activity names a loadable parent class other than its own. */
        public boolean isReachable(MivorioActivity activity, String style) {
            // Reachable exactly when parentClass finds a class.
            return parentClass(activity) != null;
        }

        /**
         * The first name that loads and is not the activity's own class wins, so the array's order
         * sets priority. Returns null when no name qualifies.
         */
        static Class<?> parentClass(MivorioActivity activity) {
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    Class<?> parent = Class.forName(name);
                    // Skipping the activity's own class keeps a screen from naming itself as its
                    // parent.
                    if (parent != activity.getClass()) return parent;
                } catch (ClassNotFoundException ex) {
                    // not part of this build; try the next one
                }
            }
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate and before the content view is inflated, so
        // the inflated views see its attributes.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        // The action bar is read only after the content view is set, once the window's decor
        // exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null && isParentReachable()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            Intent up = new Intent(this, ParentChecker.parentClass(this));
            // CLEAR_TOP returns to an existing parent instance instead of stacking a new one. This
            // screen then finishes.
            up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(up);
            finish();
            return true;
        }
        // Other items, and Home when no parent is reachable, get the default handling.
        return super.onOptionsItemSelected(item);
    }

    protected int getDetailOverridesResId() {
        // The app has no background image.
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    public void onDelayedAdLoad() {
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract void setContentView();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();
}

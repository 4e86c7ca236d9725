/* Stand-in for the Android support library's LinearLayoutManager, which the registries here do
 * not serve: the RecyclerView stand-in lays its items out one per row. */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}

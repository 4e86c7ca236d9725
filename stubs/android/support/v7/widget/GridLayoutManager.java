/* Stand-in for the Android support library's GridLayoutManager, which the registries here do not
 * serve: the RecyclerView stand-in lays its items out in rows of the span count. */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        if (recyclerView != null) recyclerView.requestLayout();
    }

    @Override
    public int getSpanCount() {
        return spanCount;
    }
}

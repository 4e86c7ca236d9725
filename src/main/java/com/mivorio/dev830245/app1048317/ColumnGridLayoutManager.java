/*
 * Grid layout manager that widens its column count to fit the attached RecyclerView's width. The
 * count given to the constructor is kept as the base. On attach, a weak reference to the view is
 * stored, and a count is computed from the base and set. If the view has no width yet, a one-shot
 * global layout listener does this after layout. Detaching clears the reference, so later
 * computations return the base.
 */
package com.mivorio.dev830245.app1048317;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public SpanCountUpdater(final RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            // The listener removes itself before it applies the count, so it runs for one layout
            // only; below Jelly Bean the deprecated removal call is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager)recyclerView.getLayoutManager())
                    .setSpanCount(computeSpanCount(spanCount));
        }
    }

    /**
     * Weak, so the manager does not keep a detached view alive; it is empty until attach.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    // The given count, kept apart so later recomputations start from it and not from a count that
    // was already widened.
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.spanCount = spanCount;
    }

    protected final int computeSpanCount(int spanCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return spanCount;
        }

        // Zero width means layout has not happened yet; each such call adds one listener and
        // returns the base for now.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return spanCount;
        }

        int newSpanCount;

        Context context = recyclerView.getContext();
        if (DisplayUtils.shouldAdjustColumns(context)) {
            int recyclerWidth = recyclerView.getWidth();
            // The target column width is the reference width divided by the base count.
            int referenceSize = DisplayUtils.getReferenceWidth(context) / spanCount;
            newSpanCount = spanCount;
            int prevDiff = Integer.MAX_VALUE;
            int prevDiffOfNewCount = Integer.MAX_VALUE;
            // try up to 9 extra columns, stopping once the column width starts moving away from the reference
            for (int i = 0; i < 9; ++i) {
                int tmpSpanCount = spanCount + i;
                // Example: reference 1000 and base 2 give 500; in a 1600 px view, 2 columns differ
                // by 300 and 3 by 33, which is kept. 4 columns differ by 100, more than the last
                // difference, so the loop stops at 3.
                int diff = Math.abs((recyclerWidth / tmpSpanCount) - referenceSize);
                if (diff < prevDiffOfNewCount) {
                    newSpanCount = tmpSpanCount;
                    prevDiffOfNewCount = diff;
                } else if (diff > prevDiff) {
                    break;
                }

                prevDiff = diff;
            }
        } else {
            newSpanCount = spanCount;
        }

        return newSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<>(view);
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }
}

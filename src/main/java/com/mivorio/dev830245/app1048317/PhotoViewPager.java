package com.mivorio.dev830245.app1048317;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screen's pager; remembers the item it was last moved to until the screen takes it as
 * selected.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Null once the screen has taken the move as selected.
     */
    Integer pendingItem;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Set before super runs, because super may already report the page change.
        pendingItem = item;
        super.setCurrentItem(item, smoothScroll);
    }
}

/*
 * Robolectric tests that pin down the measured sizes and span counts of the app's custom widgets.
 * A helper builds an AspectRatioImageView from an attribute set whose parentId names an ancestor's
 * id, and tests read its size after a measure pass with a 400 px exact width and a 1000 px at-most
 * height. Grid tests attach a ColumnGridLayoutManager given 4 spans to a RecyclerView in a set-up
 * activity, then read its span count in portrait, in landscape and after reattaching. The last
 * test runs the gallery screen to destruction and checks its grid's adapter.
 */
package com.mivorio.dev830245.app1048317;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /** A 200x100 picture in an AspectRatioImageView with those attributes, inside a 300x300 ancestor. */
    private static AspectRatioImageView measured(String mode, String widthRatio, String heightRatio) {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The parentId value must match the id given to the ancestor below, so the view can find
        // the ancestor whose size sets its cap.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectMode, mode)
                .addAttribute(R.attr.parentId, "@+id/pager")
                .addAttribute(R.attr.widthRatio, widthRatio)
                .addAttribute(R.attr.heightRatio, heightRatio)
                .build();
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
        view.setImageDrawable(new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        FrameLayout ancestor = new FrameLayout(activity);
        ancestor.setId(R.id.pager);
        ancestor.addView(view);
        // The ancestor is never measured or laid out here, so these layout params are the only
        // place its 300x300 size is given.
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(300, 300));
        // The height limit of 1000 is far above any expected result, so the heights asserted come
        // from the picture's 2:1 shape and the caps.
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        return view;
    }

    @Test
    public void aspectRatioImageViewFollowsDrawableWithinAncestorCap() {
        // Width mode: the height follows the width (1 keeps the cap off).
        assertEquals(200, measured("width", "1", "1").getMeasuredHeight());
        // Width mode under a cap of half the ancestor's 300 px width.
        assertEquals(75, measured("width", "0.5", "1").getMeasuredHeight());
        // Both modes: fits within 300 px and a fifth of the ancestor's height.
        AspectRatioImageView both = measured("width|height", "1", "0.2");
        // The 2:1 picture limited to 300 wide and 0.2 × 300 = 60 high is held by the height: 60
        // high gives 60 × 2 = 120 wide.
        assertEquals(120, both.getMeasuredWidth());
        assertEquals(60, both.getMeasuredHeight());
    }

    @Test
    public void aspectRatioImageViewInWindowWithoutNamedAncestorKeepsSpecLimits() {
        AspectRatioImageView view = measured("width", "0.5", "1");
        View ancestor = (View) view.getParent();
        // Clearing the id leaves no ancestor matching parentId, even once the view sits in a real
        // window.
        ancestor.setId(View.NO_ID);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(ancestor);
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        // With no cap, the exact 400 px width and the 2:1 picture give 400 / 2 = 200.
        assertEquals(200, view.getMeasuredHeight());
    }

    private static ColumnGridLayoutManager attachedGrid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        activity.setContentView(recycler);
        ColumnGridLayoutManager layout = new ColumnGridLayoutManager(activity, 4);
        recycler.setLayoutManager(layout);
        // The span count is read only after this call, once the recycler has its width.
        Screens.idle();
        return layout;
    }

    @Test
    @Config(qualifiers = "land")
    public void columnGridWidensSpanForWiderRecycler() {
        // 470 px wide, reference 320 / 4 = 80 px: 117, 94, 78, 67 px columns for 4 to 7; 78 is nearest.
        ColumnGridLayoutManager layout = attachedGrid();
        assertEquals(6, layout.getSpanCount());
        // Detached and attached again, it starts from the given 4 once more.
        RecyclerView recycler = layout.recyclerViewRef.get();
        ViewGroup parent = (ViewGroup) recycler.getParent();
        parent.removeView(recycler);
        parent.addView(recycler);
        Screens.idle();
        assertEquals(6, layout.getSpanCount());
    }

    @Test
    public void columnGridKeepsGivenSpanWhenNotAdjusting() {
        // Without the landscape qualifier the recycler stays at the given 4 columns.
        assertEquals(4, attachedGrid().getSpanCount());
    }

    @Test
    public void galleryGridDropsAdapterWhenScreenIsDestroyed() {
        ActivityController<Gallery221538> controller = Robolectric.buildActivity(Gallery221538.class).setup();
        RecyclerView grid = controller.get().findViewById(R.id.recycler);
        assertNotNull(grid.getAdapter());
        // Destroying the screen must leave the grid with no adapter.
        controller.pause().stop().destroy();
        assertNull(grid.getAdapter());
    }
}

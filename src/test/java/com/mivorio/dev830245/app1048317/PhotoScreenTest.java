/*
 * Robolectric checks of the photo screen Gallery221538_Content. open() starts it on the position
 * given as the index_position extra, and page() reaches that position's PhotoViewerFragment
 * through the pager adapter's instantiateItem to read its views. The tests cover the opening
 * page's title, caption and Glide-drawn photo, the captions menu item acting on every page and
 * across recreation, moving to another page, and Up leading back to the gallery.
 */
package com.mivorio.dev830245.app1048317;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {

    static ActivityController<Gallery221538_Content> open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery221538_Content.class)
                .putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery221538_Content.class, intent).setup();
    }

    static View page(Gallery221538_Content screen, int position) {
        return ((PhotoViewerFragment) screen.pagerAdapter.instantiateItem(screen.viewPager, position)).getView();
    }

    private static ImageView photo(Gallery221538_Content screen, int position) {
        return page(screen, position).findViewById(R.id.photo);
    }

    private static int captionVisibility(Gallery221538_Content screen, int position) {
        return page(screen, position).findViewById(R.id.caption).getVisibility();
    }

    @Test
    public void opensOnGivenPhotoWithTitleAndCaption() throws Exception {
        Gallery221538_Content screen = open(1).get();
        // Glide loads asynchronously, so the test waits until page 1's image view has a drawable.
        Screens.settle(() -> photo(screen, 1).getDrawable() != null);

        assertEquals("Gallery", screen.getTitle().toString());
        assertEquals(1, screen.viewPager.getCurrentItem());
        // Equal offsets show the pager has scrolled to page 1, not only recorded it as current.
        assertEquals(page(screen, 1).getLeft(), screen.viewPager.getScrollX());
        assertEquals("Green", ((TextView) page(screen, 1).findViewById(R.id.title)).getText().toString());
        assertEquals("A plain green placeholder photo.",
                ((TextView) page(screen, 1).findViewById(R.id.caption)).getText().toString());
        // Drawn by Glide, in the ARGB_8888 format that GlideConfiguration asks for.
        Bitmap drawn = ((GlideBitmapDrawable) photo(screen, 1).getDrawable()).getBitmap();
        assertEquals(Bitmap.Config.ARGB_8888, drawn.getConfig());
    }

    @Test
    public void captionsToggleOnAllPagesAndSurviveRecreation() {
        // The controller is kept so the same activity can be recreated below.
        ActivityController<Gallery221538_Content> controller = open(1);
        Gallery221538_Content screen = controller.get();
        assertEquals(View.VISIBLE, captionVisibility(screen, 1));

        assertTrue(shadowOf(screen).clickMenuItem(R.id.captions));
        assertEquals(View.GONE, captionVisibility(screen, 1));
        // Page 2 is the neighbour the pager keeps built, so hiding applies to pages beyond the
        // shown one.
        assertEquals(View.GONE, captionVisibility(screen, 2));

        Gallery221538_Content recreated = controller.recreate().get();
        // Lets posted work on the main looper run before the recreated pages are read.
        Screens.idle();
        assertEquals(View.GONE, captionVisibility(recreated, 1));
    }

    @Test
    public void movingToAnotherPageShowsItsPhoto() throws Exception {
        Gallery221538_Content screen = open(1).get();
        // PhotoViewPager records 2 in pendingItem before passing the call on.
        screen.viewPager.setCurrentItem(2);
        Screens.settle(() -> photo(screen, 2).getDrawable() != null);

        // Null shows the screen took page 2 as selected and cleared the pending item.
        assertNull(screen.viewPager.pendingItem);
        // The pager scrolls smoothly: let its scroller run out, as drawing frames would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Applies the scroller's finished position to scrollX, which drawing would otherwise do.
        screen.viewPager.computeScroll();
        assertEquals(page(screen, 2).getLeft(), screen.viewPager.getScrollX());
        assertEquals("Blue", ((TextView) page(screen, 2).findViewById(R.id.title)).getText().toString());
        assertNotNull(photo(screen, 2).getDrawable());
    }

    @Test
    public void upLeadsFromPhotoToGalleryWhichHasNoUp() {
        Gallery221538_Content screen = open(0).get();
        // The photo screen names a reachable parent, so MivorioActivity.onCreate turned Up on.
        assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        Intent up = shadowOf(screen).getNextStartedActivity();
        assertEquals(Gallery221538.class.getName(), up.getComponent().getClassName());
        // onOptionsItemSelected starts the parent with FLAG_ACTIVITY_CLEAR_TOP and then finishes
        // this screen.
        assertTrue(screen.isFinishing());

        Gallery221538 gallery = Robolectric.buildActivity(Gallery221538.class).setup().get();
        // MivorioActivity sets this flag only when isParentReachable is true, so the gallery
        // reports false.
        assertEquals(0, gallery.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }
}

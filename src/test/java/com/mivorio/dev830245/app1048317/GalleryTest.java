/*
 * Robolectric checks of the launcher grid: launch() confirms the package's launch intent names
 * Gallery221538 and runs its lifecycle through setup, and each test waits with Screens.settle
 * because thumbnails are decoded by BitmapWorkerTask off the main thread and posted back. The
 * tests cover the four-item grid and a tap opening the photo screen, a rebind served from
 * PrefsHelper's cache, and a task leaving alone a view whose tag names another asset.
 */
package com.mivorio.dev830245.app1048317;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Gallery221538 launch() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Gallery221538.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Gallery221538.class, launch).setup().get();
    }

    private static ImageView thumbnail(RecyclerView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void showsThumbnailGridAndOpensTappedPhoto() throws Exception {
        Gallery221538 gallery = launch();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Waits on position 3 only; the loop below then expects a drawable at all four positions.
        Screens.settle(() -> thumbnail(grid, 3).getDrawable() != null);

        assertEquals("Gallery", gallery.getTitle().toString());
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            BitmapDrawable image = (BitmapDrawable) thumbnail(grid, i).getDrawable();
            // BitmapWorkerTask decodes with no sampling options, so these are the asset's own
            // pixel sizes.
            assertEquals(400, image.getBitmap().getWidth());
            assertEquals(300, image.getBitmap().getHeight());
        }

        grid.getChildAt(2).performClick();
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery221538_Content.class.getName(), opened.getComponent().getClassName());
        // The extra carries the tapped position; -1 only shows up when the extra is missing.
        assertEquals(2, opened.getIntExtra("index_position", -1));
    }

    @Test
    public void secondBindIsServedFromCache() throws Exception {
        RecyclerView grid = launch().findViewById(R.id.recycler);
        ImageView first = thumbnail(grid, 1);
        Screens.settle(() -> first.getDrawable() != null);

        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(grid, 0);
        // By now PrefsHelper holds position 1's drawable, so getThumbnail returns it without
        // executing the task.
        adapter.onBindViewHolder(holder, 1);
        ImageView rebound = holder.itemView.findViewById(R.id.thumbnail);
        // Bound at once, and the tag no longer waits for a task's result.
        assertSame(first.getDrawable(), rebound.getDrawable());
        assertNull(rebound.getTag());
    }

    @Test
    public void taskSkipsViewRecycledForAnotherPath() throws Exception {
        String path = Screens.PHOTO_DIR + "photo_4.jpg";
        ImageView waiting = new ImageView(context);
        waiting.setTag(path);
        ImageView recycled = new ImageView(context);
        recycled.setTag(Screens.PHOTO_DIR + "photo_1.jpg");
        // Both tasks decode the same path, and onPostExecute shows the result only where the
        // view's tag equals that path.
        new BitmapWorkerTask(waiting, path).execute();
        new BitmapWorkerTask(recycled, path).execute();
        Screens.settle(() -> waiting.getDrawable() != null);

        assertNotNull(waiting.getDrawable());
        assertNull(recycled.getDrawable());
    }
}

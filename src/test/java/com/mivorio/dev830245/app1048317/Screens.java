package com.mivorio.dev830245.app1048317;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/** What the tests share: running the main looper, the photos' bytes, menus and choosers. */
final class Screens {
    /**
     * The photos' asset folder, relative to the assets root and ending in a slash.
     */
    static final String PHOTO_DIR = "Gallery221538/gallery_1048317_830245_221538/";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, letting background work finish, until done holds or 3 s pass. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // 300 rounds of 10 ms give the 3 s cap, and the condition is checked before each round.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // One last idle, so results posted by the finished work are delivered, and on a time-out
        // too.
        idle();
    }

    static byte[] photoBytes(int index) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets()
                .open(PHOTO_DIR + "photo_" + (index + 1) + ".jpg")) {
            return in.readAllBytes();
        }
    }

    /** The view's context menu item with that title, as a long-press builds the menu. */
    static MenuItem contextItem(View view, int titleRes) {
        // Built directly, so the view's registered context menu creator fills it as a long-press
        // would.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        String title = view.getContext().getString(titleRes);
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) return menu.getItem(i);
        }
        // Null when no item has that title.
        return null;
    }

    /** The intent a chooser offers. */
    static Intent chosen(Intent chooser) {
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}

package com.mivorio.dev830245.app1048317;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset in the background, caches it, and shows it in the image view if the view
 * still waits for that asset.
 */
public class BitmapWorkerTask extends AsyncTask<Void, Void, BitmapDrawable> {
    /**
     * Weak, so a decode still running does not keep a closed screen's view alive.
     */
    private final WeakReference<ImageView> imageViewRef;
    private final String assetPath;
    private final Resources resources;
    private final PrefsHelper cache;

    public BitmapWorkerTask(ImageView imageView, String assetPath) {
        this.imageViewRef = new WeakReference<>(imageView);
        this.assetPath = assetPath;
        // Resources and cache are taken now, on the calling thread, so the background step never
        // touches the view.
        this.resources = imageView.getResources();
        this.cache = PrefsHelper.getInstance(imageView.getContext());
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        // Runs off the main thread; the stream is closed on every path.
        try (InputStream in = resources.getAssets().open(assetPath)) {
            return new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // A missing or unreadable asset gives null, which onPostExecute skips without caching.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable == null) return;
        // Cached even when the view is gone or has moved on, so the next bind of this path is
        // served at once.
        cache.putThumbnail(assetPath, drawable);
        ImageView imageView = imageViewRef.get();
        // A recycled view may have been bound to another asset meanwhile.
        if (imageView != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}

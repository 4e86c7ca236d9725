package com.mivorio.dev830245.app1048317;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gallery screen that shows bundled asset images as thumbnails and offers opening, sharing and
 * setting an image as wallpaper.
 */
public class Gallery221538 extends MivorioActivity implements ImageIndexListener {
    private final BroadcastReceiver wallpaperReceiver;
    private static boolean shareEnabled = true;
    /**
     * These flags are static so the static ThumbnailHolder can read them when deciding which
     * context menu entries to offer.
     */
    private static boolean wallpaperEnabled = !DeviceInfo.blocksWallpaper();
    private boolean wallpaperPending;

    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();

    private int thumbnailSize;
    private int columnCount;
    private static final int LAYOUT_LIST = 0;
    private static final int LAYOUT_GRID = 1;
    private int layoutMode;
    public Gallery221538() {
        super();
        this.indexId = -1;
        wallpaperPending = false;
        this.wallpaperReceiver = new WallpaperReceiver();
        this.thumbnailSize = 0;
        this.columnCount = 0;
        this.layoutMode = LAYOUT_GRID;
    }

    private Uri copyAssetToPictures(int idx, boolean asWallpaper) {
        // path to the asset
        String sourcePath = assetPath(idx);
        if(sourcePath == "")  return null;

        // wrap the asset path in a URI so we can get filename etc from it
        Uri source = Uri.parse(sourcePath);
        if(source == null)  return null;

        // extension should include dot, eg .txt
        String extension = "";
        String displayName = source.getLastPathSegment();
        String baseName = "image";
        if(asWallpaper) baseName = "wallpaper";

        int lastDot = displayName.lastIndexOf(".");
        extension = displayName.substring(lastDot);
        if(asWallpaper) displayName = "wallpaper";

        if(displayName == null || "".equals(displayName)) {
            displayName = baseName;
            extension = ".jpg";
        }

        File picturesDirectory = null;
        // SDK 8 and newer provide the public Pictures directory. Older builds construct the same
        // path by hand, so both end in the same "Dog Live Wallpaper" subfolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),File.separator + "Dog Live Wallpaper");
        } else {
          picturesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Dog Live Wallpaper");
        }

        // if the dir isn't there, try to create it
        if (!picturesDirectory.exists()) {
          // The mkdirs result is not checked. If creation fails, the copy below throws
          // IOException, which is logged and shown, and the destination URI is still returned.
          picturesDirectory.mkdirs();
        }

        String destBase = picturesDirectory.getAbsolutePath();
        if(destBase != null) {
            String destPath = uniqueFileName(destBase, displayName, extension);

            Uri dest = null;
            File moveTo = null;
            if(destPath != null) {
                dest = Uri.parse(destPath);
                if(dest != null) moveTo = new File(dest.getPath());
            }
            if(moveTo != null) {
                try {
                    // openFd opens the asset by its path inside the APK assets. copyStream closes
                    // both streams itself.
                    copyStream(getResources().getAssets().openFd(sourcePath), moveTo);

                    // force the media DB to refresh to take account of the file we dropped!
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dest));

                } catch (IOException e) {
                    e.printStackTrace();
                    moveTo.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
            // dest is returned even when the copy failed, so callers may receive a URI for a file
            // that does not exist; a partial copy is deleted, so callers find no file.
            return dest;
        }
        return null;
    }

    private static String uniqueFileName(String destinationDir, String fileName, String extension) {
        // check if a file called destinationDir/fileName.extension exists. if it does, try
        // destinationDir/fileName1.extension, destinationDir/fileName2.extension and so on
        // until we find a name that isn't taken

        String fullName = fileName + extension;
        File proposed = new File(destinationDir, fullName);
        int count = 0;

        while(proposed.exists()) {
            // The counter is pre-incremented, so the candidates run image.jpg, image1.jpg,
            // image2.jpg and so on. The loop ends at the first name that does not exist yet, so an
            // existing file is never overwritten.
            fullName = fileName + ++count + extension;
            proposed = new File(destinationDir, fullName);
        }
        return "file://" + destinationDir + File.separator + fullName;
    }

    /**
     * Copies the whole asset to dest in 8 KiB chunks. Errors are logged and rethrown, and the
     * finally block closes both streams whatever happens.
     */
    private static void copyStream(final AssetFileDescriptor assetFileDescriptor, final File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));

            // Transfer bytes from in to out
            byte[] buf = new byte[8*1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is rethrown after logging so the caller can tell the copy failed.
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private String assetPath(int idx) {
        String[] paths = getResources().getStringArray(R.array.Gallery221538_photo_files);
        String fileName = paths[idx];
        if(fileName != "") {
            String assetName = "gallery_1048317_830245_221538/" +  fileName;
            return "Gallery221538/" + assetName;
        }
        else return "";
    }

    private void setAsWallpaper(int idx) {
        if (!wallpaperEnabled) return;

        // Below SDK 9, when no runtime permission is needed, the asset stream is given straight to
        // WallpaperManager without copying it to storage.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.prefersChooser()) {
            // just set the wallpaper directly

            String assetPath = assetPath(idx);
            if(assetPath == "") return;

            try {
                // The flag is raised before setStream so that the WALLPAPER_CHANGED broadcast it
                // triggers is recognised by WallpaperReceiver. It is lowered again on failure so a
                // later unrelated change shows no toast.
                wallpaperPending = true;

                InputStream data = getResources().getAssets().open(assetPath);
                WallpaperManager wm = WallpaperManager.getInstance(this);
                wm.setStream(data);
                data.close();

                getActivityTitleForAnalytics();

            }
            catch(IOException ex) {
                wallpaperPending = false;

                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        else if(wallpaperEnabled) {
            // otherwise, try using the ACTION_ATTACH_DATA intent

            String assetPath = assetPath(idx);
            if(assetPath == "") return;

            File photo = null;
            // wallpaperEnabled is always true on this branch, so the copy is saved under the base
            // name "wallpaper".
            Uri photoUri = copyAssetToPictures(idx, wallpaperEnabled);

            photo = new File(photoUri.getPath());
            Uri photoUriMediaStore = null;

            // assemble an appropriate URI for the photo.
            // if the copy isn't in the media DB yet, we'll create a DB entry for it
            String where = MediaStore.Images.Media.DATA+"=? ";
            String photoFullPath = photo.getAbsolutePath();
            String[] whereArgs = new String[]{photoFullPath};
            // The copied file is looked up in the media store by its absolute path. An existing
            // row is reused; otherwise a new row is inserted, but only if the copy really exists
            // on disk. The chooser needs a content URI from the media store, not a file path.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, where, whereArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                photoUriMediaStore = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
            // asset not yet in database. ensure the source exists, then add it
            else if (photo != null && photo.exists()) {
                photoUriMediaStore = MediaStoreHelper.insertImage(getContentResolver(), photo);
            }
            if (cursor != null) cursor.close();

            // assuming we've arrived at a valid uri, we can view it in the "Set as" activity
            if(photoUriMediaStore != null) {
                Intent viewIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                viewIntent.setDataAndType(photoUriMediaStore, "image/*");
                viewIntent.putExtra("mimeType", "image/*");
                // The grant flags let whichever app the user picks read the media store URI.
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(viewIntent, getString(R.string.set_as_chooser_title));
                // The chooser is started as a new task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(chooser);
                }
                // attempt wallpaper method if possible
                catch(ActivityNotFoundException ex) {
                    // When no app handles ACTION_ATTACH_DATA, the permission is requested if that
                    // is possible. Otherwise the asset is applied directly, as on older devices.
                    if(PermissionHelper.shouldHandleMissingActivity()) PermissionHelper.handleMissingActivity(this);
                    else {
                        // just set the wallpaper directly

                        if(assetPath == "") return;

                        try {
                            wallpaperPending = true;

                            InputStream data = getResources().getAssets().open(assetPath);
                            WallpaperManager wm = WallpaperManager.getInstance(this);
                            wm.setStream(data);
                            data.close();

                            getActivityTitleForAnalytics();

                        }
                        catch(IOException ex2) {
                            wallpaperPending = false;

                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                        catch(NullPointerException ex2) {
                            // silently fail
                        }
                    }
                }
            }
        }
    }


    @Override
    public void openPhoto(int idx) {
        try {
            // The detail activity is loaded by name. If the class is missing, the tap does
            // nothing.
            Class<?> activityClass = Class.forName("com.mivorio.dev830245.app1048317.Gallery221538_Content");
            Intent activityIntent = new Intent(this, activityClass);
            // CLEAR_TOP reuses an existing detail activity instead of stacking another copy.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityIntent.putExtra("index_position", idx);
            ActivityStarter.start(this, activityIntent);
        } catch(ClassNotFoundException ex) {
            // can't find the activity!
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() { return getString(R.string.Gallery221538_activity_title); }

    @Override
    protected String getActivityTypeForAnalytics() { return "Photo Index"; }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean getHandleCustomWindowColor() { return false; }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }
    @Override
    protected boolean isDetailActivity() {
        return false; // photo index is not a detail activity
    }

    @Override
    protected boolean isToolbarEnabled() { return true; }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // register our wallpaper change listener
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy. The pair must stay balanced, or
        // unregisterReceiver throws for a receiver that was never registered.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // -1 marks an id that has not been assigned yet. The field starts at -1 and is filled on
        // the first onCreate.
        if(indexId == -1) {
            indexId = IndexIdProvider.get(this);
        }
        setToolbarTitle(R.string.Gallery221538_activity_title);
        // Get reference to views
        recyclerView = findViewById(R.id.recycler);
        if(recyclerView != null)
        {
            // calculate thumbnail size and column count to fill the screen
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Thumbnails start at a third of the shorter screen side. The column count is then
            // rounded up so the columns cover the full width, and the size is recomputed so the
            // columns fill the width exactly. For example, 1000x1600 gives min(333, 533) = 333;
            // 1000/333 = 3, but 1000/333.0 ≈ 3.003 > 3, so there are 4 columns of 1000/4 = 250 px.
            // At 1080x1920 this gives 360 px, 3 columns, with no rounding needed.
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            columnCount = display.getWidth()/thumbnailSize;
            if(columnCount < (double)display.getWidth()/thumbnailSize) columnCount++;
            thumbnailSize  = display.getWidth() / columnCount;

            // all items have the same size
            recyclerView.setHasFixedSize(true);

            // Any unknown mode falls back to a single-column list.
            switch(layoutMode) {
                case LAYOUT_LIST:   layoutManager = new LinearLayoutManager(this); break;
                case LAYOUT_GRID:   layoutManager = new GridLayoutManager(this, columnCount); break;
                default:            layoutManager = new LinearLayoutManager(this); break;

            }
            recyclerView.setLayoutManager(layoutManager);

            // Create a new Adapter
            adapter = new ThumbnailAdapter(this, thumbnailSize, this);
            if(layoutMode == LAYOUT_GRID) {
                // Spacing is only added in grid mode. A list layout gets none.
                RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(itemDecoration);
            }
            recyclerView.setAdapter(adapter);
        }
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // The answer for the wallpaper permission request. The index saved in pendingItemId is
            // reused here, so the wallpaper is applied to the image the user originally picked.
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // we're getting called back after a menu operation by the user, so it's safe to call this directly from here
                    setAsWallpaper(pendingItemId);
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Binds one thumbnail per entry of the photo_index_files array. Clicks and context menus are
     * forwarded to the listener.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        /**Resource pointer for images to display.*/
        int photoFilesArrayId = R.array.Gallery221538_photo_index_files;
        /**Resources for asset access.*/
        Resources resources;
        /**File names of the images in the gallery's asset folder.*/
        String[] assetPaths;

        /**Layout inflater for this context.*/
        private final LayoutInflater inflater;
        /**Cached thumbnails.*/
        private PrefsHelper thumbnailCache = null;
        /**Size of the thumbnail.*/
        private int thumbnailSize;
        /**Callbacks for clicking on thumbnails etc.*/
        private ImageIndexListener listener;


        /**
         * Initialize the dataset of the Adapter.
         *
         * @param context Context to inflate from and get thumbnail cache from.
         */
        public ThumbnailAdapter(Context context, int thumbnailSize, ImageIndexListener listener) {
            inflater = LayoutInflater.from(context);
            thumbnailCache = PrefsHelper.getInstance(context);

            resources = context.getResources();
            assetPaths = resources.getStringArray(photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Create a new view, which defines the UI of the list item
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);

            return new ThumbnailHolder(view, thumbnailSize, listener);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            // Get element from your dataset at this position and replace the contents of the view
            // with that element
            ThumbnailHolder subject = (ThumbnailHolder)viewHolder;

            if((subject != null) && (subject.thumbnail != null)) {

                // This prefix must stay identical to the one built in assetPath, because the
                // thumbnail cache is keyed by this path.
                String thumbPath = "Gallery221538/gallery_1048317_830245_221538/" + assetPaths[position];
                BitmapWorkerTask bmWorkerTask = new BitmapWorkerTask(subject.thumbnail, thumbPath);
                // The tag records which path this recycled view expects. It is cleared when a
                // cached drawable is applied immediately, so the view is no longer marked as
                // awaiting that image.
                subject.thumbnail.setTag(thumbPath);

                // check for an existing bitmap in the cache
                BitmapDrawable cachedThumb = thumbnailCache.getThumbnail(thumbPath, bmWorkerTask);
                if(cachedThumb != null) {
                    subject.thumbnail.setImageDrawable(cachedThumb);
                    subject.thumbnail.setTag(null);
                }
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return assetPaths.length;
        }


        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            private ImageIndexListener listener;

            // Provide a reference to the views for each data item
            // Complex data items may need more than one view per item, and
            // you provide access to all the views for a data item in a view holder
            ImageView thumbnail = null;


            /**
             * The listener receives clicks. Context menu entries depend on the static feature
             * flags.
             */
            public ThumbnailHolder(View v, int iconSize, ImageIndexListener listener) {
                super(v);
                this.listener = listener; // store listener for callbacks
                v.setOnClickListener(this);

                // context menu only exists if we have either of these features
                if(wallpaperEnabled || shareEnabled) v.setOnCreateContextMenuListener(this);
                thumbnail = v.findViewById(R.id.thumbnail);
                if(thumbnail != null) {
                    // Every thumbnail is a square of the size computed in onCreate, which is why
                    // the recycler can use setHasFixedSize.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
                }
            }

            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // The current adapter position is passed on, so the index stays correct after
                    // items are rebound.
                    int position = getAdapterPosition();
                    listener.openPhoto(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // context menu for an image

                int idx = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                // The adapter position is stored as the item id, so onContextItemSelected can
                // recover which image was pressed.
                if(wallpaperEnabled) menu.add(1, idx, 0, R.string.photo_context_menu_wallpaper);
                if(shareEnabled)     menu.add(3, idx, 0, R.string.photo_context_menu_share);
            }
        }

    }

    int permissionRequestCode;
    private int pendingItemId;
    int indexId = -1;

    private int lastIndex = -1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    ThumbnailAdapter adapter;

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        int idx = item.getItemId();
        // The item id carries the adapter position. -1 is RecyclerView's "no position", so there
        // is no image to act on and the menu is left to the superclass.
        if(idx == -1) return super.onContextItemSelected(item);

        // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share.
        switch(item.getGroupId()) {
            case 1:
                // set as wallpaper action
                if(wallpaperEnabled) {
                    // The request code 2 must match case 2 in onRequestPermissionsResult.
                    // pendingItemId keeps the tapped index, because the permission answer arrives
                    // asynchronously after this method has returned.
                    permissionRequestCode = 2;
                    pendingItemId = idx;

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery221538.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, onClick)
                                    .setNegativeButton(android.R.string.cancel, onClick)
                                    .create()
                                    .show();
                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    }

                    else {
                        setAsWallpaper(idx);
                    }
                }
                break;
            case 2:
                break;
            case 3:
                // share action
                if(shareEnabled) {
                    Intent shareChooser = intentForPhotoShare(idx);
                    if(shareChooser != null) {
                        startActivity(shareChooser);
                        return true;
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }


    protected boolean canShare() {
        return shareEnabled;
    }
    protected Intent intentForPhotoShare(int idx) {
        // Returns null when sharing is disabled or there is no asset path. The caller then shows
        // nothing.
        if(canShare()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            // convert asset name to full file path
            String assetPath = assetPath(idx);
            if(assetPath != "") {
                // The image is shared through the app's file asset provider by its asset path, so
                // nothing is copied to external storage for sharing.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev830245.app1048317.provider.FileAssetProvider/" + assetPath));
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Turns the system's wallpaper-changed broadcast into a success toast, but only while a change
     * started here is pending.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The flag is set only just before this activity hands a stream to WallpaperManager.
            // The success toast therefore appears only for changes made here, and only once per
            // attempt, because the flag is cleared immediately.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}

/*
 * Displays a swipeable pager of photos bundled as app assets, with one fragment per entry in the
 * photo file-name string array and titles and captions taken from parallel arrays at the same
 * index. A single activity-wide captionsVisible flag is pushed into page fragments on scroll, on
 * selection and when the caption menu item is toggled, and it is kept across recreation under the
 * key "CaptionState". Setting a wallpaper runs from the menus through requestWallpaperPermission,
 * and possibly the permission callback, to setWallpaper. setWallpaper copies the asset into public
 * Pictures and hands a MediaStore URI to a "set as" chooser, or streams the asset straight into
 * WallpaperManager. Sharing copies the asset into private storage and sends a FileProviderWrapper
 * URI.
 */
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import com.mivorio.dev830245.app1048317.ads.AdPlacement;

public class Gallery221538_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

  /**
   * Static, so every instance of this screen shares one checker; it is used only by
   * isParentReachable.
   */
  private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
  PhotoPagerAdapter pagerAdapter;
  PhotoViewPager viewPager;
  int selectedPosition = -1;
  /**
   * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
   */
  private boolean useIntentPosition = true;
  /**
   * Evaluated once per instance at construction; it gates the wallpaper menu entries and the whole
   * body of setWallpaper.
   */
  private boolean wallpaperSupported = DeviceInfo.blocksWallpaper() == false;
  private boolean shareEnabled = true;
  private boolean captionsAllowed = true;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
  /**
   * Set to true just before a direct WallpaperManager.setStream call and cleared on IOException or
   * by WallpaperChangeReceiver. The success toast therefore appears only for wallpapers set
   * through that direct path.
   */
  private boolean wallpaperPending = false;
  /**
   * Field initializers run in declaration order, so captionsAllowed already holds its value here;
   * onCreate overwrites this from saved state when there is any.
   */
  private boolean captionsVisible = this.captionsAllowed;
  private PrefsHelper prefsHelper = null;
  /**
   * Holds 2 once requestWallpaperPermission runs; the rationale dialog passes it on, and
   * onRequestPermissionsResult matches the same 2.
   */
  private int permissionRequestCode;

  private Uri saveImageToPictures(int position, boolean asWallpaper) {
    String assetPath = this.getPhotoPath(position);
    File outFile = null;
    if(assetPath != "") {
      Uri assetUri = Uri.parse(assetPath);
      if(assetUri != null) {
        String fileName = assetUri.getLastPathSegment();
        // The extension keeps its dot: a last segment of "pup.jpg" gives ".jpg".
        String extension = fileName.substring(fileName.lastIndexOf("."));
        if(asWallpaper) {
					if (fileName != null && !"".equals(fileName)) {
						extension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					} else {
						extension = ".jpg";
						fileName = "wallpaper";
					}
				} else {
          if(fileName == null || "".equals(fileName)) {
            extension = ".jpg";
            fileName = "image";
          }
        }

        File picturesDir;
        // From API 8 the platform public Pictures directory is used; on older devices the same
        // location is built by hand under the external storage root.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Dog Live Wallpaper");
        } else {
          picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Dog Live Wallpaper");
        }

        // Creates the folder on first save so that uniqueFilePath and FileOutputStream have a
        // directory to work in.
        if(!picturesDir.exists()) {
          picturesDir.mkdirs();
        }

        String savedPath = picturesDir.getAbsolutePath();
        if(savedPath != null) {
          savedPath = uniqueFilePath(savedPath, fileName, extension);
        }

        Uri savedUri;
        if(savedPath != null) {
          savedUri = Uri.parse(savedPath);
          if(savedUri != null) {
            outFile = new File(savedUri.getPath());
          }
        } else {
          savedUri = null;
        }

        // On an IOException the URI is still returned, but the partial copy is deleted and the
        // failure shown. Callers check file.exists() rather than trusting the return value.
        if(outFile != null) {
          try {
            copyStream(this.getResources().getAssets().openFd(assetPath), outFile);
            // Asks the media scanner to index the new file, which lets the MediaStore query in
            // setWallpaper find it.
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedUri));
            return savedUri;
          } catch (IOException e) {
            e.printStackTrace();
            outFile.delete();
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return savedUri;
          }
        }

        return savedUri;
      }
    }

    return null;
  }

  // Appends a counter to the base name until no file with that name exists in the directory.
  private static String uniqueFilePath(String dir, String baseName, String extension) {
    String fileName = baseName + extension;
    File file = new File(dir, fileName);
    int counter = 0;

    while(file.exists()) {
      ++counter;
      fileName = baseName + counter + extension;
      file = new File(dir, fileName);
    }

    return "file://" + dir + File.separator + fileName;
  }

  /**
   * WRITE_EXTERNAL_STORAGE is needed because setWallpaper writes into public Pictures. If the
   * permission is held, the current page goes straight to setWallpaper. Otherwise it is requested,
   * first behind an explanatory dialog when the system says a rationale should be shown, and the
   * answer comes back through onRequestPermissionsResult.
   */
  private void requestWallpaperPermission() {
    this.permissionRequestCode = 2;
    if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        String message = this.getString(R.string.file_save_permission_request);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
          public final void onClick(DialogInterface dialog, int which) {
            // Any button but the positive one dismisses the dialog without asking for the
            // permission.
            if(which != DialogInterface.BUTTON_POSITIVE) {
              return;
            }

            ActivityCompat.requestPermissions(Gallery221538_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery221538_Content.this.permissionRequestCode);
          }
        };
        (new AlertDialog.Builder(this)).setMessage(message)
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, listener).create().show();
      } else {
        // The literal 2 matches permissionRequestCode and the case handled in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
      }
    } else {
      this.setWallpaper(this.viewPager.getCurrentItem());
    }

  }

  /**
   * The bounds check lets callers pass position + 1 beyond the last page. instantiateItem returns
   * the adapter's fragment for that position, building one through getItem when none exists.
   */
  private void updatePageFragment(int position, boolean visible, boolean animate) {
    if(position >= 0 && position < this.pagerAdapter.getCount()) {
      PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, position);
      if(fragment != null) {
        fragment.setCaptionVisible(visible, animate);
      }

    }
  }

  /**
   * Copies the whole asset into target in 8 KB chunks. A read or write IOException is logged and
   * rethrown, so saveImageToPictures can delete the partial file and show the failure.
   */
  private static void copyStream(AssetFileDescriptor descriptor, File target) throws IOException {
		InputStream is = null;
		OutputStream os = null;

		try {
			byte[] buffer = new byte[8192];
			is = new BufferedInputStream(descriptor.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(target));

			int nread = 0;
			// read returns -1 at end of stream; writing only nread bytes keeps a short final chunk
			// from carrying stale buffer data.
			while ((nread = is.read(buffer)) != -1) {
				os.write(buffer, 0, nread);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				// Either stream may still be null if its constructor threw before assignment.
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
  }

  /**
   * Copies the asset into the app's private files directory as "<current millis><ext>" and exposes
   * it through FileProviderWrapper with authority packageName + ".provider". It returns null when
   * sharing is disabled, when the position has no asset, or when any exception occurs during the
   * copy or URI lookup.
   */
  private Intent createShareIntent(int position) {
    if (this.shareEnabled) {
      final Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("image/*");
      String assetPath = getPhotoPath(position);
      String shareFile = "";
      if (assetPath != "") {
        String ext = assetPath.substring(assetPath.lastIndexOf("."));
        shareFile = System.currentTimeMillis() + ext;
        File newFile = new File(getFilesDir(), shareFile);
        try (InputStream ins = getAssets().open(assetPath);
            FileOutputStream targetOut = new FileOutputStream(newFile)) {
          byte[] buf = new byte[1024];
          int ndx;
          // The loop stops when read returns -1 at end of stream; a 0 return also ends it.
          while (((ndx = ins.read(buf, 0, buf.length)) > 0)) {
            targetOut.write(buf, 0, ndx);
          }

          Context appContext = getApplicationContext();
          Uri photoUri = FileProviderWrapper
              .getUriForFile(appContext, getPackageName() + ".provider", newFile);
          // Without the read grant the receiving app could not open the content URI.
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.putExtra(Intent.EXTRA_STREAM, photoUri);
          return intent;
        } catch (Exception e) {
          return null;
        }
      }
    }
    return null;
  }

  /**
   * Wraps the share intent in a chooser titled with share_using; a null from createShareIntent is
   * passed through as null.
   */
  private Intent createShareChooser(int position) {
    if (this.shareEnabled) {
      Intent shareIntent = createShareIntent(position);
      if (shareIntent != null) {
        Intent chooserIntent = Intent.createChooser(shareIntent, getString(
            R.string.share_using));
        return chooserIntent;
      }
    }
    return null;
  }

  /**
   * Maps a page index to an asset path under the fixed gallery folder, or "" for an out-of-range
   * index or an empty entry. It reads the same array as the adapter's getCount, so page indexes
   * and entries line up.
   */
  private String getPhotoPath(int position) {
    String fileName = "";
    Resources res = getResources();
    String assetPath = "";
    String imagePaths[] = res.getStringArray(R.array.Gallery221538_photo_files);
    if ( position >= 0 && position < imagePaths.length) {
      fileName = imagePaths[position];
      if (fileName != "") {
        assetPath = "Gallery221538/gallery_1048317_830245_221538/" + fileName;
      }
    }
    return assetPath;
  }

  /**
   * There are two routes. On API 9+, or when PermissionHelper.prefersChooser is true, it saves a
   * copy to Pictures, resolves a MediaStore content URI and lets the user pick a "set as" app.
   * Otherwise it streams the asset directly into WallpaperManager.
   */
  private void setWallpaper(int position) {
    if (this.wallpaperSupported) {
      // For Android 2.3+
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || PermissionHelper.prefersChooser()) {
				if (this.wallpaperSupported) {
		      final String fullPath = getPhotoPath(position);
		      if (fullPath != "") {
		        // wallpaperSupported is true inside this branch, so the copy is saved under the
		        // "wallpaper" base name.
		        Uri uri = saveImageToPictures(position, this.wallpaperSupported);
		        File file = new File(uri.getPath());
		        final String filePath = file.getAbsolutePath();
		        // Looks up the MediaStore row whose DATA column equals the saved file's path; the
		        // scan broadcast sent after saving may already have created it.
		        Cursor cursor = getContentResolver().query(
		            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		            new String[]{
		                MediaStore.Images.Media._ID},
		          MediaStore.Images.Media.DATA + "=? ",
		          new String[]{
		              filePath}, null);
		        if (cursor != null && cursor.moveToFirst()) {
		          // An existing row gives a content URI ending in its id; for id 42 that is
		          // EXTERNAL_CONTENT_URI followed by "/42".
		          final int id = cursor
		              .getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
		          uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String
		              .valueOf(id));
		        } else if (file.exists()) {
		          // If there is no row yet but the copy exists, the image is inserted through
		          // MediaStoreHelper to obtain a content URI.
		          uri = MediaStoreHelper.insertImage(getContentResolver(), file);
		        } else {
		          uri = null;
		        }
		        if (cursor != null) {
		          cursor.close();
		        }
		        if (uri != null) {
		          Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		          intent.setDataAndType(uri, "image/*");
		          intent.putExtra("mimeType", "image/*");
		          // The grants let the chosen app read and write the content URI. NEW_TASK is
		          // added to the chooser so it starts as its own task.
		          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		          Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
		          chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		          getActivityTitleForAnalytics();
		          try {
		            startActivity(chooserIntent);
		          } catch (ActivityNotFoundException e) {
		            // If no app handles ACTION_ATTACH_DATA, PermissionHelper may take over;
		            // otherwise the code falls back to writing the asset into WallpaperManager
		            // itself.
		            if (PermissionHelper.shouldHandleMissingActivity()) {
		              PermissionHelper.handleMissingActivity(this);
		              return;
		            }
			          try {
			            if (fullPath != "") {
			              try {
			                // Set before setStream so that the ACTION_WALLPAPER_CHANGED broadcast
			                // finds it true and the success toast appears.
			                wallpaperPending = true;
			                InputStream iStream;
			                WallpaperManager manager;
			                iStream = getResources().getAssets().open(fullPath);
			                manager = WallpaperManager.getInstance(this);
			                manager.setStream(iStream);
			                iStream.close();
			                getActivityTitleForAnalytics();
			              } catch (IOException e1) {
			                wallpaperPending = false;
			                Toast.makeText(this,R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			              }
			            }
			          } catch (NullPointerException npe) {
			          }
		          }

		          // The method ends here after the chooser attempt and any fallback. When uri is
		          // null, nothing is started.
		          return;
		        }
		      }
		    }
			} else {
				// On older devices without a preference for the chooser, the asset stream is set
				// as wallpaper directly and no copy is saved.
				String fullPath = getPhotoPath(position);
				if (fullPath != "") {
		      try {
		        wallpaperPending = true;
		        InputStream iStream;
		        WallpaperManager manager;
		        iStream = getResources().getAssets().open(fullPath);
		        manager = WallpaperManager.getInstance(this);
		        manager.setStream(iStream);
		        iStream.close();
		        getActivityTitleForAnalytics();
		      } catch (IOException e) {
		        wallpaperPending = false;
		        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		      }
		    }
			}
		}
  }

  public final void onPageScrollStateChanged(int state) {
  }

  /**
   * During a swipe both the page at position and the following one are on screen, so both get the
   * current caption state without animation; position + 1 past the end is ignored.
   */
  public final void onPageScrolled(int position, float offset, int offsetPixels) {
    this.updatePageFragment(position, this.captionsVisible, false);
    this.updatePageFragment(position + 1, this.captionsVisible, false);
  }

  public final void onPageSelected(int position) {
    // Clears the pager's pendingItem once a page is actually selected.
    this.viewPager.pendingItem = null;
    this.updatePageFragment(position, this.captionsVisible, false);
  }

  protected String getActivityTitleForAnalytics() {
    return this.getString(R.string.Gallery221538_activity_title);
  }

  protected String getActivityTypeForAnalytics() {
    return "Photo";
  }

  /**
   * Swaps the two unpinned detail styles for their pinned counterparts and passes any other style
   * through unchanged.
   */
  protected int getDetailOverridesResId() {
    int resId = super.getDetailOverridesResId();
    if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
      resId = R.style.DetailOverrides_PinnedNoImage;
    }
    return resId;
  }

  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override
  public String[] getParentClassNamesArray() {
    return this.getResources().getStringArray(R.array.activity_000_classes);
  }

  protected boolean isDetailActivity() {
    return true;
  }

  protected boolean isParentReachable() {
    return parentChecker.isReachable(this, "material");
  }

  protected boolean isToolbarEnabled() {
    return true;
  }

  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Dispatches on the group ids set in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2
   * is consumed with no action, and any other group goes to super.
   */
  public boolean onContextItemSelected(MenuItem item) {
    int adapterPosition = this.viewPager.getCurrentItem();
    if (adapterPosition != -1) {
      switch (item.getGroupId()) {
        case 1:
          if (this.wallpaperSupported) {
            requestWallpaperPermission();
          }
          break;
        case 2:
          break;
        case 3:
          if (this.shareEnabled) {
            Intent shareIntent = createShareChooser(adapterPosition);
            if (shareIntent != null) {
              startActivity(shareIntent);
            }
          }
          break;
        default:
          return super.onContextItemSelected(item);
      }
    } else {
      return super.onContextItemSelected(item);
    }

    return true;
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.Gallery221538_activity_title);

    // A saved flag takes precedence over captionsAllowed; if the bundle lacks the key, captions
    // default to visible.
    this.captionsVisible =
         savedInstanceState != null ?
        savedInstanceState.getBoolean("CaptionState", true) : this.captionsAllowed;
    this.prefsHelper = PrefsHelper.getInstance(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
    // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as the
    // activity.
    this.registerReceiver(this.wallpaperReceiver, filter);
    this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
    this.viewPager = this.findViewById(R.id.pager);
    // Converts 16 dp to pixels for the gap between pages; at density 2.0 that is 32 px.
    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());
    this.viewPager.setPageMargin(margin);
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.setOnPageChangeListener(this);
    // A missing extra or a value of -1 leaves the pager on page 0; false jumps to the page without
    // smooth scrolling.
    if (this.useIntentPosition) {
      int initPos = -1;
      Bundle extras = this.getIntent().getExtras();
      if (extras != null) {
        initPos = extras.getInt("index_position", -1);
      }
      if (initPos != -1) {
        this.viewPager.setCurrentItem(initPos, false);
      }
    }

    // The same placement is loaded again from onDelayedAdLoad.
    AdLoader.load(this, this.findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
  }

  /**
   * The group ids 1 and 3 used here are the ones onContextItemSelected switches on.
   */
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (this.wallpaperSupported) {
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (this.shareEnabled) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }

  /**
   * The inflated menu is trimmed by the feature flags. Share is added in code with id R.id.share,
   * which onOptionsItemSelected handles, and is always shown as an action icon.
   */
  public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
    if (menu != null) {
      if (!this.captionsAllowed) {
        menu.removeItem(R.id.captions);
      }
      if (!this.wallpaperSupported) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }
    if (this.shareEnabled) {
      MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
      if (shareItem != null) {
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        shareItem.setIcon(R.drawable.ic_share_black_24dp);
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    AdLoader.load(this, this.findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
  }

  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(this.wallpaperReceiver);
  }

  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.captions:
        // Flips the flag and animates the change on the current page. Every other page is updated
        // without animation through the adapter's weak references, and references that were
        // cleared or collected yield null and are skipped.
        this.captionsVisible = !this.captionsVisible;
        int currentPosition = this.viewPager.getCurrentItem();
        this.updatePageFragment(currentPosition, this.captionsVisible, true);
        for (int p=0; p<this.pagerAdapter.getCount(); p++) {
          Fragment fragment = null;
          WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentRefs.get(p);
          if (fragmentRef != null) {
            fragment = fragmentRef.get();
          }
          PhotoViewerFragment pf = (PhotoViewerFragment) fragment;
	        if (p != currentPosition) {
	          if (pf != null) {
	            pf.setCaptionVisible(this.captionsVisible, false);
	          }
          }
        }
        return true;
      case R.id.set_as_wallpaper:
        this.requestWallpaperPermission();
        return true;
      case R.id.share:
        Intent shareIntent = createShareChooser(this.viewPager.getCurrentItem());
        // createShareChooser returns null when the copy fails; then nothing is started.
        if (shareIntent != null) {
          this.startActivity(shareIntent);
        }
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  protected void onPause() {
    super.onPause();
  }

  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    switch (requestCode) {
      case 2: {
        // Goes ahead only if the first result is a grant; an empty result array, which comes from
        // a cancelled request, does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          setWallpaper(this.viewPager.getCurrentItem());
        }
        break;
      }
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // Uses the same key and default as onCreate.
      this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(savedInstanceState);
  }

  protected void onResume() {
    super.onResume();
  }

  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      // Saved under the "CaptionState" key, which onCreate and onRestoreInstanceState read back.
      outState.putBoolean("CaptionState", this.captionsVisible);
    }
  }

  protected void onStart() {
    super.onStart();
  }

  protected void onStop() {
    super.onStop();
  }

  protected void setContentView() {
    this.setContentView(R.layout.photo_main);
  }

  /**
   * Shows the success toast only while wallpaperPending is set and then clears it, so later
   * wallpaper changes made elsewhere pass silently.
   */
  private final class WallpaperChangeReceiver extends BroadcastReceiver {

    public final void onReceive(Context context, Intent intent) {
      if (Gallery221538_Content.this.wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        Gallery221538_Content.this.wallpaperPending = false;
      }
    }
  }

  /**
   * Builds one PhotoViewerFragment per photo and records weak references by position, so the
   * caption toggle can reach live pages without keeping them from being collected.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    Map<Integer, WeakReference< Fragment > > fragmentRefs = new HashMap<Integer, WeakReference< Fragment > >();

    public PhotoPagerAdapter(FragmentManager manager) {
      super(manager);
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      // The reference is cleared, but its map entry stays; later lookups get null from get().
      WeakReference<Fragment> varRef = fragmentRefs.get(position);
      if ( varRef != null ) {
        varRef.clear();
      }
    }

    public final int getCount() {
      // The page count comes from the file-name array alone; getItem reads titles and captions at
      // the same index, so those arrays must be at least as long.
      return Gallery221538_Content.this.getResources().getStringArray(R.array.Gallery221538_photo_files).length;
    }

    public final Fragment getItem(int position) {
      Fragment fragment = null;
      Resources res = Gallery221538_Content.this.getResources();
      if (res != null) {
        String fileNames[] = res.getStringArray(R.array.Gallery221538_photo_files);
        String titles[] = res.getStringArray(R.array.Gallery221538_photo_titles);
        String captions[] = res.getStringArray(R.array.Gallery221538_photo_captions);
        if (fileNames != null && titles != null && captions != null) {
          // Each new page takes the caption state current when it is built, so pages created after
          // a toggle already match it.
          fragment = PhotoViewerFragment.newInstance("Gallery221538/gallery_1048317_830245_221538/" + fileNames[position], titles[position], captions[position], Gallery221538_Content.this.captionsVisible, Gallery221538_Content.this.prefsHelper);
        }
      }
      return fragment;
    }

    public final Object instantiateItem(ViewGroup container, int position) {
      // super returns the existing fragment or a newly built one, and any earlier reference for
      // this position is replaced with one to it.
      Object item = super.instantiateItem(container, position);
      if (item != null) {
        PhotoViewerFragment pf = (PhotoViewerFragment) item;
        WeakReference<Fragment> varRef = fragmentRefs.get(position);
        if ( varRef != null ) {
          varRef.clear();
        }
        fragmentRefs.put(position, new WeakReference<Fragment>(pf));

      }
      return item;
    }
  }
}

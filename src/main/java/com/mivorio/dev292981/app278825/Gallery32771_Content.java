/*
 * Shows the gallery's bundled asset photos in a swipeable pager, where the file names, titles and
 * captions come from three parallel string arrays. The options and context menus offer
 * set-as-wallpaper, share and caption toggling. A wallpaper request first checks the storage
 * permission. It then copies the asset into a Pictures subfolder, resolves a MediaStore URI and
 * opens an "attach data" chooser, with a direct WallpaperManager write as the fallback. Sharing
 * copies the asset into internal storage and exposes it through a file-provider URI. Caption
 * visibility is one activity-wide flag that is saved across recreation and pushed to the current
 * page and to cached pages.
 */
package com.mivorio.dev292981.app278825;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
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
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery32771_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
    /**
     * Static, so it is shared by all instances; only isParentReachable uses it, to ask whether the
     * "material" feature is on.
     */
    private static MivorioActivity.FeatureChecker helper = new MivorioActivity.FeatureChecker();

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int selectedIndex = -1;
    /**
     * When true, onCreate jumps the pager to the page given by the "index_position" extra.
     */
    private boolean applyIndexExtra = true;
    /**
     * Read once when the activity is constructed; it gates the wallpaper menu items,
     * applyWallpaper and setAsWallpaper.
     */
    private boolean wallpaperEnabled = !IntentLauncher.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Set to true just before a direct WallpaperManager write and cleared if that write fails. The
     * receiver also clears it after its toast, so only a change started here shows the success
     * message.
     */
    private boolean wallpaperPending = false;
    /**
     * Current caption visibility. It starts from captionsEnabled, is flipped by the captions menu
     * item and is saved under "CaptionState".
     */
    private boolean captionState = captionsEnabled;
    /**
     * Assigned in onCreate and handed to every new page fragment, so fragments created before
     * onCreate would get null.
     */
    private ImageCache captionManager = null;

    /**
     * Set to 2 before asking for the permission; onRequestPermissionsResult only acts on code 2.
     */
    private int permissionRequestCode;

    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate. It only shows a toast while
     * wallpaperPending is true, then resets the flag so one change produces one toast.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent ) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Creates one page fragment per entry of the photo-files array. It also keeps a weak reference
     * per position, so the captions toggle can reach live pages without keeping destroyed ones in
     * memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. destroyItem clears the reference but keeps the map entry, so a
         * lookup can return a reference whose get() yields null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            Resources res = getResources();
            if (res != null) {
                // The titles and captions arrays are indexed with the same position as the files
                // array, so they need at least as many entries and the same order.
                String[] photoFiles = res.getStringArray(R.array.Gallery32771_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery32771_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery32771_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // The asset path is the folder prefix plus the file name, the same path that
                    // getPhotoPath builds for this position.
                    return PhotoViewerFragment.newInstance("Gallery32771/gallery_18/" + photoFiles[position], photoTitles[position], photoCaptions[position],
                            captionState, captionManager);
                }
            }
            // Reached only when resources or one of the arrays is unavailable.
            return null;
        }

        @Override
        public final int getCount() {
            // The page count is the length of the files array, read again on each call.
            return getResources().getStringArray(R.array.Gallery32771_photo_files).length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter returns the fragment already held for this position, or
            // calls getItem to create one.
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                // Assumes every page is a PhotoViewerFragment, which getItem guarantees.
                PhotoViewerFragment pvf = (PhotoViewerFragment) fragment;

                // Cache references to fragments
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                // Any older reference for this slot is cleared before it is replaced, so the map
                // never points at a stale fragment.
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(pvf));
            }
            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }
    }

    /**
     * Copies the photo at this position into the public Pictures subfolder under a unique name and
     * returns the file URI of the copy, or null when the position has no photo. The target URI is
     * assigned before the copy starts and is returned even if the copy then fails and the file is
     * deleted.
     */
    private Uri copyImageToPictures(int position, boolean isWallPaper) {
        Uri target = null;
        String selectedImagePath=getPhotoPath(position);

        if(selectedImagePath!="") {
            Uri selectedImage = Uri.parse(selectedImagePath);
            if (selectedImage!=null) {
                String selectedImageFile = selectedImage.getLastPathSegment();
                // For example, an asset named "shell.png" gives the extension ".png".
                String extension=selectedImageFile.substring(selectedImageFile.lastIndexOf("."));
                String fileName;

                // The only caller passes wallpaperEnabled, which is true there, so the copy is
                // named "wallpaper" plus the extension, such as "wallpaper.png", and then numbered
                // by buildUniqueFileUri if that name is taken.
                if (isWallPaper) {
                    if(selectedImageFile!=null && !"".equals(selectedImageFile)) {
                        extension = selectedImageFile.substring(selectedImageFile.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                    else{
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if(selectedImageFile!=null && !"".equals(selectedImageFile)) {
                        fileName = selectedImageFile;
                    }
                    else{
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                File storageDir;

                // From FROYO on, the public Pictures directory comes from the platform API; older
                // builds compose the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.FROYO) {
                    storageDir=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),File.separator+"Zoology invertebrates part I");
                }
                else {
                    storageDir=new File(Environment.getExternalStorageDirectory()+File.separator+"Pictures"+File.separator+"Zoology invertebrates part I");
                }

                // Creates the subfolder and any missing parents on first use.
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }

                String path=storageDir.getAbsolutePath();
                if (path != null) {
                    // Avoids overwriting an earlier copy by choosing the first free numbered name.
                    String uriString = buildUniqueFileUri(path, fileName, extension);
                    target = (uriString != null) ? Uri.parse(uriString) : null;
                }

                // Copy the file if we were able to build a URI (path) for the destination
                File targetFile = target != null ? new File(target.getPath()) : null;
                if (targetFile != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(selectedImagePath), targetFile);
                        // Asks the media scanner to index the new file. If the scan has not
                        // finished when getMediaStoreUri runs, that method inserts the row itself.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, target);
                        sendBroadcast(mediaScanIntent);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        targetFile.delete();
                    }
                }
            }
        }
        return target;
    }

    /**
     * Resolves a content URI for an image file by matching its absolute path in the DATA column. A
     * match is returned as the base images URI plus the row id, so id 42 gives
     * ".../images/media/42". An unindexed file that exists gets a new row inserted, and a missing
     * file gives null. The cursor is closed on every branch.
     */
    private static Uri getMediaStoreUri(Context context, File image) {
        String filePath = image.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.ImageColumns._ID },
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
        } else if (image.exists()) {
            if (cursor != null) cursor.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            if (cursor != null) cursor.close();
            return null;
        }
    }

    /**
     * Builds a file URI in the specified directory for a file name that does not
     * exist yet. If prefix plus suffix is taken, an increasing number is inserted
     * between them until an unused name is found.
     *
     * @param path the directory of the generated file path
     * @param fileNamePrefix the prefix for the file name
     * @param fileNameSuffix the suffix for the file name
     *
     * @return a unique file URI string
     */
    private static String buildUniqueFileUri(String path, String fileNamePrefix, String fileNameSuffix) {
        String fileName = fileNamePrefix + fileNameSuffix;
        File fileObj = new File(path, fileName);
        int currentFileSuffixNum = 0;

        // For example, with prefix "wallpaper" and suffix ".jpg", if "wallpaper.jpg" and
        // "wallpaper1.jpg" exist, the loop stops at "wallpaper2.jpg". Uniqueness is only checked
        // at the time of the call.
        while (fileObj.exists()) {
            ++currentFileSuffixNum;
            fileName = fileNamePrefix + currentFileSuffixNum + fileNameSuffix;
            fileObj = new File(path, fileName);
        }

        return "file://" + path + File.separator + fileName;
    }

    /**
     * Runs the wallpaper flow for the current page right away when write access to external
     * storage is already granted. Otherwise it requests the permission, directly or after a
     * rationale dialog, and onRequestPermissionsResult resumes the flow with request code 2.
     */
    private void checkStoragePermissionAndSet()
    {
        permissionRequestCode=2;

        if (ContextCompat.checkSelfPermission(Gallery32771_Content.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery32771_Content.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String permissionRationale = getString(R.string.file_save_permission_request);
                showPermissionRationale(permissionRationale, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // OK and Cancel share this listener, and only OK triggers the request.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery32771_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(Gallery32771_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        }
        else{
            applyWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * Pushes the caption state to the fragment at this position. Positions outside the page range
     * are ignored, which lets onPageScrolled pass position + 1 on the last page.
     */
    private void refreshPhotoFragment(int position, boolean captionState, boolean forceRefresh) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            // Called outside an adapter update, this returns the existing fragment or creates one,
            // and it also refreshes the weak reference in fragmentRefs.
            PhotoViewerFragment currentFragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
            if (currentFragment != null) {
                currentFragment.setCaptionVisible(captionState, forceRefresh);
            }
        }
    }

    /**
     * Copies an asset into a file in 8 KB chunks. Read and write errors are logged and rethrown so
     * the caller can delete the partial file, and errors while closing the streams are rethrown as
     * well.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File targetFile) throws IOException {
        int currentByte;
        byte[] buffer = new byte[8192];
        BufferedInputStream inStream = null;
        BufferedOutputStream outStream = null;

        try {
            inStream = new BufferedInputStream(asset.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            while ((currentByte = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, currentByte);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }

                if (outStream != null) {
                    outStream.close();
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * OK and Cancel share one listener, which tells them apart by the button id.
     */
    private void showPermissionRationale(String messageStr, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(messageStr).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    /**
     * Copies the asset into the app's internal files directory under a name made of the current
     * time in milliseconds plus the asset's extension. It then returns an ACTION_SEND intent with
     * a read-granted file-provider URI whose authority is the package name plus ".provider". It
     * returns null when sharing is off, when the position has no photo, or when any exception
     * occurs.
     */
    private Intent createShareIntent(int position) {
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String selectedImagePath = getPhotoPath(position);

            if(selectedImagePath!="") {
                String extension=selectedImagePath.substring(selectedImagePath.lastIndexOf("."));
                String strFile= System.currentTimeMillis()+extension;
                File file = new File(getFilesDir(), strFile);

                try {
                    InputStream is = getAssets().open(selectedImagePath);
                    int size = 1024;
                    byte[] buffer = new byte[size];

                    FileOutputStream fos = new FileOutputStream(file);

                    while (true) {
                        int read = is.read(buffer, 0, size);
                        // A non-positive read count ends the copy loop, since -1 marks the end of
                        // the stream.
                        if (read <= 0) break;
                        fos.write(buffer, 0, read);
                    }

                    fos.close();
                    is.close();

                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    return shareIntent;
                }
                catch (Exception ignored) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a chooser titled by share_using; a null share intent gives a null
     * chooser, which callers skip.
     */
    private Intent createShareChooser(int position) {
        Intent shareChooser = null;
        if (shareEnabled) {
            Intent chosen = createShareIntent(position);
            if (chosen != null) {
                shareChooser = Intent.createChooser(chosen, getString(R.string.share_using));
            }
        }

        return shareChooser;
    }

    // Get path to specified photo
    private String getPhotoPath(int position) {
        String path = "";

        String[] photos = getResources().getStringArray(R.array.Gallery32771_photo_files);
        if (position >= 0 && position < photos.length && !photos[position].isEmpty()) {
            path = "Gallery32771/gallery_18/" + photos[position];
        }
        return path;
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    private void applyWallpaper(int position) {

        if (!wallpaperEnabled) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
            setAsWallpaper(position);
        } else {
            // Path to the selected photo
            String selectedImagePath = getPhotoPath(position);

            if (selectedImagePath != "") {
                try {
                    // Set before the write so the ACTION_WALLPAPER_CHANGED broadcast that follows
                    // shows the success toast.
                    wallpaperPending = true;
                    InputStream imageStream = getResources().getAssets().open(selectedImagePath);
                    try {
                        WallpaperManager.getInstance(this).setStream(imageStream);
                    } finally {
                        // The asset stream is closed even when setStream throws.
                        imageStream.close();
                    }

                    String activityTitle = getActivityTitleForAnalytics();

                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    private void setAsWallpaper(int position) {
        if (!wallpaperEnabled) {
            return;
        }

        String selectedImagePath = getPhotoPath(position);

        if (selectedImagePath != "") {
            Uri tempImageFile = copyImageToPictures(position, wallpaperEnabled);

            Uri mediaFileUri = getMediaStoreUri(this, new File(tempImageFile.getPath()));
            if (mediaFileUri != null) {

                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaFileUri, "image/*");
                // Puts the MIME type in a "mimeType" extra in addition to the type set on the
                // data.
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // Needed because the chooser may be started as a separate task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                String activityTitle = getActivityTitleForAnalytics();

                try {
                    startActivity(chooserIntent);
                }
                // Try to fall back to the legacy method of setting the wallpaper if all else fails
                catch(ActivityNotFoundException e){

                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.startFallback(this);
                    }
                    else {
                        try{
                            if (selectedImagePath!="") {
                                try {
                                    // Same direct write as in applyWallpaper, with the same
                                    // pending flag for the success toast.
                                    wallpaperPending = true;
                                    InputStream imageStream = getResources().getAssets().open(selectedImagePath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(imageStream);
                                    } finally {
                                        imageStream.close();
                                    }

                                    getActivityTitleForAnalytics();
                                }
                                catch (IOException e1) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch(NullPointerException ne){
                        }
                    }
                }
            }
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected boolean isToolbarEnabled() {

        return true;
    }

    @Override
    protected boolean isDetailActivity() {

        return true;
    }

    @Override
    protected int getDetailOverridesResId() {
        int defaultResource = super.getDetailOverridesResId();
        // Maps the unpinned detail styles to their pinned counterparts, so the detail toolbar
        // stays pinned; any other style is kept as it is.
        if (defaultResource == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (defaultResource == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        } else {
            return defaultResource;
        }
    }

    @Override
    protected boolean isParentReachable() {

        // The up/parent navigation is reachable only when the "material" feature check passes.
        return helper.isEnabled(this, "material");
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery32771_activity_title);

    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent activity class names come from a resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @SuppressWarnings({"ConstantConditions"})

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery32771_activity_title);

        // A restored instance defaults to showing captions when the key is absent; a fresh start
        // uses captionsEnabled.
        captionState = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        captionManager = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts 16 dp to pixels for the gap between pages; at a density of 2.0 that is 32 px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());

        pager.setPageMargin(margin);

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (applyIndexExtra) {

            int index = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }

            // -1 means no "index_position" extra was given, so the pager stays on its first page.
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        // Content ad layout and ad loader
        View adLayout = findViewById(R.id.contentAdLayout);
        int prefetchCount = AdConfig.Settings.adType;
        AdLoader.load();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            MenuItem item = menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            MenuItem item = menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Captions and wallpaper items are removed when those features are off. Share is added in
        // code with the id R.id.share, which onOptionsItemSelected checks for.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if ((menu != null)) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem shareMenu = menu.add(0, R.id.share, 0, R.string.options_menu_share);

            if (shareMenu != null) {
                shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                if ((shareMenu != null)) {
                    shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareMenu.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // The wallpaper item goes through the permission check before any file is written.
        if (id == R.id.set_as_wallpaper) {
            checkStoragePermissionAndSet();
            return true;
        } else if (id == R.id.share) {
            Intent shareIntent = createShareChooser(pager.getCurrentItem());
            if (shareIntent != null) {
                startActivity(shareIntent);
            }
            return true;
        } else if (id == R.id.captions) {
            // Flips the flag, then force-refreshes the current page. Other cached pages are
            // updated without forcing, and pages already collected through their weak references
            // are skipped.
            captionState = !captionState;
            int currentPosition = pager.getCurrentItem();

            // Ensure current one gets refreshed
            refreshPhotoFragment(currentPosition, captionState, true);
            // Refresh all others in the cache
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = null;
                WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                if (ref != null) {
                    fragment = ref.get();
                }
                PhotoViewerFragment current = (PhotoViewerFragment) fragment;
                if (i != currentPosition && current != null) {
                    current.setCaptionVisible(captionState, false);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = pager.getCurrentItem();

        // No page selected
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1: {
                // Wallpaper option was selected
                if (wallpaperEnabled) {
                    checkStoragePermissionAndSet();
                }
                break;
            }
            // Group 2 is consumed without any action.
            case 2: {
                break;
            }
            case 3: {
                if (shareEnabled) {
                    Intent intent = createShareChooser(position);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;
            }
            default: {
                return super.onContextItemSelected(item);
            }
        }

        return true;
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Content ad layout and ad loader
        View adLayout = findViewById(R.id.contentAdLayout);
        int prefetchCount = AdConfig.Settings.adType;
        AdLoader.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs the registration in onCreate; without it the receiver would stay registered after
        // the activity is gone.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the caption flag, defaulting to true when the key is missing, before the
        // superclass restore runs.
        if (savedInstanceState != null) {
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Saved under the same key that onCreate and onRestoreInstanceState read.
            outState.putBoolean("CaptionState", captionState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Page change callbacks
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe the page being left and the next page are both on screen, so both get the
        // current caption state.
        refreshPhotoFragment(position, captionState, false);
        refreshPhotoFragment(position + 1, captionState, false);
    }

    @Override
    public final void onPageSelected(int position) {
        pager.d = null;
        // Makes sure the newly selected page shows the current caption state.
        refreshPhotoFragment(position, captionState, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only code 2, the storage request, is handled here. Only the first result is checked
        // because a single permission was requested, and a denial does nothing.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pager.getCurrentItem());
                }

                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }
}

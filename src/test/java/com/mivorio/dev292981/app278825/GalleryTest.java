/*
 * Exercises the gallery grid (Gallery32771) and the photo pager (Gallery32771_Content) under
 * Robolectric. Each test reaches a screen through the helpers, waits for Glide to set the images,
 * and then drives menu items or clicks. It checks the intents that result and the bytes those
 * intents point at, comparing them with the asset files under DIR. Before every test, a fake media
 * store is registered so that the wallpaper path can insert files. chosen() and
 * getNextStartedActivity() each consume one started intent, so tests read them in the order the
 * app started them.
 */
package com.mivorio.dev292981.app278825;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Prefix of the URIs the app's asset provider hands out. A shared asset's URI is this prefix
     * plus DIR plus the file name, for example ".../Gallery32771/gallery_18/photo_2.jpg".
     */
    private static final String ASSET_URI = "content://com.mivorio.dev292981.app278825.provider.FileAssetProvider/";
    private static final String DIR = "Gallery32771/gallery_18/";

    /**
     * The media store as it answers an app that targets SDK 28: it takes the file path in _data,
     * which Robolectric's own media provider refuses.
     */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * A path's _ID is its list index plus one, so the first inserted path has id 1, the same
         * id insert() appended to its URI.
         */
        private final List<String> paths = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID});
            if (paths.contains(args[0])) {
                // If the same path was inserted twice, indexOf returns the first one, so the first
                // insert's id is returned.
                cursor.addRow(new Object[] {paths.indexOf(args[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only _data is kept. The returned URI ends in the new list size, so the first insert
            // gives .../1 and the second .../2.
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void installMediaStore() {
        // Registered under MediaStore.AUTHORITY, so the app's media-store calls reach this
        // provider for the whole test.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Opens the grid from the launcher once its thumbnails are shown. */
    private static Activity openGrid() throws Exception {
        // The dashboard click only records the intent. The grid is then built here with that
        // intent so its extras match what the launcher sent.
        Intent intent = DashboardTest.open(DashboardTest.launch(), "Gallery");
        Activity grid = Robolectric.buildActivity(Gallery32771.class, intent).setup().get();
        awaitImages((ViewGroup) grid.findViewById(R.id.recycler), R.id.thumbnail);
        return grid;
    }

    /** Opens the pager, as the grid does, once its pages show their photos. */
    private static Activity openPager(Intent intent) throws Exception {
        Activity pager = Robolectric.buildActivity(Gallery32771_Content.class, intent).setup().get();
        awaitImages((ViewGroup) pager.findViewById(R.id.pager), R.id.photo);
        return pager;
    }

    private static Activity openPager(int index) throws Exception {
        Intent intent = new Intent().setClassName("com.mivorio.dev292981.app278825", Gallery32771_Content.class.getName());
        // "index_position" chooses the page the pager opens on, the same extra the grid's tap
        // sends.
        intent.putExtra("index_position", index);
        return openPager(intent);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in chunks of up to 4096 bytes until read returns -1, then closes the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static byte[] asset(Activity activity, String name) throws IOException {
        return read(activity.getAssets().open(DIR + name));
    }

    /** Glide loads off the main thread: waits for its work, then runs what it posted. */
    private static void awaitImages(ViewGroup parent, int imageId) throws InterruptedException {
        // Fails at once if nothing has been laid out, because then no image would be checked at
        // all.
        assertTrue(parent.getChildCount() > 0);
        for (int child = 0; child < parent.getChildCount(); child++) {
            ImageView view = (ImageView) parent.getChildAt(child).findViewById(imageId);
            // Polls up to 250 times at 20 ms, about 5 seconds for each image. Each round runs
            // whatever Glide posted back to the main looper.
            for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // A view that is still empty after the wait, or that holds another kind of drawable,
            // fails the test.
            assertTrue(view.getDrawable() instanceof BitmapDrawable);
        }
    }

    /** The copy that "set as wallpaper" leaves in the app's Pictures folder. */
    private static byte[] wallpaperCopy() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Reads the file the app wrote under the public Pictures folder, for comparison with the
        // asset's bytes.
        return read(new FileInputStream(new File(pictures, "Zoology invertebrates part I/wallpaper.jpg")));
    }

    private static Intent chosen(Activity activity) {
        // Expects the next started activity to be a chooser and returns the intent it wraps. If
        // nothing was started, chooser is null and this throws.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void gridShowsEveryThumbnailFromTheAssetsAndTapOpensThePager() throws Exception {
        Activity grid = openGrid();
        RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
        // Four assets, all bound as children at once, each decoded to a thumbnail 64 pixels wide.
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals(4, recycler.getChildCount());
        for (int i = 0; i < 4; i++) {
            ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(64, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        }

        // A tap on child 2 must send index_position 2, and the pager must then open on item 2.
        recycler.getChildAt(2).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery32771_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("index_position", -1));
        Activity pager = openPager(intent);
        assertEquals(2, ((PhotoViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
    }

    /**
     * The pager keeps neighbouring pages as children, so the current page is found by its title
     * "Photo n", where n is the current item plus one. For example, item 1 gives "Photo 2".
     */
    private static View currentPage(Activity pagerActivity) {
        PhotoViewPager pager = (PhotoViewPager) pagerActivity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.photoTitle)).getText().toString().equals("Photo " + (pager.getCurrentItem() + 1))) {
                return page;
            }
        }
        throw new AssertionError("current page not shown");
    }

    @Test
    public void pagerShowsTitleCaptionAndPhotoAndTheCaptionsItemTogglesThem() throws Exception {
        Activity activity = openPager(1);
        View page = currentPage(activity);
        assertEquals("The second photo of the gallery.", ((TextView) page.findViewById(R.id.photoCaption)).getText().toString());
        View captions = page.findViewById(R.id.captionLayout);
        assertEquals(View.VISIBLE, captions.getVisibility());
        // Each click on the captions item flips this page's caption layout between VISIBLE and
        // GONE.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, captions.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captions.getVisibility());
    }

    @Test
    public void shareFromTheGridSendsAnAssetUriThatTheProviderOpens() throws Exception {
        Activity grid = openGrid();
        // Item id 1 in group 3 reaches the grid's share branch. The expected URI shows that this
        // share names photo_2.jpg.
        RoboMenuItem share = new RoboMenuItem(1);
        share.setGroupId(3);
        assertTrue(grid.onContextItemSelected(share));
        Intent send = chosen(grid);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ASSET_URI + DIR + "photo_2.jpg", uri.toString());

        ContentResolver resolver = grid.getContentResolver();
        byte[] photo = asset(grid, "photo_2.jpg");
        // The provider must return the asset's exact bytes. Its metadata query must report SIZE as
        // the byte length and DISPLAY_NAME as the file name.
        assertArrayEquals(photo, read(resolver.openInputStream(uri)));
        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        cursor.close();
    }

    @Test
    public void aMissingAssetGivesFileNotFoundWithTheAppsMessage() throws Exception {
        Activity grid = openGrid();
        Uri missing = Uri.parse(ASSET_URI + DIR + "missing.jpg");
        try {
            grid.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The exception's message must equal the app's unable_to_open_file string formatted
            // with the missing URI.
            assertEquals(grid.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void shareFromThePagerSendsACopyThroughTheFileProvider() throws Exception {
        // Page index 3 holds photo_4.jpg: the file number is the index plus one, as index 0 with
        // photo_1.jpg below also shows.
        Activity activity = openPager(3);
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent send = chosen(activity);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev292981.app278825.provider", uri.getAuthority());
        // The receiving app can read the shared copy only through this grant, so the flag must be
        // set.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(asset(activity, "photo_4.jpg"), read(activity.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void shareFromThePagerWhenTheCopyFailsStartsNothing() throws Exception {
        Activity activity = openPager(3);
        File files = activity.getFilesDir();
        // Replaces the files directory with a plain file of the same name, so that copying the
        // photo into it fails.
        assertTrue(files.delete() && files.createNewFile());
        shadowOf(activity).clickMenuItem(R.id.share);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperCopiesThePhotoToPicturesAndSendsTheSetAsChooser() throws Exception {
        Activity activity = openPager(0);
        // The permission is granted up front, so the app sets the wallpaper straight away instead
        // of asking first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        Intent attach = chosen(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertArrayEquals(asset(activity, "photo_1.jpg"), wallpaperCopy());
    }

    @Test
    public void setAsWallpaperWithNoChooserOpensTheWallpaperPicker() throws Exception {
        Activity activity = openPager(0);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes starting an intent that nothing resolves fail, as on a
        // device. Only ACTION_SET_WALLPAPER resolves, to the fake picker registered below, so the
        // app has to fall back to it.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "picker";
        picker.activityInfo.name = "picker.Picker";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void gridWallpaperAsksForStorageThenSetsTheLongPressedPhoto() throws Exception {
        Activity grid = openGrid();
        // Item id 2 in group 1 is the grid's wallpaper entry. Without storage permission, it must
        // first request WRITE_EXTERNAL_STORAGE.
        RoboMenuItem wallpaper = new RoboMenuItem(2);
        wallpaper.setGroupId(1);
        assertTrue(grid.onContextItemSelected(wallpaper));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(grid).getLastRequestedPermission().requestedPermissions[0]);
        // Consumes the intent started alongside the permission request, so chosen() below reads
        // the chooser started after the grant.
        shadowOf(grid).getNextStartedActivity();

        shadowOf(grid.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 2 is passed back as granted, and the photo that was long-pressed,
        // photo_3.jpg, must then be copied and offered.
        grid.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_ATTACH_DATA, chosen(grid).getAction());
        assertArrayEquals(asset(grid, "photo_3.jpg"), wallpaperCopy());
    }
}

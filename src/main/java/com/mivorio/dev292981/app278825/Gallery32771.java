/*
 * Shows a grid of photo thumbnails taken from bundled assets and lets the user open a photo, share
 * it or set it as wallpaper. PhotoAdapter reads file names from a string array, builds asset paths
 * and binds thumbnails through ImageCache into PhotoViewHolder cells, which onCreate sizes from
 * the display. A tap goes through PhotoSelectListener to onPhotoSelected, which opens a detail
 * screen with the position. A long press builds a context menu whose item IDs carry the position,
 * and onContextItemSelected decodes them. Setting a wallpaper checks storage permission first,
 * keeping the position in pendingPosition. It then either copies the asset to Pictures and offers
 * it through a chooser, or streams it to WallpaperManager, where wallpaperPending lets the
 * receiver confirm success.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
 * Acts as its own PhotoSelectListener, so adapter cells report taps back to onPhotoSelected.
 */
public class Gallery32771 extends MivorioActivity implements PhotoSelectListener {


    /**
     * Fixed once when the class loads, in the static block below; the view holder and the menu
     * handlers both read it, so a cell offers a wallpaper entry only when it is true.
     */
    private final static boolean wallpaperAllowed;
    /**
     * Set to true in the static block, so the share entry is always added to the context menu and
     * getShareIntent goes on to check the asset path.
     */
    private final static boolean shareAllowed;
    /**
     * Created in the static block; isParentReachable asks it, with the key "material", whether the
     * parent screen can be opened.
     */
    private static MivorioActivity.FeatureChecker parentChecker = null;

    /**
     * Request code used by both permission request paths and matched in
     * onRequestPermissionsResult; any other code goes to the superclass.
     */
    private static final int FILE_PERMISSION_REQUEST = 2;

    /**
     * Supplies one cell per entry of the thumbnail file array; the activity passes in the cell
     * size and the click listener.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter
    {

        /**
         * Holds one cell's thumbnail and turns clicks and long presses into selection callbacks
         * and context menu entries for its current adapter position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            private PhotoSelectListener listener = null;
            ImageView thumbnail = null;
            public PhotoViewHolder(View view, int thumbWidth, PhotoSelectListener listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // The context menu listener is attached only when at least one entry would be
                // shown, so with both features off a long press has no menu to show.
                if(wallpaperAllowed || shareAllowed) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if(thumbnail != null)
                {
                    // Forces a square thumbnail of thumbWidth on each side, e.g. 320 by 320 pixels
                    // on a 1920-pixel-wide display with six columns.
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbWidth, thumbWidth);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onClick(View v) {
               	if(listener != null) {
                    // The position is read at click time rather than stored, because RecyclerView
                    // reuses the holder for different positions as the list scrolls.
                    int pos = getAdapterPosition();
                    listener.onPhotoSelected(pos);
             	}
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the item ID of each entry, and the group ID names
                // the action: 1 for wallpaper, 3 for share. onContextItemSelected decodes both.
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(wallpaperAllowed) {
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }
                if(shareAllowed) {
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }
        }

        private final LayoutInflater inflater;
        private ImageCache imageLoader = null;

        private int itemSize;
        private PhotoSelectListener itemListener = null;

        /**
         * Thumbnail names come from this array, while getAssetPath reads full-size names from a
         * separate array; both are resolved under the same asset folder and indexed by the same
         * position.
         */
        int photoArrayId = R.array.Gallery32771_photo_index_files;
        Resources resources;
        String[] photoFiles;

        public PhotoAdapter(Context context, int size, PhotoSelectListener listener) {
        	inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);

            resources = context.getResources();
            // Read once here; getItemCount and onBindViewHolder use this copy, so the item count
            // is the array length.
            photoFiles = resources.getStringArray(photoArrayId);

            itemSize = size;
            itemListener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PhotoViewHolder vh = (PhotoViewHolder) holder;

            if (vh != null && vh.thumbnail != null) {
                // Builds the thumbnail's asset path, e.g. entry "a.jpg" becomes
                // "Gallery32771/gallery_18/a.jpg"; the same string serves as the cache key and the
                // view tag.
                final String photoUri = "Gallery32771/gallery_18/" + photoFiles[position];

                ImageRequest request = new ImageRequest(vh.thumbnail, photoUri);
                // The tag is set to the requested path before the cache lookup and cleared only
                // when a drawable comes back at once; a null result leaves the tag set and the
                // image view as it was.
                vh.thumbnail.setTag(photoUri);
           
                BitmapDrawable d = imageLoader.getBitmap(photoUri, request);

                if(d != null) {
                	vh.thumbnail.setImageDrawable(d);
                    vh.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates from the parent's context; every cell gets the same size and listener that
            // the adapter was given.
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View layout = inflater.inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(layout, itemSize, itemListener);
        }
    }
    
	static {
		// Runs once at class load, before any instance exists, so the final flags hold for as long
		// as the class stays loaded.
		parentChecker = new MivorioActivity.FeatureChecker();
		shareAllowed = true;
		// Evaluated only once, as the negation of IntentLauncher.isWallpaperDisabled at load time.
		wallpaperAllowed = !IntentLauncher.isWallpaperDisabled();
	}
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * -1 marks the theme as not yet looked up; onCreate fills it in from ActivityHelper.
     */
    int themeId = -1;

    PhotoAdapter adapter;
    
    private int lastIndex = -1;

    /**
     * Set just before a direct WallpaperManager call and cleared on failure or by the receiver, so
     * the success toast appears only for wallpapers this screen set itself. The chooser path does
     * not set it.
     */
    private boolean wallpaperPending = false;
    
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy.
     */
    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
    	public void onReceive(Context context, Intent intent) {
			// Clearing the flag after the toast gives one confirmation per request, even if more
			// broadcasts follow.
			if(wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();		
				wallpaperPending = false;
			}
		}

    }
    
    // Calculate number of grid columns
    private int itemWidth = 0;
    /**
     * Both sizes are computed in onCreate from the display; the worked example is there.
     */
    private int spanCount = 0;
    
    private static final int MODE_LINEAR_LAYOUT = 0;
    private static final int MODE_GRID_LAYOUT = 1;
    
    /**
     * Nothing in this class changes it, so onCreate takes the grid branch and adds spacing.
     */
    private int layoutMode = MODE_GRID_LAYOUT;

    @Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isEnabled(this, "material");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any other setup so that wallpaper changes during this activity's life
        // are caught; the matching unregister in onDestroy keeps the receiver from outliving the
        // activity.
        registerReceiver(wallpaperReceiver, filter);
        
        // Looks up the theme only when no value was set yet.
        if(themeId == -1) {
        	themeId = ActivityHelper.getThemeId(this);
        }

        setToolbarTitle(R.string.Gallery32771_activity_title);

    	recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if(recyclerView != null) {
        	final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        	final Display display = wm.getDefaultDisplay();
        	
        	// Thumbnail size: a third of the smaller screen dimension
        	itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
        	
        	// Example: on a 1920 by 1080 display, itemWidth starts at min(640, 360) = 360, and
        	// 1920 / 360 gives 5 columns. On 1080 by 1920 it gives 3 columns of 360.
        	spanCount = display.getWidth() / itemWidth;
        	// Compares the integer quotient with the exact one; when the width is not an exact
        	// multiple, as with 1920 / 360 = 5.33, one more column is added, giving 6, so cells
        	// shrink rather than leave a gap.
        	if(spanCount < (((double) display.getWidth()) / itemWidth) ) {
        		spanCount++;
        	}
        	
        	// Recomputes the cell width so the columns span the display, e.g. 1920 / 6 = 320;
        	// integer division can leave up to spanCount - 1 pixels unused.
        	itemWidth = display.getWidth() / spanCount;

            // Declares that the RecyclerView's own size does not change when its items change, so
            // item updates need no relayout of the view itself.
            recyclerView.setHasFixedSize(true);

            // Select the layout manager
            switch(layoutMode) {
                case MODE_LINEAR_LAYOUT:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case MODE_GRID_LAYOUT:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
            	default:
            		// Unknown modes fall back to a single-column list.
            		layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Create adapter
            adapter = new PhotoAdapter(this, itemWidth, this);	

            // Spacing goes only between grid cells; the linear layout gets none.
            if(layoutMode == MODE_GRID_LAYOUT) {
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4f));
            }
            
            // Set the adapter
            recyclerView.setAdapter(adapter);
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.load();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        AdLoader.load();
    }

	/**
	 * Supplies the layout resource in which onCreate looks for the recycler view.
	 */
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	
}



    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    	// Pairs with the registration in onCreate.
    	unregisterReceiver(wallpaperReceiver);    	
    }
    
 
    @Override
  	public boolean onCreateOptionsMenu(Menu menu) {

  		boolean result = super.onCreateOptionsMenu(menu);
  		return result;
  	}

      
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    return super.onOptionsItemSelected(item);
	}

    @Override
    protected boolean isToolbarEnabled() {
    	return true;
    }

  	@Override
  	public void onBackPressed() {
	   super.onBackPressed();

	}

  	
    @Override
    protected boolean isDetailActivity() {
        return false;

    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery32771_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {  
        return "Photo Index";
   }

    /**
     * Copies photo asset to the public pictures directory of the device
     * Existing files with the same name will not be overwritten
     * @param position
     * @return URI of file
     */
    private Uri copyAssetToPictures(final int position, boolean forWallpaper) {
        // The full-size asset path is the source of the copy and, through its last segment, gives
        // the new file's name.
        String assetPath = getAssetPath(position);
        if(assetPath == "") return null;

        Uri assetUri = Uri.parse(assetPath);
        if(assetUri == null) return null;

        // Example: an asset ending in "b.png" gives filename "b.png" and suffix ".png"; for a
        // wallpaper copy the name becomes "wallpaper" with the same suffix.
        String filename = assetUri.getLastPathSegment();
        int pos = filename.lastIndexOf(".");
        String fileSuffix = filename.substring(pos);
        File targetPath = null;

        if(forWallpaper) {
            if (filename != null && !"".equals(filename)) {
                pos = filename.lastIndexOf(".");
                fileSuffix = filename.substring(pos);
            } else {
                fileSuffix = ".jpg";
            }
            // All wallpaper copies share the base name "wallpaper", and uniqueFileUrl adds a
            // counter so earlier copies are kept.
            filename = "wallpaper";
        } else {
            if (filename == null || "".equals(filename)) {
                filename = "image";
                fileSuffix = ".jpg";
            }
        }

        // From FROYO on, the public Pictures directory is requested directly; older versions build
        // the same kind of path from the external storage root. Both put the file in a fixed
        // subfolder.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // Select target directory
            targetPath = new File(android.os.Environment.getExternalStoragePublicDirectory
                    (android.os.Environment.DIRECTORY_PICTURES), File.separator + "Zoology invertebrates part I");
        }
        else
            targetPath = new File(android.os.Environment.getExternalStorageDirectory() + File.separator
                    + android.os.Environment.DIRECTORY_PICTURES + File.separator + "Zoology invertebrates part I");

        // mkdirs also creates any missing parent directories.
        if (!targetPath.exists())
            targetPath.mkdirs();

        String dirUrl = targetPath.getAbsolutePath();
        String fileUrl = null;
        if(dirUrl != null) {
            fileUrl = uniqueFileUrl(dirUrl, filename, fileSuffix);
        }

        Uri imageUri = null;
        File imageFile = null;

        if(fileUrl != null) {
            imageUri = Uri.parse(fileUrl);
            if(imageUri != null)
                imageFile = new File(imageUri.getPath());
        }

        if(imageFile != null) {
            try {
                // openFd gives a descriptor for the asset, and the copy streams from it into the
                // new file.
                AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
                copyAssetToFile(afd, imageFile);
                // Asks the media scanner to index the new file so it joins the device's image
                // collection.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
            } catch (IOException e) {
                e.printStackTrace();
                // Removes a partial copy so that no broken file is left in Pictures.
                imageFile.delete();
            }
        }

        return imageUri;
    }

    /**
     * Maps a file on external storage to a MediaStore image URI. It first looks up a row whose
     * DATA column equals the file's absolute path; if there is none and the file exists, it
     * inserts a row holding just that path.
     */
    private static Uri findMediaUri(Context context, File file) {
        String path = file.getAbsolutePath();

        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String id = null;

        String[] projection = new String[] { MediaStore.MediaColumns._ID };
        Cursor cursor = context.getContentResolver().query(contentUri, projection,
                MediaStore.MediaColumns.DATA + "=? ",
                new String[] { path }, null);
        // Only the first matching row is used; its _ID is appended to the external images content
        // URI, e.g. ID 42 gives that URI followed by /42.
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            int intId = cursor.getInt(columnIndex);
            cursor.close();
            id = String.valueOf(intId);
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }
        // The cursor is closed on both the found and the not-found path.
        if (cursor != null) cursor.close();

        // With no row and no file, null is returned and the caller offers no chooser.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

    /**
     * Tries name plus suffix, then name1, name2 and so on until no file of that name exists, e.g.
     * wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg. The existence check and the later write are
     * separate steps.
     */
    private static String uniqueFileUrl(String directory, String filename, String fileSuffix) {
        String targetFileName = filename + fileSuffix;
        File targetFile = new File(directory, targetFileName);
        int counter = 0;

        while (targetFile.exists()) {
            counter++;
            targetFileName = filename + counter + fileSuffix;
            targetFile = new File(directory, targetFileName);
        }

        return "file://" + directory + File.separator + targetFileName;
    }


    /**
     * Copies in 8192-byte chunks until read returns -1, writing only the len bytes actually read
     * each time. Errors are logged and rethrown so the caller can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File targetFile) throws IOException {
        InputStream in=null;
        OutputStream out=null;

        try {
            byte [] data=new byte[8192];
            int len;
            in=new BufferedInputStream(afd.createInputStream());
            out=new BufferedOutputStream(new FileOutputStream(targetFile));

            while ((len=in.read(data)) != -1) {
                out.write(data,0,len);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                // The input is closed before the buffered output, whose close flushes the
                // remaining bytes to the file.
                if(in != null) in.close();
                if (out != null) out.close();
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Reads the full-size name array on each call; an empty entry yields an empty string, which
     * callers compare against to mean no asset. A position outside the array throws.
     */
    private String getAssetPath(int position) {
        final Resources r = getResources();
        final String[] photoFiles = r.getStringArray(R.array.Gallery32771_photo_files);
        if(!photoFiles[position].isEmpty()) {
            return "Gallery32771/gallery_18/" + photoFiles[position];
        }
        else {
            return "";
        }

    }

    /**
     * Opens the detail screen by class name, with the tapped position under "index_position";
     * CLEAR_TOP clears activities above an existing instance of that screen. If the class cannot
     * be loaded, the exception is ignored and the tap does nothing.
     */
    @Override
	public final void onPhotoSelected(int position) {

        try {
            String className = "com.mivorio.dev292981.app278825.Gallery32771_Content";
            Class<?> itemClass = Class.forName(className);
            Intent intent = new Intent(this, itemClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);

            Navigator.navigate(this, intent);
        }
        catch (ClassNotFoundException e) {}
	}

    /**
     * Remembers which photo the wallpaper request was for while the permission dialog is open;
     * onRequestPermissionsResult reads it.
     */
    private int pendingPosition;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item ID is the adapter position stored by onCreateContextMenu; NO_POSITION goes to
        // the superclass.
        int position = item.getItemId();

        if(position != RecyclerView.NO_POSITION) {
            int groupId = item.getGroupId();

            switch (groupId) {
                case 1:
                    if(wallpaperAllowed) {
                        // Both the code and the position are saved before asking, because the
                        // answer arrives later in onRequestPermissionsResult.
                        permissionRequestCode = FILE_PERMISSION_REQUEST;
                        pendingPosition = position;
                        // Check for runtime permission before setting wallpaper
                        int permissionCheck = ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // When the user has declined before, a dialog explains why storage
                            // access is needed; only its OK button goes on to request it, so
                            // cancel ends the flow.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                String fileRationale = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int choice) {
                                        if (choice == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery32771.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };

                                new AlertDialog.Builder(this)
                                        .setMessage(fileRationale)
                                        .setPositiveButton(android.R.string.ok, dialogListener)
                                        .setNegativeButton(android.R.string.cancel, dialogListener)
                                        .create()
                                        .show();

                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        FILE_PERMISSION_REQUEST);
                            }
                        } else {
                            // Permission is already granted, so the wallpaper is applied at once.
                            applyWallpaper(position);
                        }
                    }
                    break;
                case 2:
                    // onCreateContextMenu never adds group 2; such an item is consumed without
                    // action.
                    break;
                case 3:
                    if(shareAllowed) {
                        Intent shareIntent = getShareIntent(position);

                        if(shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
               default:
                   // Other groups come from menus this class does not build, so they go to the
                   // superclass.
                   return super.onContextItemSelected(item);
            }
        }
        else {
            return super.onContextItemSelected(item);
        }

        // Returning true marks the wallpaper and share selections as handled.
        return true;
    }

    /**
     * Builds a chooser for ACTION_SEND whose stream is a FileAssetProvider content URI ending in
     * the asset path; shareIntent stays null unless an asset path is found.
     */
    private Intent getShareIntent(int position)
    {
        Intent shareIntent = null;

        if(shareAllowed) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The type is fixed at image/jpeg whatever the asset's suffix.
            intent.setType("image/jpeg");

            String assetPath = getAssetPath(position);
            if(assetPath != "") {
                intent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("content://com.mivorio.dev292981.app278825.provider.FileAssetProvider/" + assetPath));
                String shareTitle = getString(R.string.share_using);
                shareIntent = Intent.createChooser(intent, shareTitle);
            }
        }

        return shareIntent;
    }

    /**
     * From GINGERBREAD on, or when WallpaperHelper asks for it, the image is handed to another app
     * through a chooser; otherwise the asset stream goes straight to WallpaperManager.
     */
    private void applyWallpaper(int position) {
        if (wallpaperAllowed) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
                launchSetAsWallpaper(position);
            }
            else {
                String assetPath = getAssetPath(position);
                if(assetPath != "") {
                    try {
                        // Set before setStream so that the wallpaper-changed broadcast that
                        // follows shows the success toast; reset on failure so that a later change
                        // made elsewhere shows none.
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(assetPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.setStream(in);
                        } finally {
                            // The asset stream is closed even if setStream throws.
                            in.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the asset to Pictures as a wallpaper file, gets a MediaStore URI for it and lets the
     * user pick an app through ACTION_ATTACH_DATA, granting the chosen app read and write access.
     */
    private void launchSetAsWallpaper(int position) {
        if (wallpaperAllowed) {
            String assetPath = getAssetPath(position);
            if(assetPath != "") {
                // wallpaperAllowed is true here, so the copy is named wallpaper, wallpaper1 and so
                // on.
                Uri contentUri = copyAssetToPictures(position, wallpaperAllowed);

                File imageFile = new File(contentUri.getPath());
                Uri mediaUri = findMediaUri(this, imageFile);

                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException ex) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.startFallback(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream in = getResources().getAssets().open(assetPath);
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        try {
                                            wallpaperManager.setStream(in);
                                        } finally {
                                            in.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the code passed to requestPermissions from the rationale dialog; it is set to
     * FILE_PERMISSION_REQUEST before each wallpaper permission check.
     */
    int permissionRequestCode;
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // An empty grantResults array, as when the request is interrupted, or a denial leaves
            // the wallpaper unapplied; only a grant calls applyWallpaper with pendingPosition.
            case FILE_PERMISSION_REQUEST: {
                // If request is granted, perform the operation
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingPosition);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}

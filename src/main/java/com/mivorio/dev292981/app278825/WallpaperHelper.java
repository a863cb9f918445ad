package com.mivorio.dev292981.app278825;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

/** Ways to set a photo as wallpaper besides the "set as" chooser. */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /** Whether the "set as" chooser must be used even where the wallpaper stream could be set. */
    static boolean useChooser() {
        return true;
    }

    /** Whether startFallback has another way to set the wallpaper. */
    static boolean hasFallback() {
        return true;
    }

    /** Opens the system's wallpaper picker. */
    static void startFallback(Activity activity) {
        try {
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                    activity.getString(R.string.set_as_chooser_title)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }
}

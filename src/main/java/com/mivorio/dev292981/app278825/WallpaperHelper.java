/*
 * Static checks and a launcher for the system's set-wallpaper screen, used when a photo cannot go
 * through the usual chooser.
 */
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

    /** Whether an app on the device handles ACTION_SET_WALLPAPER, which startFallback starts. */
    static boolean hasFallback() {
        // Resolved against the application's package manager, so MivorioApplication must already
        // exist; a null result means no handler.
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    /** Opens the system's wallpaper picker. */
    static void startFallback(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
        } catch (ActivityNotFoundException e) {
            // A missing handler gives a long toast instead of an exception.
            Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }
}

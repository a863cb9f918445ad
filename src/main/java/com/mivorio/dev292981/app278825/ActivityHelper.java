/*
 * Theme lookups for an activity: the colour its theme gives the window background, and the theme
 * resource its manifest entry resolves to. Both fall back instead of throwing, so a caller such as
 * MivorioActivity.onCreate always gets a usable value.
 */
package com.mivorio.dev292981.app278825;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;

public final class ActivityHelper {
    private ActivityHelper() {
    }

    /** The theme's window background colour, or white when the background is not a colour. */
    static int getWindowColor(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
        try {
            // getColor throws UnsupportedOperationException when the attribute holds a drawable
            // rather than a colour; an unset attribute gives the white default instead.
            return a.getColor(0, Color.WHITE);
        } catch (UnsupportedOperationException e) {
            return Color.WHITE;
        } finally {
            a.recycle();
        }
    }

    /** The theme resource the manifest gives the activity, or the application's. */
    static int getThemeId(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return activity.getApplicationInfo().theme;
        }
    }
}

/*
 * Keeps the running Application in a static field so static helpers such as IntentLauncher and
 * WallpaperHelper can reach a Context.
 */
package com.mivorio.dev292981.app278825;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public MivorioApplication() {
        // Set here, not in onCreate: providers can be called before Application.onCreate runs.
        instance = this;
    }

    public static MivorioApplication getInstance() {
        return instance;
    }
}

/*
 * Routes every screen start through InterstitialHelper.showAd: the intent starts only when that
 * helper runs the given Runnable.
 */
package com.mivorio.dev292981.app278825;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {
    private Navigator() {
    }

    /** Starts the intent at the moment the interstitial helper chooses. */
    static void navigate(final Activity activity, final Intent intent) {
        new InterstitialHelper().showAd(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}

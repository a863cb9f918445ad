// Stand-in for the interstitial ad service: no ad ever loads or shows, so every action runs at once.
package com.mivorio.dev292981.app278825;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected void onDismissed() {
    }

    @Override
    protected boolean isShowing() {
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean loadAd(Activity activity) {
        return false;
    }

    @Override
    protected int getState() {
        return PendingActionTiming.ON_CLOSE_OR_ERROR;
    }

    @Override
    protected boolean isClosed() {
        return true;
    }
}

/*
 * Base for interstitial ad helpers. It runs a caller's pending action at a point chosen by the
 * subclass's getState(): before showing, after showing, on close, or on close or error. After each
 * of these points it asks AdLoader to reload the interstitial. It also holds static audio state
 * that the nested receiver fills when a paused-state broadcast arrives while pendingAudio is set.
 */
package com.mivorio.dev292981.app278825;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    boolean interstitialEnabled = true;

    static Context appContext;
    static android.support.v4.content.LocalBroadcastManager broadcastManager;
    static AudioServiceReceiver serviceReceiver;

    // Audio item captured from the paused status broadcast
    static AudioItem pendingAudioItem;
    static boolean pendingAudio;

    protected abstract void onDismissed();

    // Implemented by derived classes
    protected abstract boolean isShowing();
    protected abstract boolean isLoaded();
    protected abstract boolean loadAd(Activity activity);
    protected abstract int getState();
    protected abstract boolean isClosed();

    public String getAdIdentifier() {
        return "developer_forgot_about_this_one";
    }

    /**
     * Holds at most one action, and each new showAd call replaces it.
     */
    private Runnable pendingAction;

    /**
     * Runs the stored action once and clears it, so a later trigger in the same cycle does
     * nothing.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Only the ON_CLOSE_OR_ERROR timing runs the action on an error; the ad is always reloaded.
     */
    protected final void onAdError() {
        if (getState() == PendingActionTiming.ON_CLOSE_OR_ERROR) {
            runPendingAction();
        }
        AdLoader.reloadInterstitial();
    }

    /**
     * Stores the action and runs it right away for BEFORE_SHOW. It also runs it when the ad is not
     * showing or the timing is AFTER_SHOW. For example, with ON_CLOSE timing and a showing ad, the
     * action waits for onAdClosed. Returns whether the ad was showing.
     */
    public final boolean showAd(Runnable pendingAction) {

        this.pendingAction = pendingAction;
        if (getState() == PendingActionTiming.BEFORE_SHOW) {
            runPendingAction();
            AdLoader.reloadInterstitial();
        }

        boolean wasShowing = isShowing();
        if (!wasShowing || getState() == PendingActionTiming.AFTER_SHOW) {
            runPendingAction();
            AdLoader.reloadInterstitial();
        }

        return wasShowing;
    }

    protected final void onAdClosed() {
        // Both close timings run the action here; the BEFORE_SHOW and AFTER_SHOW timings have
        // already run and cleared it.
        if (getState() == PendingActionTiming.ON_CLOSE || getState() == PendingActionTiming.ON_CLOSE_OR_ERROR) {
            runPendingAction();
        }
        AdLoader.reloadInterstitial();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String actionType = intent.getStringExtra("");
                switch (AudioPlayback.State.valueOf(actionType)) {
                    case Paused:
                        // Captures only the first paused item after pendingAudio is set, then
                        // clears the flag.
                        if (pendingAudio) {
                            pendingAudioItem = intent.getParcelableExtra("");
                            pendingAudio = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}

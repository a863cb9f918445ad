// Stand-in for the ad service: no ad network is reached and no ad is ever loaded or shown.
package com.mivorio.dev292981.app278825;

public final class AdLoader {
    private AdLoader() {
    }

    /** Loads the content ad: nothing is served here. */
    static void load() {
    }

    /** Loads the next interstitial: nothing is served here. */
    static void reloadInterstitial() {
    }
}

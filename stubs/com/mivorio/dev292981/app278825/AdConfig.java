// Stand-in for the ad service's settings: ads are not served.
package com.mivorio.dev292981.app278825;

public final class AdConfig {
    private AdConfig() {
    }

    public static final class Settings {
        public static int adType = 0;

        private Settings() {
        }
    }
}

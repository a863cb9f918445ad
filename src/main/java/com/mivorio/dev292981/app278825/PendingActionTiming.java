/*
 * Int constants 0 to 3 naming four moments: before the show, after it, on close, and on close or
 * error.
 */
package com.mivorio.dev292981.app278825;

/** When InterstitialHelperBase runs the pending action, compared with getState(). */
public final class PendingActionTiming {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_CLOSE = 2;
    public static final int ON_CLOSE_OR_ERROR = 3;

    private PendingActionTiming() {
    }
}

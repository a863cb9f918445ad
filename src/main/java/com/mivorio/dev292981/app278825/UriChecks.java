/*
 * Pure functions of a Uri or a string; they hold no state.
 */
package com.mivorio.dev292981.app278825;

import android.net.Uri;

/** Checks and readable forms of the links a page follows. */
public final class UriChecks {
    private static final int MAX_DISPLAY_LENGTH = 40;

    private UriChecks() {
    }

    /** A link to a screen of this app: mivorio://&lt;Screen&gt;[/&lt;page&gt;]. */
    static boolean isAppUri(Uri uri) {
        // Compared case-sensitively, unlike isWebUrl, so only the exact lowercase scheme
        // qualifies.
        return "mivorio".equals(uri.getScheme());
    }

    /** Links the WebView loads itself. */
    static boolean isWebUrl(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme);
    }

    /** The link as readable text, with its %-escapes decoded. */
    static String toDisplayString(Uri uri) {
        return Uri.decode(uri.toString());
    }

    /** Cuts a long text to fit a toast. */
    static String shorten(String text) {
        if (text.length() <= MAX_DISPLAY_LENGTH) {
            return text;
        }
        // A longer text keeps 39 characters plus the ellipsis, so the result is exactly 40
        // characters long.
        return text.substring(0, MAX_DISPLAY_LENGTH - 1) + "\u2026";
    }

    /** tel: plus the number, whatever slashes the link put before it. */
    static Uri normalizeTel(Uri uri) {
        String number = uri.getSchemeSpecificPart();
        while (number.startsWith("/")) {
            number = number.substring(1);
        }
        // Characters outside the allowed set, such as a space, are percent-encoded; the listed
        // dial symbols stay as written.
        return Uri.parse("tel:" + Uri.encode(number, "+-.()*#,;"));
    }
}

/*
 * Two static URI rewrites used when a page follows a link: one decodes percent-escapes, the other
 * unwraps an intent: URI into the URI it targets.
 */
package com.mivorio.dev292981.app278825;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/** Turns the links a page follows into the URIs that are handed to other apps. */
public final class IntentFactory {
    private IntentFactory() {
    }

    /** The link with its %-escapes decoded; the id is the caller's own tag for the link kind. */
    static Uri transform(Uri uri, int id) {
        return Uri.parse(Uri.decode(uri.toString()));
    }

    /** An intent: link gives its browser_fallback_url, else its data; any other link itself. */
    static Uri resolve(Uri uri) {
        if (!"intent".equals(uri.getScheme())) {
            return uri;
        }
        try {
            Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
            String fallback = intent.getStringExtra("browser_fallback_url");
            return fallback != null ? Uri.parse(fallback) : intent.getData();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

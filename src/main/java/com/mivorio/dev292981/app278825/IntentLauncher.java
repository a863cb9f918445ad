/*
 * Static helpers that build and start intents for the app's screens, links and contact data.
 * Screen navigation goes through Navigator, while dialling, mail and maps go through start, which
 * turns a missing handler into a short toast.
 */
package com.mivorio.dev292981.app278825;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.UserManager;
import android.widget.Toast;

/** Starts the intents that the app's screens hand to other screens and apps. */
public final class IntentLauncher {
    /**
     * Extra key read by the target screen; its value is the path part of the app URI, such as
     * /index.html.
     */
    static final String NAVIGATION_PAGE = "com.mivorio.dev292981.app278825.NAVIGATION_PAGE";

    private IntentLauncher() {
    }

    /**
     * Opens mivorio://&lt;Screen&gt;[/&lt;page&gt;] as that screen of the app, with the page path in
     * the NAVIGATION_PAGE extra. False when the app has no such screen.
     */
    static boolean openAppUri(Activity activity, Uri uri) {
        String screen = uri.getHost();
        if (screen == null || screen.isEmpty()) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, activity.getPackageName() + "." + screen);
        // A null result means the manifest has no such activity; returning false lets the caller
        // report the link instead of failing on start.
        if (intent.resolveActivityInfo(activity.getPackageManager(), 0) == null) {
            return false;
        }
        String page = uri.getPath();
        // A bare host or a lone slash adds no extra.
        if (page != null && !page.isEmpty() && !page.equals("/")) {
            intent.putExtra(NAVIGATION_PAGE, page);
        }
        Navigator.navigate(activity, intent);
        return true;
    }

    /** Views the URL in another app; ActivityNotFoundException reaches the caller. */
    static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The intent for an sms or smsto link. */
    static Intent createIntent(Uri uri, String scheme) {
        // smsto opens a composer with ACTION_SENDTO; sms and any other scheme get ACTION_VIEW.
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }

    /** Opens the dialer with the number. */
    static void dialPhone(Activity activity, String number) {
        start(activity, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)), R.string.dialer_not_available);
    }

    /** Composes an email to the address. */
    static void sendEmail(Activity activity, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        start(activity, intent, R.string.no_email_clients_configured);
    }

    /** Shows "lat,lng" on a map, with the label on its pin. */
    static void openMapAtCoordinates(Activity activity, String coords, String label) {
        // Coordinates 45.0,7.0 with label Contact give geo:45.0,7.0?q= followed by the encoded
        // 45.0,7.0(Contact), so the pin carries the label.
        Uri uri = Uri.parse("geo:" + coords + "?q=" + Uri.encode(coords + "(" + label + ")"));
        start(activity, new Intent(Intent.ACTION_VIEW, uri), R.string.no_app_found_to_open_map_location);
    }

    /** Searches the map for the address. */
    static void openMapAtAddress(Activity activity, String plainAddress, String label) {
        // The 0,0 position leaves the q query, the encoded address, to decide where the map goes.
        Uri uri = Uri.parse("geo:0,0?q=" + Uri.encode(plainAddress));
        start(activity, new Intent(Intent.ACTION_VIEW, uri), R.string.no_app_found_to_open_map_location);
    }

    /**
     * ActivityNotFoundException becomes a short toast of the given string, so callers never see
     * it.
     */
    private static void start(Activity activity, Intent intent, int errorMessageId) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, errorMessageId, Toast.LENGTH_SHORT).show();
        }
    }

    /** Whether this device's user may not set a wallpaper. */
    static boolean isWallpaperDisabled() {
        MivorioApplication app = MivorioApplication.getInstance();
        // The DISALLOW_SET_WALLPAPER restriction exists only from Android N, so earlier releases
        // always report false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        UserManager userManager = (UserManager) app.getSystemService(Context.USER_SERVICE);
        return userManager.hasUserRestriction(UserManager.DISALLOW_SET_WALLPAPER);
    }
}

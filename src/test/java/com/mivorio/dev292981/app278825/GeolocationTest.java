/*
 * Calls the location prompt of two custom pages' WebChromeClient directly and records each allow
 * value given to the callback. JUnit builds a new instance for every test, so answers always
 * starts empty.
 */
package com.mivorio.dev292981.app278825;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A page's location request: asked of the user where the page enables it, denied elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class GeolocationTest {
    private final List<Boolean> answers = new ArrayList<Boolean>();

    private final GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
        @Override
        public void invoke(String origin, boolean allow, boolean retain) {
            answers.add(allow);
        }
    };

    private void prompt(Activity page) {
        WebView webView = (WebView) page.findViewById(R.id.webView1);
        // The origin is arbitrary: the pages' behaviour is checked only through the permission
        // request and the callback.
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", callback);
    }

    @Test
    public void enabledPageAsksForLocationAndPassesTheUsersAnswer() {
        Activity page = Robolectric.buildActivity(Custompage110994.class).setup().get();
        prompt(page);
        // The enabled page first requests ACCESS_FINE_LOCATION and holds the callback unanswered.
        // Only the permission result, with request code 1 and both permissions granted, produces
        // the answer true.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, answers.size());
        page.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(true, answers.get(0));
    }

    @Test
    public void pageWithoutLocationDeniesAtOnce() {
        // This page requests nothing, and its callback has already received false when prompt
        // returns.
        prompt(Robolectric.buildActivity(Custompage111000.class).setup().get());
        assertEquals(false, answers.get(0));
    }
}

/*
 * Hosts one WebView page. onCreate sets up the WebView, its cookies and a download handler, then
 * loads an asset page named by an intent extra, else the saved WebView state, else a URL from
 * string resources. PageViewClient sends each navigation through handleUrl, which passes app,
 * telephone, mail, map, store, video and message links to other apps by intent and lets web pages
 * load in place. It records the current page in the outer url field and the last handled address
 * in lastUrl. ChromeClient holds a geolocation callback in pendingGeoCallback and pendingGeoOrigin
 * until onRequestPermissionsResult answers it under request code 1.
 */
package com.mivorio.dev292981.app278825;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Activity that shows a WebView with a Refresh menu item, a Dialog offered when the current page fails to load,
 * and handling of e-mail, text message, telephone and other links with apps other than the WebView.
 */
public class Custompage111001 extends MivorioActivity {
    /**
     * True only between onResume and onPause; handleLoadError shows its dialog only while this is
     * set.
     */
    private boolean resumed;
    /**
     * Last non-blank page address reported by onPageStarted. Refresh reloads it and
     * handleLoadError compares failures against it. It stays null until the first page starts, and
     * then Refresh falls back to WebView.reload().
     */
    private String url;
    WebView webView;
    MenuItem refreshItem;
    /**
     * -1 means the theme is not yet resolved; onCreate fills it in from ActivityHelper.
     */
    int themeId = -1;
    /**
     * Static, so every instance shares one checker; isParentReachable consults it.
     */
    private static MivorioActivity.FeatureChecker checker = new MivorioActivity.FeatureChecker();
    private int pendingId = -1;

    /**
     * Chooses which half of handleUrl's routing runs. When true, non-web URIs go through
     * IntentFactory.resolve and open outside the WebView. When false, sms and smsto go to
     * openWithIntent and an about:blank navigation replays lastUrl. Nothing in this class changes
     * it after this initializer.
     */
    private boolean externalLinks = true;
    /**
     * Set by onPageStarted and cleared by onPageFinished. onCreateOptionsMenu reads it so that a
     * menu built mid-load still shows the expanded refresh item.
     */
    private boolean loading = false;
    /**
     * Read in onCreate to turn on WebView geolocation and in ChromeClient to decide whether to ask
     * for permissions. While false, every page prompt is denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives four zoom-related WebView settings together in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Set only when a location permission request is needed; onRequestPermissionsResult invokes
     * the callback and clears both fields.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it on
     * webView. Lookup and call failures are swallowed, so the call does nothing if the method is
     * absent or webView is null.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
                // We'll swallow these exceptions, since not all WebViews implement this method
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    protected final void updateRefreshItem() {
        if (refreshItem != null) {
            // The expanded action view is how the refresh item shows that a page is loading;
            // onPageFinished collapses it again.
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage111001_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override

    protected boolean isParentReachable() {
        // The parent screen is reachable only while the checker reports the "material" feature as
        // enabled.
        return checker.isEnabled(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolves the theme only once per instance.
        if (themeId == -1) {
            themeId = ActivityHelper.getThemeId(this);
        }
        setToolbarTitle(R.string.Custompage111001_activity_title);

        // Creates the CookieSyncManager instance that onPause, onResume and onPageFinished later
        // fetch with getInstance().
        CookieSyncManager.createInstance(this);

        // If the content layout lacks this id, the result is null and the next line throws
        // NullPointerException.
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        // Geolocation is switched on only together with the flag that ChromeClient checks before
        // granting prompts.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from the package name; for example, package "a.b" gives
        // "/data/data/a.b/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance();
        CookieManager.setAcceptFileSchemeCookies(true);

        // The mixed-content and third-party cookie settings are only available from API 21, hence
        // the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
		// The zoom flag sets four settings together. On-screen zoom buttons stay hidden whatever
		// the flag, so zooming is by gesture only.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is handed to any app that views this URL with its MIME type. If no activity
        // matches, IntentLauncher.openUrl is tried with the same URL.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    IntentLauncher.openUrl(webView.getContext(), url);
                }
            }
        });

        // navPage becomes null when the extra is absent, so the check below treats null and empty
        // alike.
        String navPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navPage = intent.getStringExtra("com.mivorio.dev292981.app278825.NAVIGATION_PAGE");
        }

        if (navPage != null && !navPage.equals("")) {
            String filepath = "file:///android_asset/Custompage111001" + navPage;
            webView.loadUrl(filepath);
        } else {
            // The restored state is what onSaveInstanceState wrote into the same bundle through
            // webView.saveState.
            if (savedInstanceState != null) {
                // Restore the WebView state
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Custompage111001_webview_content));
            }
        }

        // The same ad-loading steps repeat in onDelayedAdLoad.
        findViewById(R.id.contentAdLayout);
        int adDelay = AdConfig.Settings.adType;
        AdLoader.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // refreshItem is cached so the page callbacks can expand and collapse it. If a page is
        // already loading, the item is expanded here, because the earlier call from onPageStarted
        // found refreshItem null.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            updateRefreshItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        int adDelay = AdConfig.Settings.adType;
        AdLoader.load();
    }

    @Override
    public void onDestroy() {
        // The null check matters because onRenderProcessGone may already have destroyed the
        // WebView and cleared the field.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history, and the default back behaviour runs only when
        // there is no history or no WebView. After a load error, onPageFinished clears the
        // history, so Back then leaves the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                // Refresh reloads the recorded url, not the WebView's current address. After an
                // error has swapped in about:blank, this returns to the failed page. The item
                // counts as handled even when webView is null.
                if (webView != null) {
                    if (url != null) {
                        webView.loadUrl(url);
                    } else {
                        webView.reload();
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView and cookie syncing; clearing resumed stops handleLoadError from
        // showing dialogs.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the code ChromeClient uses. Access is granted only if the result array
        // is non-empty and every entry is granted, so {GRANTED, DENIED} gives false and an empty
        // array counts as a denial. The final false asks the WebView not to retain the decision,
        // and clearing the fields keeps a later result from reusing the callback.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean allGranted = false;
            if (grantResults.length > 0) {
                allGranted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
            }
            pendingGeoCallback.invoke(pendingGeoOrigin, allGranted, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
		} else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: resumes the WebView and cookie syncing, and re-enables the error
        // dialog.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // This saved state is what onCreate restores when no navigation extra is given.
            webView.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Both location permissions are always requested together, under request code 1.
     */
    static private String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each time a page exceeds its database quota, the new quota is twice the estimated
            // size; for example, an estimate of 5 MB grants 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // With the flag off, the prompt is denied at once. If both permissions are held, it is
            // granted. Otherwise the callback is stored and either a rationale dialog or a direct
            // permission request follows, and the answer arrives in onRequestPermissionsResult.
            if (geolocationEnabled) {
                int fineLocation = android.support.v4.content.ContextCompat.checkSelfPermission(Custompage111001.this, android.Manifest.permission.ACCESS_FINE_LOCATION);
                int coarseLocation = android.support.v4.content.ContextCompat.checkSelfPermission(Custompage111001.this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
                // Missing either permission triggers a request for both.
                if ((fineLocation != PackageManager.PERMISSION_GRANTED) || (coarseLocation != PackageManager.PERMISSION_GRANTED)) {
                    // Stored before the dialog or request so that the later listener or permission
                    // result can answer the WebView.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    // The rationale dialog appears if the system says a rationale is due for
                    // either permission. OK requests the permissions, while Cancel or dismissing
                    // the dialog denies through the stored callback.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage111001.this, android.Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage111001.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);

                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which){
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage111001.this, locationPermissions, 1);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };

                        new AlertDialog.Builder(Custompage111001.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .setOnCancelListener(cancelListener)
                                .create()
                                .show();

                    } else {
                        ActivityCompat.requestPermissions(Custompage111001.this, locationPermissions, 1);
                    }
                } else {
                    // The false retain flag makes the grant apply to this prompt only.
                    callback.invoke(origin, true, false);
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    final class PageViewClient extends WebViewClient {
        /**
         * Last address handled by the routing methods, starting empty. With externalLinks off, an
         * about:blank navigation reloads it or routes it again.
         */
        String lastUrl = "";

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        private void handleLoadError(final WebView view, final String failedUrl) {
            // Only failures of the page recorded in url trigger a reaction, so errors on other
            // resources are ignored. The page is replaced by about:blank, which onPageStarted does
            // not record, so url still holds the failed address for Retry.
            if (url != null && url.equals(failedUrl)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage111001.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Retry reads the outer url field when it is clicked, not when the
                            // dialog was built.
                            if (url != null) {
                                view.loadUrl(url);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * Records the URI, then builds an intent through IntentLauncher.createIntent. Any
         * exception, including having no matching activity, shows a toast and returns false.
         */
        private boolean openWithIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();

            try {
                Intent intent = IntentLauncher.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Stops the refresh indicator and syncs cookies to storage after every page.
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();

            // When the blank error page finishes, the whole history is cleared, so Back no longer
            // steps through earlier pages and leaves the activity instead.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so url keeps the real page for Refresh and Retry.
            if (!url.equals("about:blank")) {
                Custompage111001.this.url = url;
            }
            loading = true;
            updateRefreshItem();
        }

        /**
         * Both error overloads pass the failing URL to handleLoadError; this one takes it from the
         * request.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleLoadError(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(view, failingUrl);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Destroys the outer WebView and clears the field. Returning true reports the renderer
            // loss as handled so the app keeps running, and the null checks in the other methods
            // then skip WebView work.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Starts an activity for the given action and URI. lastUrl is recorded before the attempt,
         * so it is kept even when the attempt fails. On any exception a toast is shown, unless
         * fallbackMessageId is 0, and false is returned; handleUrl ignores this return value.
         */
        private boolean startIntentWithFallback(String action, Uri uri, int fallbackMessageId) {
            lastUrl = uri.toString();

            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (fallbackMessageId != 0) {
                    Toast.makeText(getApplicationContext(), fallbackMessageId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Returns true when the navigation is consumed here and false to let the WebView load it.
         * Checks run in order: app URIs, tel, sms and smsto (only when externalLinks is off),
         * mailto, geo, market, vnd.youtube, then the externalLinks split. For example, "tel:123"
         * opens the dialer and returns true whether or not a dialer exists.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            // A failed app-URI launch only shows a toast; the navigation is still consumed.
            if (UriChecks.isAppUri(uri)) {
                boolean handled = IntentLauncher.openAppUri(Custompage111001.this, uri);
                if (!handled) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                // ACTION_DIAL only fills in the number in the dialer and places no call.
                startIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.transform(UriChecks.normalizeTel(uri), 5432), R.string.dialer_not_available);
                return true;
            }

            // With externalLinks on, sms and smsto skip this check and reach the resolve branch
            // below.
            if (!externalLinks) {
                if ("sms".equals(scheme) || "smsto".equals(scheme)) {
                    openWithIntent(IntentFactory.transform(uri, 5432), scheme);
                    return true;
                }
            }


            if ("mailto".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }

            if ("geo".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }

            if ("market".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }

            if ("vnd.youtube".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }

            // Web URLs load in the WebView. Other URIs are resolved through IntentFactory.resolve
            // and opened with IntentLauncher.openUrl, where a missing handler only shows a toast.
            // Any other exception lands in the catch block.
            if (externalLinks) {
                Uri appStoreUri = null;
                String storeUrl = null;
                try {
                    if (UriChecks.isWebUrl(uri)) {
                        lastUrl = url;
                        return false;
                    }
                    appStoreUri = IntentFactory.resolve(uri);
                    storeUrl = appStoreUri.toString();
                    try {
                        IntentLauncher.openUrl(view.getContext(), storeUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = storeUrl;
                    return true;
                } catch (Exception e) {
                    if (UriChecks.isWebUrl(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.shorten(UriChecks.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                    } else if (appStoreUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(appStoreUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = storeUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = url;
                    return true;
                }
            } else {
                // This exact asset address is left for the WebView to load.
                if ("file:///android_asset/webkit/".equals(url)) {
                    return false;
                }

                // lastUrl is parsed again. If its scheme is one of the listed ones, it is routed
                // through handleUrl again; otherwise lastUrl is loaded in the WebView. For
                // example, a lastUrl of "geo:0,0" sends a map intent. Returning true keeps this
                // navigation from loading the blank page.
                if ("about:blank".equalsIgnoreCase(url)) {
                    uri = Uri.parse(lastUrl);
                    if (uri != null) {
                        String uriScheme = uri.getScheme();
                        boolean uriHandled = "mivorio".equals(uriScheme);
                        if (!uriHandled) {
                            uriHandled = "tel".equals(uriScheme);
                            if (!uriHandled) {
                                uriHandled = "mailto".equals(uriScheme);
                                if (!uriHandled) {
                                    uriHandled = "geo".equals(uriScheme);
                                    if (!uriHandled) {
                                        uriHandled = "market".equals(uriScheme);
                                        if (!uriHandled) {
                                            uriHandled = "vnd.youtube".equals(uriScheme);
                                            if (!uriHandled) {
                                                uriHandled = "sms".equals(uriScheme);
                                                if (!uriHandled) {
                                                    uriHandled = "smsto".equals(uriScheme);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (uriHandled) {
                            handleUrl(view, uri);
                        } else {
                            view.loadUrl(lastUrl);
                        }
                    } else {
                        view.loadUrl(lastUrl);
                    }
                    return true;
                }

                // Any other URL loads in the WebView and becomes lastUrl.
                lastUrl = url;
                return false;
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads route through handleUrl; this one passes the request's Uri directly.
            Uri uri = request.getUrl();
            return handleUrl(view, uri);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed so the WebView loads nothing, and lastUrl takes that
            // value.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            Uri uri = Uri.parse(url);
            return handleUrl(view, uri);
        }
    }
}

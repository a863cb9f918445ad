/*
 * Shows one page in a WebView inside an activity and hands links that are not ordinary web pages
 * to other apps through intents. onCreate configures the WebView, attaches a view client and a
 * chrome client, then picks the first page from an intent extra, from saved state or from a string
 * resource. The view client tracks the current page URL and the loading flag, which drive the
 * refresh menu item. Its handleUrlLoading decides for each URL whether the WebView or an outside
 * app opens it, and remembers the last URL so a blank page can retry it. Geolocation prompts that
 * need runtime permission keep their callback and origin in fields until
 * onRequestPermissionsResult answers them under request code 1.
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

public class Custompage111005 extends MivorioActivity {

    /**
     * Both location permissions are requested together under request code 1.
     * onRequestPermissionsResult grants only when every returned result is granted.
     */
    private static String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Static, so every instance shares it. isParentReachable asks it whether the "material"
     * feature is enabled.
     */
    private static MivorioActivity.FeatureChecker parentChecker = new MivorioActivity.FeatureChecker();

    /**
     * -1 means the color has not been read yet, so onCreate fills it from ActivityHelper only
     * once.
     */
    int windowColor = -1;

    private int requestCode = -1;
    WebView webView;
    /**
     * When true, any scheme not matched earlier is resolved and sent to another app. When false,
     * sms and smsto go through startIntentForUri and other URLs load in the WebView.
     */
    private boolean externalSchemeHandling = true;
    /**
     * Set in onPageStarted and cleared in onPageFinished. onCreateOptionsMenu reads it to restart
     * the indicator if the menu is built while a page is loading.
     */
    private boolean loading = false;
    /**
     * Stays null until onCreateOptionsMenu runs, so each use checks it first.
     */
    MenuItem refreshMenuItem;

    /**
     * The last non-blank URL whose load started. Refresh and the error dialog's Retry reload it,
     * and a load error only counts when its URL equals this value.
     */
    private String pageUrl;

    /**
     * True between onResume and onPause. The connection error dialog is only shown while it is
     * true.
     */
    private boolean resumed;
    /**
     * As set here it stays false, so onCreate leaves geolocation off in the settings and the
     * chrome client denies each prompt.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * These two fields hold a pending geolocation prompt across the asynchronous permission
     * request. They are set together and cleared together once the request is answered.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;


    final class CustomWebViewClient extends WebViewClient {
        /**
         * Holds the URL most recently decided by handleUrlLoading or the start methods. A later
         * navigation to about:blank retries it. It starts out empty.
         */
        String lastUrl = "";

        CustomWebViewClient() {
            super();
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Ends the loading state and collapses the refresh item's action view, which stops the
            // indicator started in onPageStarted.
            loading = false;

            if (refreshMenuItem != null) {
                MenuItemCompat.collapseActionView(refreshMenuItem);
            }

            // Flushes cookies to storage after each finished page.
            CookieSyncManager.getInstance().sync();
            // Clearing history once the blank placeholder has loaded leaves canGoBack false. Back
            // then leaves the activity instead of stepping into the failed page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The blank placeholder loaded by showConnectionErrorDialog must not replace pageUrl,
            // or Retry and refresh would reload the blank page.
            if (!url.equals("about:blank")) {
                pageUrl = url;
            }
            loading = true;
            startRefreshIndicator();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both error overloads go through showConnectionErrorDialog. It ignores any failure
            // whose URL differs from pageUrl, such as a failed image or script on the page.
            showConnectionErrorDialog(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            showConnectionErrorDialog(view, request.getUrl().toString());
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Once the render process is gone this view cannot be used, so it is destroyed and the
            // field nulled. The activity's later WebView uses check for null. Returning true
            // reports the crash as handled, so the app process keeps running.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload only unwraps the URI and shares handleUrlLoading with the
            // string overload.
            return handleUrlLoading(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is swallowed: nothing loads and true is returned.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            return handleUrlLoading(view, Uri.parse(url));
        }

        private boolean handleUrlLoading(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String originalUrl = uri.toString();
            if (UriChecks.isAppUri(uri)) {
                if (!IntentLauncher.openAppUri(Custompage111005.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }
            // The number is normalized before use. ACTION_DIAL opens the dialer with the number
            // filled in and does not place the call.
            if ("tel".equals(scheme)) {
                startActionForUri(Intent.ACTION_DIAL, IntentFactory.transform(UriChecks.normalizeTel(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            // sms and smsto are caught here only when external handling is off. When it is on,
            // they reach the generic external branch below.
            if (!externalSchemeHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                startIntentForUri(IntentFactory.transform(uri, 5432), scheme);
                return true;
            }
            if ("mailto".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            if ("geo".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            if ("market".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            if ("vnd.youtube".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            // Web URLs stay in the WebView. Any other URL is resolved through IntentFactory and
            // opened with IntentLauncher. A missing target app gives a toast but still counts as
            // handled.
            if (externalSchemeHandling) {
                Uri externalUri = null;
                String externalUrl = null;
                try {
                    if (UriChecks.isWebUrl(uri)) {
                        lastUrl = originalUrl;
                        return false;
                    }
                    // If resolving or opening throws anything other than
                    // ActivityNotFoundException, control reaches the catch. The toast below then
                    // names whichever URI is known at that point.
                    externalUri = IntentFactory.resolve(uri);
                    externalUrl = externalUri.toString();
                    try {
                        IntentLauncher.openUrl(view.getContext(), externalUrl);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = externalUrl;
                    return true;
                } catch (Exception e) {
                    // Falls through to the failure message below.
                }
                // The failure toast shows the shortened web URL, the resolved URI if one exists,
                // or else the raw URI. Every one of these paths returns true, so the WebView does
                // not load the URL.
                if (UriChecks.isWebUrl(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.shorten(UriChecks.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                } else if (externalUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(externalUri)), Toast.LENGTH_SHORT).show();
                    lastUrl = externalUrl;
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = originalUrl;
                return true;
            } else if ("file:///android_asset/webkit/".equals(originalUrl)) {
                return false;
            } else {
                // A navigation to about:blank retries lastUrl. Listed schemes go back through
                // handleUrlLoading, and anything else is loaded directly. For example, lastUrl
                // "tel:123" opens the dialer again.
                if ("about:blank".equalsIgnoreCase(originalUrl)) {
                    // Retry the last URL, handing it back to the scheme handlers if it was not a web page.
                    Uri uriToUse = Uri.parse(lastUrl);
                    boolean isHandledScheme = false;
                    if (uriToUse != null) {
                        isHandledScheme = "mivorio".equals(uriToUse.getScheme())
                                || "tel".equals(uriToUse.getScheme())
                                || "mailto".equals(uriToUse.getScheme())
                                || "geo".equals(uriToUse.getScheme())
                                || "market".equals(uriToUse.getScheme())
                                || "vnd.youtube".equals(uriToUse.getScheme())
                                || "sms".equals(uriToUse.getScheme())
                                || "smsto".equals(uriToUse.getScheme());
                    }
                    if (isHandledScheme) {
                        handleUrlLoading(view, uriToUse);
                    } else {
                        view.loadUrl(lastUrl);
                    }
                    return true;
                } else {
                    lastUrl = originalUrl;
                    return false;
                }
            }
        }

        /**
         * lastUrl is recorded before the launch is tried, so an about:blank retry reopens this URI
         * even when the launch fails. Any exception gives the generic no-app toast and returns
         * false.
         */
        private boolean startIntentForUri(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent launchIntent = IntentLauncher.createIntent(uri, scheme);
                startActivity(launchIntent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Builds an intent with the given action and data. A resource id of 0 turns off the toast
         * when no app can take the intent.
         */
        private boolean startActionForUri(String action, Uri uri, int noAppFoundResource) {
            lastUrl = uri.toString();
            try {
                Intent launchIntent = new Intent(action, uri);
                startActivity(launchIntent);
                return true;
            } catch (Exception e) {
                if (noAppFoundResource != 0) {
                    Toast.makeText(getApplicationContext(), noAppFoundResource, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Acts only when the failing URL equals pageUrl, so subresource errors are ignored. It
         * first loads about:blank to hide the error page. It shows the dialog only while the
         * activity is resumed and not finishing, so no window is opened for an activity that is
         * not in front.
         */
        private void showConnectionErrorDialog(final WebView view, String errorUrl) {
            if (pageUrl != null && pageUrl.equals(errorUrl)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage111005.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            if (pageUrl != null) {
                                // pageUrl still holds the failed page, because onPageStarted skips
                                // about:blank.
                                view.loadUrl(pageUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }
    }

    final class CustomWebChromeClient extends WebChromeClient {

        CustomWebChromeClient() {
            super();
        }

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the size the page estimates it needs. For example, an estimate of 5 MB
            // gives a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Custompage111005.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Custompage111005.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    geoCallback = callback;
                    geoOrigin = origin;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage111005.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage111005.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // The negative button denies. The positive button goes on to the
                                // system request.
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        geoCallback.invoke(geoOrigin, false, false);
                                        return;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage111005.this, LOCATION_PERMISSIONS, 1);
                                        return;
                                    default:
                                        return;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public final void onCancel(DialogInterface dialog) {
                                // Dismissing the rationale dialog by back or outside touch is
                                // treated as a denial, the same as its negative button.
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };
                        new AlertDialog.Builder(Custompage111005.this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).setOnCancelListener(cancelListener).create().show();
                        return;
                    }
                    ActivityCompat.requestPermissions(Custompage111005.this, LOCATION_PERMISSIONS, 1);
                    return;
                }
                callback.invoke(origin, true, false);
                return;
            }
            callback.invoke(origin, false, false);
        }
    }

    /**
     * Expands the refresh item's action view as the loading indicator. It does nothing before the
     * menu exists.
     */
    protected final void startRefreshIndicator() {
        if (this.refreshMenuItem != null) {
            MenuItemCompat.expandActionView(this.refreshMenuItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage111005_activity_title);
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
        // The parent activity class names come from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isEnabled(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Only delegates. Stepping back through WebView history is handled in onKeyDown.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.windowColor == -1) {
            this.windowColor = ActivityHelper.getWindowColor(this);
        }
        setToolbarTitle(R.string.Custompage111005_activity_title);
        // Creates the cookie sync singleton before getInstance is called in the page callbacks,
        // onResume and onPause.
        CookieSyncManager.createInstance(this);
        Intent intent = getIntent();
        this.webView = (WebView) findViewById(R.id.webView1);
        // The clients are attached before any load, so the first page already passes through the
        // URL routing and error handling.
        this.webView.setWebChromeClient(new CustomWebChromeClient());
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(this.geolocationEnabled);
        }
        this.webView.setWebViewClient(new CustomWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // Web databases are kept under the app's own data folder, built from the package name.
        this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // From API 21 on, mixed HTTP and HTTPS content is allowed in compatibility mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies need a per-WebView call from API 21 on.
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // Zoom settings follow zoomEnabled. On-screen zoom buttons stay hidden, so zooming is by
        // gesture only.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // Downloads are offered to an app that handles the URL and MIME type. When none exists,
        // IntentLauncher opens the plain URL.
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimeType);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IntentLauncher.openUrl(webView.getContext(), url);
                }
            }
        });
        String page = "";
        if (intent != null) {
            page = intent.getStringExtra("com.mivorio.dev292981.app278825.NAVIGATION_PAGE");
        }
        if (page != null && !page.equals("") && !hasParentSegment("file:///android_asset/Custompage111005" + page)) {
            this.webView.loadUrl("file:///android_asset/Custompage111005" + page);
        } else if (savedInstanceState != null) {
            this.webView.restoreState(savedInstanceState);
        } else {
            this.webView.loadUrl(getString(R.string.Custompage111005_webview_content));
        }
        // Ads are loaded here and again in onDelayedAdLoad.
        findViewById(R.id.contentAdLayout);
        int adNetwork = AdConfig.Settings.adType;
        AdLoader.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        this.refreshMenuItem = menu.findItem(R.id.refresh);
        // A page may already be loading when the menu is created. If so, the indicator is started
        // now so it matches.
        if (this.loading) {
            startRefreshIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adNetwork = AdConfig.Settings.adType;
        AdLoader.load();
    }

    @Override
    public void onDestroy() {
        // Checks for null because onRenderProcessGone may have already destroyed and cleared the
        // view.
        if (this.webView != null) {
            this.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks back through WebView history first and leaves the activity
        // only when there is none.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.webView == null || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        this.webView.goBack();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        // Loading pageUrl, not calling reload, brings back the real page after the error
        // placeholder has replaced it with about:blank.
        if (this.webView != null) {
            if (this.pageUrl == null) {
                this.webView.reload();
            } else {
                this.webView.loadUrl(this.pageUrl);
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // WebView's own onPause is called by name, cookie syncing stops, and resumed is cleared so
        // no error dialog opens in the background.
        invokeNoArgWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a pending prompt is handled here. Everything else goes to the
        // base class.
        if (requestCode != 1 || this.geoCallback == null || this.geoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        boolean granted = false;
        // Granted only if the array is non-empty and every entry is granted. An empty array
        // counts as a denial.
        if (grantResults.length > 0) {
            int length = grantResults.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    granted = true;
                    break;
                } else if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    break;
                } else {
                    i++;
                }
            }
        }
        // Answers the parked prompt, then clears it so a later result cannot answer it a second
        // time.
        this.geoCallback.invoke(this.geoOrigin, granted, false);
        this.geoCallback = null;
        this.geoOrigin = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause in reverse order: the WebView resumes, cookie sync restarts, and error
        // dialogs are allowed again.
        invokeNoArgWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.webView != null) {
            // The saved state is what onCreate restores when no page extra is given.
            this.webView.saveState(outState);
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
        // This layout must contain webView1, which onCreate looks up.
        setContentView(R.layout.webview_main);
    }

    // Tells whether the decoded path of the given URL steps up into a parent folder.
    private static boolean hasParentSegment(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        for (String segment : path.replace('\\', '/').split("/")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    // Calls a no-argument WebView method by name, ignoring any failure.
    private void invokeNoArgWebViewMethod(String name) {
        if (this.webView != null) {
            try {
                // getMethod only finds public methods. An exception thrown by the invoked method
                // arrives as InvocationTargetException and is dropped as well.
                WebView.class.getMethod(name).invoke(this.webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }
}

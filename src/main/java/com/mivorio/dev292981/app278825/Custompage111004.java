/*
 * Hosts a single WebView screen and decides, for each navigation, whether the WebView loads it or
 * it goes to another app through an Intent. onCreate configures the WebView and picks the first
 * page from an intent extra, from saved state or from a string resource. PageWebViewClient tracks
 * the page being loaded (homeUrl, loading, currentUrl), drives the refresh menu item and turns
 * load errors on that page into a blank page plus a retry dialog. ChromeWebViewClient answers
 * geolocation prompts and parks the WebView callback in pendingGeoCallback/pendingGeoOrigin until
 * onRequestPermissionsResult (request code 1) or the rationale dialog settles it. The lifecycle
 * methods pause, resume and destroy the WebView and start or stop cookie syncing.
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

public class Custompage111004 extends MivorioActivity {
    // Fields
    WebView webView;
    MenuItem refreshItem;
    /**
     * A value of -1 means the colour has not been computed yet; onCreate fills it in from
     * ActivityHelper only while it still holds -1.
     */
    int customWindowColor = -1;
    private int requestCode = -1;
    /**
     * When true, web URLs stay in the WebView and other unmatched schemes are resolved and opened
     * outside it. When false, sms/smsto get their own branch, and about:blank can re-dispatch the
     * last URL.
     */
    private boolean handleSchemesInternally = true;
    /**
     * Set by onPageStarted and cleared by onPageFinished. onCreateOptionsMenu reads it so that a
     * menu built while a page is still loading starts with refresh expanded.
     */
    private boolean loading = false;
    /**
     * The most recent non-blank URL that started loading. Refresh reloads it, and only load errors
     * on this URL bring up the connection dialog.
     */
    private String homeUrl;
    /**
     * While false, geolocation stays off in the WebView settings and every page prompt is denied
     * at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives five zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * True only between onResume and onPause. It keeps the error dialog from being shown while the
     * activity is in the background.
     */
    private boolean resumed;
    /**
     * The callback and origin are held while the rationale dialog or the system permission request
     * is open. onRequestPermissionsResult answers and clears both.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * Calls a no-argument WebView method by name through reflection. A missing or failing method
     * is silently a no-op, and nothing happens once webView has been nulled by
     * onRenderProcessGone.
     */
    private void invokeWebViewMethod(String name) {
        if (this.webView != null) {
            try {
                WebView.class.getMethod(name).invoke(this.webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Expanding the action view marks a load in progress. refreshItem is null until the options
     * menu has been created.
     */
    protected final void invalidateRefreshItem() {
        if (this.refreshItem != null) {
            MenuItemCompat.expandActionView(this.refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage111004_activity_title);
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

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        // Asks the shared static FeatureChecker with the key "material".
        return reachabilityChecker.isEnabled(this, "material");
    }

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
        if (this.customWindowColor == -1) {
            this.customWindowColor = ActivityHelper.getWindowColor(this);
        }
        setToolbarTitle(R.string.Custompage111004_activity_title);
        // The CookieSyncManager instance has to exist before onResume, onPause and onPageFinished
        // call getInstance on it.
        CookieSyncManager.createInstance(this);
        this.webView = (WebView) findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new ChromeWebViewClient());
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new PageWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // The database path comes from the package name; for a package "a.b" it is
        // "/data/data/a.b/databases/".
        this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookie control exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // With zoomEnabled true, pinch zoom works but the on-screen zoom buttons stay hidden, and
        // pages are laid out on a wide viewport zoomed out to fit.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // Downloads go to an app registered for the URL and MIME type. If there is none, the bare
        // URL is passed to IntentLauncher.openUrl instead.
        this.webView.setDownloadListener(new DownloadListener() {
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
        // The start page is chosen in this order: a non-empty NAVIGATION_PAGE extra, then saved
        // WebView state, then the URL in a string resource.
        String url = "";
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("com.mivorio.dev292981.app278825.NAVIGATION_PAGE");
        }
        if (url != null && !url.equals("")) {
            this.webView.loadUrl("file:///android_asset/Custompage111004" + url);
        } else if (savedInstanceState != null) {
            this.webView.restoreState(savedInstanceState);
        } else {
            this.webView.loadUrl(getString(R.string.Custompage111004_webview_content));
        }
        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.Settings.adType;
        AdLoader.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The item is kept so the page callbacks can expand or collapse it. If a load began before
        // the menu existed, it is expanded here to match.
        this.refreshItem = menu.findItem(R.id.refresh);
        if (this.loading) {
            invalidateRefreshItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.Settings.adType;
        AdLoader.load();
    }

    @Override
    public void onDestroy() {
        // webView may already be null if the render process died.
        if (this.webView != null) {
            this.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps back through WebView history first and leaves the activity
        // only when there is no history.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.webView == null || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        this.webView.goBack();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the refresh item is handled here; every other item goes to the superclass.
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        if (this.webView != null) {
            // homeUrl is preferred over reload. After an error the WebView shows about:blank, but
            // onPageStarted never stores about:blank, so refresh goes back to the page that
            // failed.
            if (this.homeUrl != null) {
                this.webView.loadUrl(this.homeUrl);
            } else {
                this.webView.reload();
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView and stops cookie syncing; onResume reverses both steps.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean allPermissionsGranted = true;
        // Code 1 is the code both location requests use. Other codes, or a result with no pending
        // prompt, go to the superclass.
        if (requestCode != 1 || this.pendingGeoCallback == null || this.pendingGeoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty grantResults means the request was interrupted, so it counts as denied. Any
        // value other than PERMISSION_GRANTED denies the whole request.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        } else {
            allPermissionsGranted = false;
        }
        // The final false tells the WebView not to retain the decision, so the origin is asked
        // again next time.
        this.pendingGeoCallback.invoke(this.pendingGeoOrigin, allPermissionsGranted, false);
        this.pendingGeoCallback = null;
        this.pendingGeoOrigin = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.webView != null) {
            // This saved state is what onCreate restores when the intent carries no page extra.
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

    protected void setContentView() {
        // The layout must provide webView1 and contentAdLayout, which onCreate looks up.
        setContentView(R.layout.webview_main);
    }

    final class ChromeWebViewClient extends WebChromeClient {
        private ChromeWebViewClient() {
        }

        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; an estimate of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(2 * estimatedSize);
        }

        /**
         * There are three outcomes: deny when geolocation is off, allow when both location
         * permissions are already granted, and otherwise store the callback and ask the user.
         */
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
            } else if (ContextCompat.checkSelfPermission(Custompage111004.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage111004.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
            } else {
                // These are stored before any dialog or request so the later answer can reach the
                // same callback.
                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;
                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage111004.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage111004.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String title = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // The negative button denies. The positive button goes on to the
                                // system permission request.
                                case DialogInterface.BUTTON_NEGATIVE:
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    return;
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Custompage111004.this, locationPermissions, 1);
                                    return;
                                default:
                                    break;
                            }
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage111004.this);
                    builder.setMessage(title);
                    builder.setPositiveButton(android.R.string.ok, clickListener);
                    builder.setNegativeButton(android.R.string.cancel, clickListener);
                    // Dismissing the rationale dialog with Back or by touching outside it counts
                    // as a denial.
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public final void onCancel(DialogInterface dialog) {
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    });
                    builder.create().show();
                    return;
                }
                // Goes straight to the system request when no rationale is needed; code 1 matches
                // the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(Custompage111004.this, locationPermissions, 1);
            }
        }
    }

    final class PageWebViewClient extends WebViewClient {
        /**
         * Holds the last URL loaded or handed off. It is used to recover when navigation lands on
         * about:blank.
         */
        String currentUrl = "";

        private PageWebViewClient() {
        }

        /**
         * Only a failure of homeUrl itself is acted on; errors for other URLs are ignored. The
         * failed page is replaced by about:blank, and onPageFinished then clears history for it.
         */
        private void handleLoadError(final WebView view, String url) {
            if (homeUrl != null && homeUrl.equals(url)) {
                view.loadUrl("about:blank");
                // The dialog is skipped when the activity is paused or finishing.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage111004.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            if (homeUrl != null) {
                                // Retry works because homeUrl still holds the failed URL.
                                view.loadUrl(homeUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * Records the URI, builds the Intent through IntentLauncher and starts it. Any exception
         * shows a toast and returns false.
         */
        private boolean launchIntentForUri(Uri uri, String scheme) {
            this.currentUrl = uri.toString();
            try {
                Intent intent = IntentLauncher.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when the navigation is dealt with here and the WebView must not load it,
         * and false to let the WebView load it. Checks run in order: app URIs, tel, sms/smsto
         * (only when not handling schemes internally), mailto, geo, market, vnd.youtube, then
         * either internal resolution or the asset/about:blank handling.
         */
        private boolean shouldOverrideUri(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String urlString = uri.toString();
            // App URIs are always consumed; a failed launch only shows a toast.
            if (UriChecks.isAppUri(uri)) {
                if (!IntentLauncher.openAppUri(Custompage111004.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                this.currentUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The number is normalized first; ACTION_DIAL opens the dialer without placing the
                // call.
                startIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.transform(UriChecks.normalizeTel(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!handleSchemesInternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchIntentForUri(IntentFactory.transform(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (handleSchemesInternally) {
                Uri resolvedUri = null;
                String resolvedUrl = null;
                try {
                    if (UriChecks.isWebUrl(uri)) {
                        this.currentUrl = urlString;
                        return false;
                    }
                    // resolve may throw, and so may anything else in this block; any exception
                    // goes to the toast selection below.
                    resolvedUri = IntentFactory.resolve(uri);
                    resolvedUrl = resolvedUri.toString();
                    try {
                        IntentLauncher.openUrl(view.getContext(), resolvedUrl);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    this.currentUrl = resolvedUrl;
                    return true;
                } catch (Exception e) {
                    // Any other failure falls through to the "failed to open" message below
                }
                // Picks what the failure toast shows: a web URL in shortened form, the resolved
                // URI if resolution got that far, or else the original URI. Every path through
                // here returns true.
                if (UriChecks.isWebUrl(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.shorten(UriChecks.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                } else if (resolvedUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(resolvedUri)), Toast.LENGTH_SHORT).show();
                    this.currentUrl = resolvedUrl;
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                this.currentUrl = urlString;
                return true;
            } else if ("file:///android_asset/webkit/".equals(urlString)) {
                return false;
            } else {
                // Landing on about:blank re-dispatches the last URL. With currentUrl "tel:123" the
                // dialer is opened again; with an https URL that page is loaded back into the
                // WebView.
                if ("about:blank".equalsIgnoreCase(urlString)) {
                    Uri currentUri = Uri.parse(this.currentUrl);
                    boolean tryIntent = false;
                    if (currentUri != null) {
                        scheme = currentUri.getScheme();
                        tryIntent = "mivorio".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme);
                    }
                    if (tryIntent) {
                        shouldOverrideUri(view, currentUri);
                    } else {
                        view.loadUrl(this.currentUrl);
                    }
                    return true;
                }
                // Any other URL is recorded and loaded by the WebView.
                this.currentUrl = urlString;
                return false;
            }
        }

        /**
         * An errorMessageId of 0 suppresses the toast on failure. Either way, currentUrl is
         * updated before the launch is tried.
         */
        private boolean startIntentWithFallback(String action, Uri uri, int errorMessageId) {
            this.currentUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorMessageId != 0) {
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        public final void onLoadResource(WebView view, String url) {
        }

        /**
         * Ends the load state begun in onPageStarted and flushes cookies.
         */
        public final void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            // Clearing history on the blank error page means canGoBack is false, so Back in
            // onKeyDown leaves the activity instead of returning to the failed page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        /**
         * homeUrl follows every non-blank page that starts, so it names the latest page rather
         * than the first.
         */
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!url.equals("about:blank")) {
                homeUrl = url;
            }
            loading = true;
            invalidateRefreshItem();
        }

        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleLoadError(view, request.getUrl().toString());
        }

        /**
         * Returning true tells the system the crash was handled, so the app process keeps running.
         * Nulling the field makes the other webView null checks skip the dead view.
         */
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUri(view, request.getUrl());
        }

        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed and not loaded.
            if (url == null || url.equals("")) {
                this.currentUrl = url;
                return true;
            }
            return shouldOverrideUri(view, Uri.parse(url));
        }
    }

    /**
     * Both permissions are requested together, matching the two checks in
     * onGeolocationPermissionsShowPrompt.
     */
    private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static MivorioActivity.FeatureChecker reachabilityChecker = new FeatureChecker();
}

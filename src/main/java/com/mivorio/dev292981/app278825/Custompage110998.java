/*
 * Shows one page in a WebView with a toolbar and a refresh menu item, and routes links to other
 * apps. onCreate sets up the WebView and picks the first page from an intent extra, then saved
 * state, then a string resource. PageViewClient keeps reloadUrl and isLoading, which drive the
 * refresh item. It swaps a failed main page for about:blank plus a retry dialog, and sorts clicked
 * links by scheme. PageChromeClient answers geolocation prompts, parking the callback until
 * onRequestPermissionsResult gets request code 1. The lifecycle methods pause and resume the
 * WebView and cookie sync, and isResumed decides whether dialogs may appear.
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

public class Custompage110998 extends MivorioActivity {
    //region Fields
    //CONTENT
    WebView webView;
    /**
     * Null until onCreateOptionsMenu runs, so every use checks it first; a load can start before
     * the menu exists.
     */
    MenuItem refreshItem;
    /**
     * URL of the last page whose load started, with about:blank skipped. Refresh and Retry load
     * it, and showNoConnectionDialog compares failing URLs against it.
     */
    private String reloadUrl;

    /**
     * -1 means no scheme chosen yet; onCreate only reads the theme while it still holds -1.
     */
    int colorScheme = -1;
    private int secondaryColor = -1;

    /**
     * When true, handleUrl opens every non-web URL outside the WebView, so the sms branch and the
     * about:blank handling below it are never reached.
     */
    private boolean useExternalHandlers = true;
    /**
     * True from onPageStarted to onPageFinished, so a menu built mid-load can still show the
     * loading indicator.
     */
    private boolean isLoading = false;
    /**
     * True between onResume and onPause; the no-connection dialog is shown only while it is true.
     */
    private boolean isResumed;

    /**
     * While false, geolocation is never enabled in the WebView settings and every page prompt is
     * denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * One switch for built-in zoom, zoom support, overview mode and wide viewport together.
     */
    private boolean zoomEnabled = true;

    //HELPER FIELDS
    private static FeatureChecker helper = new FeatureChecker();

    //STORE REFERENCES
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    /**
     * Origin and callback from a geolocation prompt that is waiting on a runtime permission
     * request; both are cleared once onRequestPermissionsResult answers it.
     */
    private String pendingGeoOrigin = null;
    //endregion

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Fine and coarse location are always requested together, under request code 1.
     */
    private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

    /** ON CREATE */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After the base class has run, the WebView is configured, the first page is chosen and
        // ads are loaded, in that order.
        super.onCreate(savedInstanceState);
        // A scheme assigned before onCreate is kept; only the -1 default is replaced by the theme
        // id.
        if (colorScheme == -1)
            colorScheme = ActivityHelper.getThemeId(this);

        setToolbarTitle(R.string.Custompage110998_activity_title);

        //WEB VIEW INITIALIZATION
        CookieSyncManager.createInstance(this);
        // webView1 must exist in the current content view, otherwise every settings call below
        // throws.
        webView = (WebView)findViewById(R.id.webView1);

        webView.setWebChromeClient(new PageChromeClient());

        if(geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true);

        //EVENT HANDLERS INITIALIZATION
        webView.setWebViewClient(new PageViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web SQL databases go under the app's own data folder, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);

        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Mixed-content modes and per-WebView third-party cookies only exist from Lollipop
            // (API 21), hence the guard.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Pinch zoom follows zoomEnabled, while setDisplayZoomControls(false) keeps the on-screen
        // zoom buttons hidden.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads never happen inside the WebView. The URL goes to any app that views its MIME
        // type, or to IntentLauncher.openUrl when none is installed.
        webView.setDownloadListener(new DownloadListener() {
            @Override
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

        String url = getString(R.string.Custompage110998_webview_content);

        Intent parentIntent = getIntent();
        // Without an intent the page is an empty string. getStringExtra can return null, so the
        // check below rejects both null and empty.
        String navigationPage = parentIntent != null ? parentIntent.getStringExtra("com.mivorio.dev292981.app278825.NAVIGATION_PAGE") : "";
        if(navigationPage != null && !navigationPage.equals(""))
        {
            String navigationUrl = "file:///android_asset/Custompage110998" + navigationPage;
            webView.loadUrl(navigationUrl);
        }
        else if(savedInstanceState != null)
        {
            // Saved state is only used when no navigation extra is present; an extra always
            // reloads its asset, even after rotation.
            webView.restoreState(savedInstanceState);
        }
        else
        {
            //Otherwise load default url
            webView.loadUrl(url);
        }


        findViewById(R.id.contentAdLayout);
        int bannerType = AdConfig.Settings.adType;
        AdLoader.load();
    }

    @Override
    public void onDelayedAdLoad() {
        // Repeats the ad steps of onCreate after the base class's delayed-load handling.
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int bannerType = AdConfig.Settings.adType;
        AdLoader.load();
    }

    @Override
    protected boolean isParentReachable() {
        // The parent activity is reachable only while the "material" feature check passes.
        return helper.isEnabled(this, "material");
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    /**
     * Stores the WebView's history in the same bundle that onCreate restores from. It is skipped
     * once a renderer crash has set webView to null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(webView != null)
            webView.saveState(outState);
    }

    //region OPTIONS MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps a handle to the refresh item for the loading indicator. If a load is already
        // running, the indicator is expanded here, since onPageStarted found no item.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        if(isLoading)
            showLoadingIndicator();

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Refresh loads reloadUrl rather than calling reload(). After an error the WebView shows
     * about:blank, and reload() would only reload that blank page.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.refresh)
        {
            if(webView != null)
            {
                if(reloadUrl != null)
                {
                    webView.loadUrl(reloadUrl);
                }
                else
                {
                    webView.reload();
                }
            }

            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Expanding the refresh item's action view acts as the spinner; onPageFinished collapses it
     * again.
     */
    protected final void showLoadingIndicator()
    {
        if(refreshItem != null)
            MenuItemCompat.expandActionView(refreshItem);
    }
    //endregion

    //region SPECIAL URL HANDLING
    //region WEB VIEW OVERRIDES
    final class PageViewClient extends WebViewClient {
        /**
         * Last URL this client let through or sent elsewhere. handleUrl loads it or handles it
         * again in place of about:blank.
         */
        String lastUrl = "";


        /**
         * Every start sets isLoading and shows the indicator. about:blank is excluded from
         * reloadUrl so the placeholder never becomes the refresh or retry target.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!url.equals("about:blank")) {
                reloadUrl = url;
            }


            isLoading = true;

            showLoadingIndicator();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showNoConnectionDialog(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();

            // This callback also fires for subresources; showNoConnectionDialog drops any URL that
            // is not reloadUrl.
            showNoConnectionDialog(view, request.getUrl().toString());
        }

        /**
         * Returning true tells the system the crash is handled. The WebView is destroyed and
         * nulled, and later lifecycle and menu code checks webView for null.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        private void showNoConnectionDialog(final WebView view, String url) {
            if (reloadUrl != null && reloadUrl.equals(url)) {
                view.loadUrl("about:blank");
                // The dialog needs a visible, non-finishing activity window; otherwise only the
                // blank page remains.
                if (isResumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage110998.this);
                    builder.setTitle("No Internet connection");

                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (reloadUrl != null) {
                                view.loadUrl(reloadUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                }
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            isLoading = false;

            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }

            // Cookies are flushed after each finished page, while the lifecycle methods start and
            // stop the sync thread.
            CookieSyncManager.getInstance().sync();

            // Clearing history when the blank placeholder finishes means Back cannot land on it,
            // but it also drops all earlier entries.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL never reaches handleUrl; it is blocked by returning true and
            // recorded in lastUrl.
            if (url != null && !url.equals("")) {
                return handleUrl(view, Uri.parse(url));
            }

            lastUrl = url;
            return true;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        /**
         * Records the URI in lastUrl before trying, so it is kept even on failure. Any exception
         * becomes a toast and false, and handleUrl ignores the result.
         */
        @SuppressWarnings("deprecation")
        private boolean openExternalIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();

            try {
                Intent i = IntentLauncher.createIntent(uri, scheme);

                startActivity(i);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Starts the given action on the URI; a toastId of 0 suppresses the failure toast.
         */
        private boolean openIntentOrToast(String action, Uri uri, int toastId) {
            lastUrl = uri.toString();

            try {
                startActivity(new Intent(action, uri));
                return true;
            } catch (Exception e) {
                if (toastId != 0) {
                    Toast.makeText(getApplicationContext(), toastId, Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        }

        /**
         * Returns true when the WebView must not load the URI itself and false to let it load.
         * Checks run in a fixed order: app URIs, then tel, sms (only with external handlers off),
         * mailto, geo, market and vnd.youtube. Next comes the external-handler branch, and last
         * the asset and about:blank cases.
         */
        private boolean handleUrl(WebView webView, Uri uri) {
            String scheme = uri.getScheme();
            String uriString = uri.toString();
            // App URIs are always consumed, whether or not IntentLauncher could open them.
            if (UriChecks.isAppUri(uri)) {
                if (!IntentLauncher.openAppUri(Custompage110998.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                // The number is normalized before transforming. ACTION_DIAL only fills in the
                // dialer and never places the call.
                Uri callUri = IntentFactory.transform(UriChecks.normalizeTel(uri), 5432);
                openIntentOrToast(Intent.ACTION_DIAL, callUri, R.string.dialer_not_available);
                return true;
            }

            // With the default useExternalHandlers of true this branch is skipped, and sms links
            // reach the external-handler branch below.
            if (!useExternalHandlers && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri smsUri = IntentFactory.transform(uri, 5432);
                openExternalIntent(smsUri, scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                Uri mailUri = IntentFactory.transform(uri, 5418);
                openIntentOrToast(Intent.ACTION_VIEW, mailUri, R.string.no_email_clients_configured);
                return true;
            }

            if ("geo".equals(scheme)) {
                Uri geoUri = IntentFactory.transform(uri, 5418);
                openIntentOrToast(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
                return true;
            }

            if ("market".equals(scheme)) {
                Uri marketUri = IntentFactory.transform(uri, 5432);
                openIntentOrToast(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
                return true;
            }

            if ("vnd.youtube".equals(scheme)) {
                Uri youtubeUri = IntentFactory.transform(uri, 5383);
                openIntentOrToast(Intent.ACTION_VIEW, youtubeUri, R.string.no_app_found_to_open_url);
                return true;
            }

            // Every path in this block returns, so the code after it runs only with external
            // handlers off. Web URLs stay in the WebView, and anything else is resolved and opened
            // by another app.
            if (useExternalHandlers) {
                Uri browserUri = null;
                String browserUrl = null;
                try {
                    if (UriChecks.isWebUrl(uri)) {
                        lastUrl = uriString;
                        return false;
                    }

                    // If resolve throws, browserUri stays null, and the catch block uses that to
                    // tell which step failed.
                    browserUri = IntentFactory.resolve(uri);
                    browserUrl = browserUri.toString();
                    try {
                        // A missing handler app is reported here, and the resolved URL is still
                        // consumed.
                        IntentLauncher.openUrl(webView.getContext(), browserUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = browserUrl;
                    return true;
                } catch (Exception e) {
                    // Report the url that could not be opened
                    if (UriChecks.isWebUrl(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.shorten(UriChecks.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                    } else if (browserUri != null) {
                        // Resolution worked but a later step threw, so the toast shows the
                        // resolved URI, which is recorded as lastUrl.
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(browserUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = browserUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = uriString;
                    return true;
                }
            }

            // The bundled asset base URL is always allowed to load in the WebView.
            if ("file:///android_asset/webkit/".equals(uriString)) {
                return false;
            }

            //If android reported about:blank, hijack it and load lastUrl instead
            if ("about:blank".equalsIgnoreCase(uriString)) {
                //Parse Uri for last navigated page
                Uri lastUri = Uri.parse(lastUrl);
                //Find out scheme for last page
                String lastScheme = lastUri != null ? lastUri.getScheme() : "";

                // A lastUrl without a scheme gives null here, which matches none of the names, so
                // it is simply reloaded.
                boolean lastUrlIsSpecialScheme = "mivorio".equals(lastScheme) ||
                        "tel".equals(lastScheme) ||
                        "mailto".equals(lastScheme) ||
                        "geo".equals(lastScheme) ||
                        "market".equals(lastScheme) ||
                        "vnd.youtube".equals(lastScheme) ||
                        "sms".equals(lastScheme) ||
                        "smsto".equals(lastScheme);

                // Special schemes are handled again, anything else is reloaded in the WebView
                if (lastUrlIsSpecialScheme) {
                    handleUrl(webView, lastUri);
                } else {
                    webView.loadUrl(lastUrl);
                }

                return true;
            }

            // Any other URL loads normally and becomes the about:blank replacement target.
            lastUrl = uriString;
            return false;
        }
    }

    /**
     * Handles web storage quota requests and geolocation prompts for the WebView.
     */
    final class PageChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; an estimate of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2L);
        }

        /**
         * The third invoke argument is false throughout, so no decision is remembered and each
         * later prompt asks again.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // Both permissions must already be granted for an immediate allow.
                boolean capableMarshmallow =
                        ContextCompat.checkSelfPermission(Custompage110998.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(Custompage110998.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (capableMarshmallow) {
                    callback.invoke(origin, true, false);
                } else {
                    // Only one prompt can wait at a time; a second prompt before the result
                    // replaces the first.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;

                    // When Android asks for a rationale on either permission, an explanation
                    // dialog comes first. OK requests the permissions, while Cancel or dismissing
                    // denies the origin.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage110998.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Custompage110998.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message =
                                getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;

                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage110998.this, locationPermissions, 1);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };
                        new AlertDialog.Builder(Custompage110998.this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).setOnCancelListener(cancelListener).create().show();
                    } else {
                        // No rationale needed: the system permission dialog is shown directly.
                        ActivityCompat.requestPermissions(Custompage110998.this, locationPermissions, 1);
                    }
                }

            } else {
                // Geolocation is switched off here, so every origin is refused.
                callback.invoke(origin, false, false);
            }
        }
    }
    //endregion

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a waiting callback is handled here; anything else goes to the
        // base class.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean allAllowed = true;
            // An empty result array, as from an interrupted request, counts as denied. Otherwise
            // every entry must be granted, so [GRANTED, DENIED] gives false.
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allAllowed = false;
                        break;
                    }
                }
            } else {
                allAllowed = false;
            }

            pendingGeoCallback.invoke(pendingGeoOrigin, allAllowed, false);
            // Clearing both fields keeps a later result from answering the same prompt twice.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Calls a public no-argument WebView method by name through reflection and ignores any
     * reflection failure. It does nothing once the WebView is gone.
     */
    private void invokeWebViewMethod(String method) {
        if (webView != null) {
            try {
                WebView.class.getMethod(method).invoke(webView);
            } catch (NoSuchMethodException e) {
                // Ignored when the method cannot be called
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops WebView work and cookie syncing, and clearing isResumed stops new error
        // dialogs.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause, so dialogs may show again once resumed.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        isResumed = true;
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
    public void onDestroy() {
        // The WebView is destroyed before the base class tears down the activity.
        if(webView != null)
            webView.destroy();
        super.onDestroy();
    }

    /**
     * Back first steps through WebView history, and the base class handles it only when there is
     * nothing to go back to.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Custompage110998_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Custom Page";
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    protected void setContentView()
    {
        // webview_main must hold webView1 and contentAdLayout, which onCreate looks up.
        setContentView(R.layout.webview_main);
    }
}

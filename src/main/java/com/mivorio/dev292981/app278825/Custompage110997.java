/*
 * Shows one page in a WebView inside the activity's toolbar layout. onCreate sets up JavaScript,
 * storage, cookies, zoom and downloads, then loads one of three things: a bundled asset path
 * passed in the launch intent, saved WebView state, or a URL from a string resource. Every
 * navigation goes through AppWebViewClient.handleUrlLoading, which sends special schemes to other
 * apps as intents and decides whether a web link stays in the WebView; pendingUrl remembers the
 * last routed URL so an about:blank navigation can replay it. Page callbacks keep lastLoadedUrl,
 * pageLoading and the refresh menu item in step, and a load error for the current page blanks it
 * and offers a retry dialog. AppWebChromeClient parks geolocation prompts in pendingGeoCallback
 * and pendingGeoOrigin until onRequestPermissionsResult settles them.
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

public class Custompage110997 extends MivorioActivity
{
    // Variable Declarations
    WebView webView;

    /**
     * -1 means no theme has been chosen yet; onCreate fills it from ActivityHelper.getThemeId only
     * while it still holds -1.
     */
    int styleId = -1;
    /**
     * URL of the last page load that started, never about:blank. Refresh and Retry reload it, and
     * showRetryDialog acts only on errors whose failing URL equals it.
     */
    private String lastLoadedUrl;
    private int unusedIndex = -1;
    /**
     * When true, non-web links are resolved and opened in other apps. When false, sms and smsto
     * links are launched directly and other URLs load in the WebView, with about:blank replaying
     * pendingUrl.
     */
    private boolean externalLinksEnabled = true;
    /**
     * True from onPageStarted until onPageFinished; onCreateOptionsMenu reads it to catch up on
     * the refresh item if the menu is built in the middle of a load.
     */
    private boolean pageLoading = false;
    /**
     * Null until onCreateOptionsMenu runs, so every use checks it first.
     */
    MenuItem refreshItem;

    /**
     * As set here it is false, so onCreate leaves WebView geolocation off and the chrome client
     * denies every prompt at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives built-in zoom, zoom support, overview mode and wide viewport together; the
     * on-screen zoom buttons stay hidden either way.
     */
    private boolean zoomEnabled = true;

    /**
     * Set only while a runtime location request is outstanding; onRequestPermissionsResult answers
     * the callback for the stored origin and clears both fields.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    /**
     * Lets onRequestPermissionsResult tell its own location result from others, which it passes on
     * to super.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1;
    /**
     * Both entries are requested together, and the result counts as a grant only if every entry
     * comes back granted.
     */
    private static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * True between onResume and onPause; showRetryDialog shows its dialog only while this is true.
     */
    private boolean resumed;

    @Override
    protected void setContentView()
    {
        // Provides the layout that holds webView1 and contentAdLayout, which onCreate looks up.
        setContentView(R.layout.webview_main);
    }

    // Invokes a no-argument WebView method by name, ignoring any failure
    private void invokeWebViewMethod(String methodName) {
        // webView becomes null after onRenderProcessGone, so the reflective onPause and onResume
        // calls turn into no-ops from then on.
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e) {
                // Method doesn't exist on this API level, ignore
            } catch (IllegalAccessException e) {
                // Ignore
            } catch (InvocationTargetException e) {
                // Exception inside the method, ignore
            }
        }
    }

    // Returns true if the decoded path of the given URL steps up to a parent folder
    private static boolean hasParentSegment(String url) {
        // getPath returns the decoded path, so an encoded "%2E%2E" is seen as "..". An opaque URI
        // has no path and counts as safe.
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        // The regex matches either a forward slash or a backslash. For example,
        // "/android_asset/Custompage110997/../x.html" yields the segment ".." and returns true.
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps a theme id that was already set; otherwise it asks ActivityHelper for the id.
        if(styleId == -1) {
            styleId = ActivityHelper.getThemeId(this);
        }

        setToolbarTitle(R.string.Custompage110997_activity_title);

        // The CookieSyncManager singleton has to exist before onResume, onPause and onPageFinished
        // call getInstance on it.
        CookieSyncManager.createInstance(this);

        webView = (WebView) this.findViewById(R.id.webView1);

        webView.setWebChromeClient(new AppWebChromeClient());

        // The setting is switched on only when the flag allows it; otherwise the WebView default
        // is left as it is.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new AppWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Web SQL databases are stored under the app's own data folder, named by its package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // Enable and enforce cookies, first party and third party
        CookieManager.getInstance().setAcceptCookie(true);
        // Lets file: pages such as the bundled assets keep cookies too.
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and the third-party cookie switch are only available from Lollipop.
        // Compatibility mode lets some insecure subresources load on secure pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Plugins are turned on only for API levels above ECLAIR_MR1.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Hides the overlay zoom buttons while pinch zoom keeps working whenever zoomEnabled is
        // true.
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is handed to any app that can view the URL with its MIME type. If no activity
        // matches, IntentLauncher.openUrl gets the bare URL instead.
        webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength)
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try
                {
                    startActivity(i);
                } catch (android.content.ActivityNotFoundException e)
                {
                    IntentLauncher.openUrl(webView.getContext(), url);
                }
            }
        });

        // getStringExtra returns null when the extra is absent; the check below treats null and
        // empty the same way.
        String startUrl = "";
        Intent intent = getIntent();
        if(intent != null)
        {
            startUrl = intent.getStringExtra("com.mivorio.dev292981.app278825.NAVIGATION_PAGE");
        }

        if(startUrl != null && !startUrl.equals("")
                && !hasParentSegment("file:///android_asset/Custompage110997" + startUrl))
        {
            startUrl = "file:///android_asset/Custompage110997" + startUrl;
            webView.loadUrl(startUrl);
        }
        else
        {
            if (savedInstanceState != null)
            {
                // A saved state is used only when no valid extra was given, so on recreation the
                // extra takes priority over the saved history.
                webView.restoreState(savedInstanceState);
            } else
            {
                webView.loadUrl(getString(R.string.Custompage110997_webview_content));
            }
        }

        // Content ad setup
        this.findViewById(R.id.contentAdLayout);
        int contentAdType = AdConfig.Settings.adType;
        // onDelayedAdLoad repeats this same ad step after calling its super method.
        AdLoader.load();

    }

    @Override
    public void onDelayedAdLoad()
    {
        // Runs the base delayed-load work first, then the same ad step as onCreate.
        super.onDelayedAdLoad();

        // Content ad setup
        this.findViewById(R.id.contentAdLayout);
        int contentAdType = AdConfig.Settings.adType;
        AdLoader.load();
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onDestroy()
    {
        // The null check skips a WebView that onRenderProcessGone has already destroyed; the
        // WebView is destroyed before super finishes the activity's teardown.
        if(webView != null)
        {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // webView is null after the render process has gone, so there is no WebView state to save.
        if(webView != null)
        {
            webView.saveState(outState);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pauses the WebView, stops cookie sync and clears resumed, so a load error that arrives
        // while the activity is in the background blanks the page but shows no dialog.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only its own request code while a callback is parked; anything else goes to the
        // base class.
        if (requestCode == LOCATION_PERMISSION_REQUEST && pendingGeoCallback != null && pendingGeoOrigin != null) {
            // An empty result array, as when the request was interrupted, counts as denied. For
            // example, [GRANTED, DENIED] also gives false.
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            // The third argument false means the WebView does not keep this decision for later
            // prompts.
            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            pendingGeoCallback = null;  // clear stale reference
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static FeatureChecker with the key "material".
        return parentChecker.isEnabled(this, "material");
    }

    /**
     * Static, so every instance of this activity shares one checker.
     */
    private static MivorioActivity.FeatureChecker parentChecker = new MivorioActivity.FeatureChecker();

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        // Fixed type label reported to analytics; the title comes from the same string resource as
        // the toolbar.
        return "Custom Page";
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Custompage110997_activity_title);
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Mirrors onPause: it resumes the WebView through reflection, restarts cookie sync and
        // sets resumed so error dialogs can appear again.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();

        resumed = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        // Cached so the page callbacks can expand and collapse the item later.
        refreshItem = menu.findItem(R.id.refresh);
        // If a load began before the menu existed, the earlier updateRefreshItem call found the
        // item null, so it is expanded here.
        if(pageLoading)
        {
            updateRefreshItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected final void updateRefreshItem()
    {
        if(refreshItem != null)
        {
            // Expands the refresh item's action view while a page loads; onPageFinished collapses
            // it again.
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            // Reloads lastLoadedUrl instead of calling reload because after an error the WebView
            // shows about:blank, which reload would only repeat. reload is the fallback when no
            // page has started yet.
            case R.id.refresh:
                if(webView != null)
                {
                    if(lastLoadedUrl != null)
                    {
                        webView.loadUrl(lastLoadedUrl);
                    }
                    else
                    {
                        webView.reload();
                    }
                }
                // The item counts as handled even when webView is null.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // The back key first steps back through the WebView history; only when there is no history
        // does the base class handle it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack())
        {
            webView.goBack();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    // Handles page loading, load errors and links opened outside the WebView
    final class AppWebViewClient extends WebViewClient
    {

        /**
         * Acts only when the failing URL is the page last started, so errors for other URLs are
         * ignored.
         */
        private void showRetryDialog(final WebView webView, final String failedUrl)
        {
            if(lastLoadedUrl != null && lastLoadedUrl.equals(failedUrl))
            {
                // Replace the loaded content with a blank page to hide the network error
                webView.loadUrl("about:blank");
                // The blank page is loaded even when no dialog can be shown; the dialog is skipped
                // while paused or finishing so it is never attached to a window that is going
                // away.
                if(resumed && !isFinishing())
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage110997.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(lastLoadedUrl != null)
                                    {
                                        // Reads lastLoadedUrl at click time; because onPageStarted
                                        // skips about:blank, it still holds the page that failed.
                                        webView.loadUrl(lastLoadedUrl);
                                    }
                                }
                            });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }

        /**
         * Records the URI in pendingUrl before trying it. Any exception from building or starting
         * the intent shows the given message unless the id is 0, and the method returns whether
         * the launch succeeded.
         */
        private boolean launchIntentWithFallback(final String intentAction, final Uri uri, final int errorMessageId)
        {
            pendingUrl = uri.toString();
            try
            {
                Intent intent = new Intent(intentAction, uri);
                startActivity(intent);
                return true;
            } catch (Exception e)
            {
                if(errorMessageId != 0)
                {
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        /**
         * Same pattern as launchIntentWithFallback, but IntentLauncher.createIntent builds the
         * intent from the URI and scheme, and a failure always shows the generic no-app message.
         */
        private boolean launchExternalIntent(final Uri uri, final String scheme)
        {
            pendingUrl = uri.toString();
            try
            {
                Intent intent = IntentLauncher.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e)
            {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Returns true when the link was handled here and the WebView must not load it, and false
         * to let the WebView load it. App URIs and the fixed schemes are checked before
         * externalLinksEnabled decides the rest.
         */
        private boolean handleUrlLoading(WebView view, Uri uri)
        {
            String scheme = uri.getScheme();
            String url = uri.toString();

            // App URIs are caught first, so they never reach the scheme checks below.
            if(UriChecks.isAppUri(uri))
            {
                // Try to handle the link outside the WebView
                if(!IntentLauncher.openAppUri(Custompage110997.this, uri))
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                // pendingUrl is recorded whether or not the app URI opened.
                pendingUrl = uri.toString();
                return true;
            }
            if("tel".equals(scheme))
            {
                // The number is normalised and transformed, then opened with ACTION_DIAL, which
                // fills in the dialer without placing the call.
                Uri dialUri = IntentFactory.transform(UriChecks.normalizeTel(uri), 5432);
                launchIntentWithFallback(Intent.ACTION_DIAL, dialUri, R.string.dialer_not_available);
                return true;
            }
            else if(!externalLinksEnabled && (("sms".equals(scheme) || ("smsto".equals(scheme)))))
            {
                Uri decodedUri = IntentFactory.transform(uri, 5432);
                launchExternalIntent(decodedUri, scheme);
                return true;
            }
            else if("mailto".equals(scheme))
            {
                // mailto and geo use a different transform argument from tel, sms and market
                // links.
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            else if("geo".equals(scheme))
            {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if("market".equals(scheme))
            {
                Uri decodedUri = IntentFactory.transform(uri, 5432);
                launchIntentWithFallback(Intent.ACTION_VIEW, decodedUri, R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if("vnd.youtube".equals(scheme))
            {
                Uri decodedUri = IntentFactory.transform(uri, 5383);
                launchIntentWithFallback(Intent.ACTION_VIEW, decodedUri, R.string.no_app_found_to_open_url);
                return true;
            }

            // External Links support is enabled, attempt to handle the links outside webView
            if(externalLinksEnabled)
            {
                Uri decodedUri = null;
                String decodedUrl = null;
                try
                {
                    // Internal links are loaded in the WebView itself
                    if(UriChecks.isWebUrl(uri)){
                        pendingUrl = url;
                        return false;
                    }

                    // Other links are resolved first and then handed to IntentLauncher.openUrl; an
                    // ActivityNotFoundException only shows a toast and the link still counts as
                    // handled.
                    decodedUri = IntentFactory.resolve(uri);
                    decodedUrl = decodedUri.toString();
                    try
                    {
                        // Can pass in the url of the link to pass it to the appropriate handler
                        IntentLauncher.openUrl(view.getContext(), decodedUrl);
                    }
                    catch(ActivityNotFoundException e)
                    {
                        // Catch the exception if no valid intent is found (in this case show a toast to tell the user this)
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    pendingUrl = decodedUrl;
                    return true;
                }
                catch(Exception e)
                {
                    // Chooses the toast by how far handling got: a shortened form of the original
                    // for web URLs, the resolved URI when resolution succeeded, or the original
                    // otherwise. Every branch still returns true, so the WebView never loads the
                    // link.
                    if(UriChecks.isWebUrl(uri))
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.shorten(UriChecks.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                    }
                    else if(decodedUri != null)
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(decodedUri)), Toast.LENGTH_SHORT).show();
                        pendingUrl = decodedUrl;
                        return true;
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                    }
                    pendingUrl = url;
                }
                return true;
            }
            else // External Links support is disabled
            {
                // Pass certain system urls to webView
                if("file:///android_asset/webkit/".equals(url))
                {
                    return false;
                }
                // An about:blank navigation replays pendingUrl. For example, a pending "tel:123"
                // goes back through handleUrlLoading and opens the dialer, while a pending https
                // URL is loaded into the WebView.
                if("about:blank".equalsIgnoreCase(url))
                {
                    Uri pendingUri = Uri.parse(pendingUrl);
                    boolean overrideBlockedUrl = false;
                    if(pendingUri != null)
                    {
                        String pendingScheme = pendingUri.getScheme();
                        if("mivorio".equals(pendingScheme)
                                || "tel".equals(pendingScheme)
                                || "mailto".equals(pendingScheme)
                                || "geo".equals(pendingScheme)
                                || "market".equals(pendingScheme)
                                || "vnd.youtube".equals(pendingScheme)
                                || "sms".equals(pendingScheme)
                                || "smsto".equals(pendingScheme)
                                )
                        {
                            overrideBlockedUrl = true;
                        }
                    }
                    if(overrideBlockedUrl)
                    {
                        handleUrlLoading(view, pendingUri);
                    }
                    else
                    {
                        view.loadUrl(pendingUrl);
                    }
                    return true;
                }
                // Any other URL is recorded and the WebView loads it itself.
                pendingUrl = url;
                return false; // Load all other content directly
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            // The request-based overload, used from API level N, takes the same routing path as
            // the string overload.
            return handleUrlLoading(view, request.getUrl());
        }

        /**
         * Starts empty; several routes in handleUrlLoading update it, and only the about:blank
         * replay reads it.
         */
        String pendingUrl = "";

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // A null or empty URL is recorded and swallowed by returning true, so the WebView does
            // not load it.
            if ((url != null) && !url.equals(""))
            {
                return handleUrlLoading(view,  Uri.parse(url));
            }
            pendingUrl = url;
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url)
        {
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Marks the load done, collapses the refresh item and pushes cookies to storage.
            pageLoading = false;

            if(refreshItem != null)
            {
                MenuItemCompat.collapseActionView(refreshItem);
            }

            CookieSyncManager.getInstance().sync();

            // If this is the URL we used for our network error screen, clear the webView history
            if(url.equals("about:blank"))
            {
                // Clearing history after the blank error page stops the back key from walking back
                // through the page that failed.
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // about:blank is skipped so Refresh and Retry still point at the page that failed.
            if(!url.equals("about:blank"))
            {
                lastLoadedUrl = url;
            }
            pageLoading = true;
            // This does nothing until the menu exists; onCreateOptionsMenu catches up by checking
            // pageLoading.
            updateRefreshItem();
        }

        @Override
        public void onReceivedError(final WebView webView, int errorCode, String description, String failingUrl)
        {
            // Both error overloads lead to showRetryDialog; the newer one takes its failing URL
            // from the request.
            showRetryDialog(webView, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView webView, WebResourceRequest request, WebResourceError error)
        {
            error.getErrorCode();
            showRetryDialog(webView, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Works on the activity's webView field rather than the view argument. It is destroyed
            // and set to null, and the other methods check for null before using it. Returning
            // true tells the system the crash was handled, so the app process is not killed.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

    };

    // Doubles the database quota when exceeded and handles geolocation permission prompts
    final class AppWebChromeClient extends WebChromeClient
    {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            // Grants twice the estimated size. For example, an estimate of 1,048,576 bytes gives a
            // quota of 2,097,152.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
            // When geolocation is off, every prompt is denied at once and the decision is not
            // retained.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }
            // Check runtime permission first
            if (ContextCompat.checkSelfPermission(Custompage110997.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(Custompage110997.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Permission already granted, invoke callback
                callback.invoke(origin, true, false);
            } else {
                // Permission not yet granted. Store the callback so we can use it
                // when runtime permission dialog returns.
                pendingGeoCallback = callback;
                // The callback and origin wait here until the permission result or the explainer
                // dialog settles them.
                pendingGeoOrigin = origin;

                // Check if we should show rational (e.g. user denied permission before)
                boolean shouldShowRational = ActivityCompat.shouldShowRequestPermissionRationale(
                        Custompage110997.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(
                                Custompage110997.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                // Without a rationale the system request runs directly and its result arrives in
                // onRequestPermissionsResult. With a rationale, an explainer dialog appears first:
                // OK sends the request, while Cancel or dismissing the dialog denies the origin.
                if (!shouldShowRational) {
                    // Request permission directly
                    ActivityCompat.requestPermissions(Custompage110997.this, locationPermissions, LOCATION_PERMISSION_REQUEST);
                } else {
                    // Show explainer dialog first
                    String message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Custompage110997.this, locationPermissions, LOCATION_PERMISSION_REQUEST);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    break;
                            }
                        }
                    };
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    };
                    AlertDialog dialog = new AlertDialog.Builder(Custompage110997.this)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, listener)
                            .setNegativeButton(android.R.string.cancel, listener)
                            .setOnCancelListener(cancelListener)
                            .create();
                    dialog.show();
                }
            }
        }
    }

}

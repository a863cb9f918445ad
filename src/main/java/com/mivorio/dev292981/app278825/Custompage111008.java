/*
 * Shows one WebView screen whose first content is an asset page named by a launch extra, saved
 * WebView state, or a default URL from resources. The nested WebViewClient tracks the current page
 * URL and the last routed URI. It decides which links stay in the WebView and which go to other
 * apps through intents, and it swaps a failed main page for a blank one with a retry dialog. The
 * nested WebChromeClient answers geolocation prompts, parking the WebView callback in activity
 * fields while the runtime permission request runs until onRequestPermissionsResult completes it.
 * Lifecycle callbacks forward pause and resume to the WebView and start and stop cookie syncing.
 */
package com.mivorio.dev292981.app278825;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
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
import java.lang.reflect.Method;

public class Custompage111008 extends MivorioActivity {

    /**
     * Looked up in onCreate and set to null once the render process dies, so later uses check it
     * for null first.
     */
    WebView webView;
    /**
     * -1 marks the color as not yet set; onCreate replaces it with the helper's window color only
     * in that case.
     */
    int windowColor = -1;
    /**
     * URL of the last page that started loading, other than about:blank; refresh reloads it and
     * handleLoadError compares failing URLs against it.
     */
    private String pageUrl;
    private int pendingIndex = -1;
    /**
     * True between onResume and onPause; the connection error dialog is only shown while it is
     * true.
     */
    private boolean resumed;
    /**
     * When false, sms and smsto links go through openUriInApp; when true, links not caught by an
     * earlier scheme check go through the external-open branch of routeUrl.
     */
    private boolean openExternally = true;
    /**
     * True from onPageStarted until onPageFinished, so a menu created mid-load can start its
     * refresh indicator straight away.
     */
    private boolean loading = false;
    /**
     * When false, geolocation stays off in the WebView settings and every geolocation prompt is
     * denied at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives all of the zoom-related WebView settings together in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Both location permissions are requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    private static MivorioActivity.FeatureChecker featureChecker = new MivorioActivity.FeatureChecker();
    /**
     * Callback and origin of a geolocation prompt waiting on a permission dialog or request;
     * onRequestPermissionsResult answers the callback and clears both fields.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    /**
     * Set in onCreateOptionsMenu; it stays null until the menu exists, so the indicator code
     * checks for it.
     */
    MenuItem refreshItem;

    /**
     * Expands the refresh item's action view as a loading indicator; it does nothing before the
     * menu has been created.
     */
    protected final void startRefreshAnimation()
    {
        final MenuItem refreshItem = this.refreshItem;
        if (refreshItem != null)
        {
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Custompage111008_activity_title);
    }

    protected String getActivityTypeForAnalytics()
    {
        return "Custom Page";
    }

    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    /**
     * Parent activity class names come from a string array resource.
     */
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity()
    {
        return false;
    }

    /**
     * Parent navigation is offered only when the feature checker reports "material" enabled for
     * this activity.
     */
    protected boolean isParentReachable()
    {
        return featureChecker.isEnabled(this, "material");
    }

    protected boolean isToolbarEnabled()
    {
        return true;
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (windowColor == -1)
        {
            windowColor = ActivityHelper.getWindowColor(this);
        }

        setToolbarTitle(R.string.Custompage111008_activity_title);

        // The sync manager must exist before onResume, onPause and onPageFinished call getInstance
        // on it.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new CustomChromeClient());
        
        // The setting is only switched on when the flag is set; the chrome client still answers
        // prompts either way.
        if (geolocationEnabled)
        {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new CustomWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web SQL databases are kept under the app's private data directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance();
        CookieManager.setAcceptFileSchemeCookies(true);

        // On Lollipop and later, HTTP content on HTTPS pages loads in compatibility mode, and
        // third-party cookies are accepted for this WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
        {
             webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Pinch zoom follows the flag, but the on-screen zoom buttons are hidden in every case.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads go to an app that can view the URL with its MIME type; if no activity matches,
        // the URL is opened through the launcher helper instead.
        webView.setDownloadListener(new DownloadListener()
        {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimeType);

                try
                {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    IntentLauncher.openUrl(webView.getContext(), url);
                }
            }
        });

        String urlToVisit = "";

        Intent startingIntent = getIntent();
        if (null != startingIntent)
        {
            // getStringExtra can return null here; the check below covers both null and empty.
            urlToVisit = startingIntent.getStringExtra("com.mivorio.dev292981.app278825.NAVIGATION_PAGE");
        }

        if ((null != urlToVisit) && (!urlToVisit.equals("")))
        {
            urlToVisit = "file:///android_asset/Custompage111008" + urlToVisit;
            webView.loadUrl(urlToVisit);
        }
        else if (null != savedInstanceState)
        {
            webView.restoreState(savedInstanceState);
        }
        else
        {
            webView.loadUrl(getString(R.string.Custompage111008_webview_content));
        }

        // Ad loading starts once the first page load has been set off.
        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.Settings.adType;
        AdLoader.load();
    }

    /**
     * Inflates the WebView menu and keeps the refresh item. If a page is already loading when the
     * menu is built, its indicator starts at once.
     */
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);

        if (loading)
        {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Repeats the ad setup from onCreate when the base class triggers a delayed ad load.
     */
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        
        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.Settings.adType;
        AdLoader.load();
    }

    /**
     * Destroys the WebView before the base teardown; this is skipped if the render process handler
     * has already destroyed it and cleared the field.
     */
    public void onDestroy()
    {
        if (null != webView)
        {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The back key walks WebView history first; default key handling runs only when there is no
     * WebView or no page to go back to.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refresh loads pageUrl rather than calling reload. After an error has put about:blank in the
     * view, this fetches the failed page again; reload is only the fallback before any page has
     * started.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.refresh)
        {
            if (null != webView)
            {
                if (null != pageUrl)
                {
                    webView.loadUrl(pageUrl);
                }
                else
                {
                    webView.reload();
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the WebView through reflection and stops cookie syncing. Clearing resumed stops error
     * dialogs from opening while the activity is in the background.
     */
    public void onPause()
    {
        super.onPause();

        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    /**
     * Request code 1 with a parked callback belongs to the geolocation flow. Access is granted
     * only if at least one result came back and every result is PERMISSION_GRANTED, so an empty
     * array from a cancelled request denies. The answer is not retained (third argument false),
     * and clearing the fields stops a later result from answering the same prompt twice.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if ((requestCode == 1) && (null != pendingGeoCallback) && (null != pendingGeoOrigin))
        {
            boolean granted = false;
    
            if (grantResults.length > 0)
            {
                granted = true;
    
                for (int r : grantResults)
                {
                    if (r != PackageManager.PERMISSION_GRANTED)
                    {
                        granted = false;
                        break;
                    }
                }
            }
    
            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        }
        else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Mirrors onPause: it resumes the WebView, restarts cookie syncing and allows error dialogs
     * again.
     */
    public void onResume()
    {
        super.onResume();
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    /**
     * Stores WebView history in the bundle; onCreate restores it when no page extra is present.
     */
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (null != webView)
        {
            webView.saveState(outState);
        }
    }

    public void onStart()
    {
        super.onStart();
    }

    public void onStop()
    {
        super.onStop();
    }

    /**
     * The layout must provide the webView1 and contentAdLayout views that onCreate looks up.
     */
    protected void setContentView()
    {
        setContentView(R.layout.webview_main);
    }

    /**
     * Calls a public no-argument WebView method by name through reflection. A missing method, an
     * access failure or an exception thrown inside it is swallowed, so the lifecycle callback
     * carries on.
     */
    private void callWebViewMethod(final String name)
    {
        if (webView != null)
        {
            try
            {
                final Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            }
            catch (NoSuchMethodException unused)
            {
            }
            catch (IllegalAccessException unused)
            {
            }
            catch (InvocationTargetException unused)
            {
            }
        }
    }

    /**
     * lastUri starts empty and holds the last URI routed or opened. routeUrl replays it when
     * navigation lands on about:blank.
     */
    final class CustomWebViewClient extends WebViewClient
    {
        String lastUri = "";

        /**
         * Only failures of the main page, whose URL equals pageUrl, are handled; other failing
         * requests are ignored. The page is replaced with about:blank, which onPageStarted does
         * not record, so pageUrl keeps the failed address for Retry and refresh. The dialog opens
         * only while resumed and not finishing, so no window is added to a paused or closing
         * activity.
         */
        private void handleLoadError(final WebView view, final String failingUrl)
        {
            if ((null != pageUrl) && (pageUrl.equals(failingUrl)))
        {
            view.loadUrl("about:blank");
    
            if (resumed && !isFinishing())
            {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Custompage111008.this);
                dialogBuilder.setTitle("No Internet connection");
                dialogBuilder.setMessage("Please check your connection and try again.");
                dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
                {
                    public final void onClick(DialogInterface dialog, int which)
                    {
                        //try it again if we have a url
                        if (null != pageUrl)
                        {
                            view.loadUrl(pageUrl);
                        }
                    }
                });
    
                dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    public final void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
    
                dialogBuilder.create().show();
            }
        }
        }

        /**
         * Records the URI and starts the intent the launcher helper builds for the scheme. Any
         * exception shows a toast and returns false.
         */
        private boolean openUriInApp(final Uri uri, final String scheme)
        {
            lastUri = uri.toString();

            try
            {
                Intent intent = IntentLauncher.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            }
            catch (Exception unused)
            {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns false to let the WebView load the URI itself and true when it has consumed it.
         * Checks run in order: app URIs, tel, sms when not opening externally, mailto, geo,
         * market, YouTube, the external-open branch, the asset webkit URL, about:blank recovery,
         * then ordinary loading. Each path records what it handled in lastUri.
         */
        private boolean routeUrl(final WebView view, final Uri uri)
        {
            String scheme = uri.getScheme();
            String url = uri.toString();
    
            // A failed app launch only shows a toast with the URI's display form; the link is
            // still consumed, so the WebView never loads it.
            if (UriChecks.isAppUri(uri))
            {
                if (!IntentLauncher.openAppUri(Custompage111008.this, uri))
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
    
                lastUri = uri.toString();
                return true;
            }
    
            if ("tel".equals(scheme))
            {
                // The number is normalized before being opened with ACTION_DIAL, which shows the
                // dialer without placing the call.
                openIntent(Intent.ACTION_DIAL, IntentFactory.transform(UriChecks.normalizeTel(uri), 5432), R.string.dialer_not_available);
                return true;
            }
    
            // With openExternally true, sms links skip this check and reach the external-open
            // branch below.
            if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme)))
            {
                openUriInApp(IntentFactory.transform(uri, 5432), scheme);
                return true;
            }
    
            if ("mailto".equals(scheme))
            {
                openIntent(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
    
            if ("geo".equals(scheme))
            {
                openIntent(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
    
            if ("market".equals(scheme))
            {
                openIntent(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
    
            if ("vnd.youtube".equals(scheme))
            {
                openIntent(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
    
            // In external mode, plain web URLs stay in the WebView, and any other link is resolved
            // by the factory and opened outside. A missing handler only shows a toast. Any other
            // exception picks the most specific text to show: the shortened original for web URLs,
            // the resolved URI if resolution finished, or otherwise the original.
            if (openExternally)
            {
                Uri webUri = null;
    
                try
                {
                    if (UriChecks.isWebUrl(uri))
                    {
                        lastUri = url;
                        return false;
                    }
                    webUri = IntentFactory.resolve(uri);
                    url = webUri.toString();
                    try
                    {
                        IntentLauncher.openUrl(view.getContext(), url);
                    }
                    catch (ActivityNotFoundException ane)
                    {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUri = url;
                    return true;
                }
                catch (Exception ex)
                {
                    if (UriChecks.isWebUrl(uri))
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.shorten(UriChecks.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                    }
                    else if (null != webUri)
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(webUri)), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                    }
    
                    lastUri = url;
                    return true;
                }
            }
    
            // This asset URL is left for the WebView to load.
            if ("file:///android_asset/webkit/".equals(url))
            {
                return false;
            }
    
            // After a blank page, route the last URL again or reload it
            if ("about:blank".equalsIgnoreCase(url))
            {
                // On about:blank, lastUri is replayed. Schemes handled above are routed again; for
                // example, a last URI of "mailto:a@b" reopens the email intent. Anything else is
                // loaded in the WebView, and the blank navigation itself is consumed.
                Uri prevUri = Uri.parse(lastUri);
                boolean handledScheme = false;
    
                if (null != prevUri)
                {
                    scheme = prevUri.getScheme();
                    handledScheme = ("mivorio".equals(scheme)
                        || "tel".equals(scheme)
                        || "mailto".equals(scheme)
                        || "geo".equals(scheme)
                        || "market".equals(scheme)
                        || "vnd.youtube".equals(scheme)
                        || "sms".equals(scheme) || "smsto".equals(scheme));
                }
    
                if (handledScheme)
                {
                    routeUrl(view, prevUri);
                }
                else
                {
                    view.loadUrl(lastUri);
                }
    
                return true;
            }
    
            lastUri = url;
            return false;
        }

        /**
         * Records the URI and starts a plain intent with the given action. On any exception it
         * shows the given message unless its id is 0, then returns false.
         */
        private boolean openIntent(
            final String intentAction,
            Uri uri,
            final int errorMessageResId)
        {
            lastUri = uri.toString();

            try
            {
                Intent intent = new Intent(intentAction, uri);
                startActivity(intent);
                return true;
            }
            catch (Exception unused)
            {
                if (errorMessageResId != 0)
                {
                    Toast.makeText(getApplicationContext(), errorMessageResId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        public final void onLoadResource(final WebView webview, final String url)
        {
        }

        /**
         * Clears the loading flag, collapses the refresh indicator and flushes cookies to storage.
         * Clearing history on about:blank stops the back key from returning to the failed page
         * behind it.
         */
        public final void onPageFinished(final WebView webview, final String url)
        {
            loading = false;
            MenuItem menuItem = refreshItem;
            if (null != menuItem)
            {
                MenuItemCompat.collapseActionView(menuItem);
            }
    
            CookieSyncManager.getInstance().sync();
    
            if (url.equals("about:blank"))
            {
                webview.clearHistory();
            }
        }

        /**
         * about:blank is never stored in pageUrl, so the error placeholder cannot overwrite the
         * URL that retry and refresh need.
         */
        public final void onPageStarted(final WebView webView, final String url, final Bitmap bitmap)
        {
            if (!url.equals("about:blank"))
            {
                pageUrl = url;
            }
            loading = true;
            startRefreshAnimation();
        }

        /**
         * Older devices report errors here; both variants pass the failing URL to handleLoadError.
         */
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            handleLoadError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(final WebView webView, final WebResourceRequest request, final WebResourceError error)
        {
        error.getErrorCode();
            // The request-based callback also fires for subresources; the pageUrl comparison in
            // handleLoadError filters those out.
            String failingUrl = request.getUrl().toString();
            handleLoadError(webView, failingUrl);
        }

        /**
         * Destroys and clears the activity's WebView field rather than the parameter. Returning
         * true tells the framework the crash was handled, so the app process keeps running, and
         * the null checks in refresh, back and lifecycle code then skip the WebView.
         */
        public final boolean onRenderProcessGone(final WebView wv, final RenderProcessGoneDetail detail)
        {
            if (null != webView)
            {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        public final WebResourceResponse shouldInterceptRequest(final WebView view, final String url)
        {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Newer devices route every navigation request through routeUrl.
         */
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request)
        {
            return routeUrl(view, request.getUrl());
        }

        /**
         * A null or empty URL is consumed without loading and still stored in lastUri.
         */
        public final boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            if (null != url && !url.equals(""))
            {
                return routeUrl(view, Uri.parse(url));
            }
            lastUri = url;
            return true;
        }
    }
    
    final class CustomChromeClient extends WebChromeClient
    {

        /**
         * Grants a new quota of twice the estimated database size; an estimate of 5 MB yields 10
         * MB.
         */
        public final void onExceededDatabaseQuota(
            final String url,
            final String databaseIdentifier,
            final long quota,
            final long estimatedDatabaseSize,
            final long totalQuota,
            final WebStorage.QuotaUpdater quotaUpdater)
        {
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        /**
         * With geolocation off, the origin is denied. If both location permissions are already
         * held, it is allowed at once without retaining the answer. Otherwise the callback is
         * parked, and either a rationale dialog is shown first, when the system asks for one, or
         * the permissions are requested directly. In the dialog, OK requests the permissions,
         * while Cancel or dismissing it denies the origin.
         */
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
        {
            if (geolocationEnabled)
            {
                if (ContextCompat.checkSelfPermission(Custompage111008.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(Custompage111008.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                {
                    callback.invoke(origin, true, false);
                }
                else
                {
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage111008.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(Custompage111008.this, Manifest.permission.ACCESS_COARSE_LOCATION))
                    {
                        final String locationPermissionRequest = getString(R.string.location_permission_request);
    
                        final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
                        {
                            public final void onClick(final DialogInterface dialog, int which)
                            {
                                switch (which)
                                {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage111008.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEUTRAL:
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };
    
                        final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
                        {
                            public final void onCancel(final DialogInterface dialog)
                            {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };
    
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Custompage111008.this);
    
                        dialogBuilder
                            .setMessage(locationPermissionRequest)
                            .setPositiveButton(android.R.string.ok, clickListener)
                            .setNegativeButton(android.R.string.cancel, clickListener)
                            .setOnCancelListener(cancelListener);
    
                        Dialog dialog = dialogBuilder.create();
                        dialog.show();
                    }
                    else
                    {
                        ActivityCompat.requestPermissions(Custompage111008.this, locationPermissions, 1);
                    }
                }
            }
            else
            {
                callback.invoke(origin, false, false);
            }
        }
    }
}

/*
 * Shows web content in a WebView and decides, link by link, whether a URL loads in the view or is
 * handed to another app. The first page comes from an asset path named in an intent extra, else
 * from saved state, else from a string resource. CustomWebViewClient sends every navigation
 * through handleUrlOverride and records lastUrl and lastOverrideUrl, which the error dialog, the
 * refresh action and the about:blank return path read back. CustomWebChromeClient answers
 * geolocation prompts and parks the callback and origin in fields until onRequestPermissionsResult
 * completes them under request code 1. Lifecycle methods pause and resume the view and cookie
 * syncing, and keep the resumed flag that gates the error dialog.
 */
package com.mivorio.dev292981.app278825;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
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

// A view that shows just some web content.
public class Custompage110992 extends MivorioActivity {
    // Permissions for geolocation
    private final static String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    private final static String PERMISSION_ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    /**
     * Fine and coarse location are always requested together, and the prompt is granted only when
     * both come back granted.
     */
    private static String[] locationPermissions = new String[] { PERMISSION_ACCESS_FINE_LOCATION, PERMISSION_ACCESS_COARSE_LOCATION };

    /**
     * Static and shared by every instance; only isParentReachable reads it.
     */
    private static FeatureChecker themeHelper = new FeatureChecker();

    /**
     * Inner class, so it reads and writes the activity's lastUrl, loading, resumed, webView and
     * refreshMenuItem fields directly.
     */
    final class CustomWebViewClient extends WebViewClient {
        /**
         * The URL most recently passed through the override logic; an about:blank navigation in
         * the non-external branch replays or reloads it.
         */
        String lastOverrideUrl = "";
        
        /**
         * Callback used on older API levels; both onReceivedError overloads funnel into
         * showConnectionErrorDialog so the dialog logic lives in one place.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
            showConnectionErrorDialog(view, failingUrl);
        }
        
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest webRequest, WebResourceError error) {
            // Only the URL matters here, because the dialog decision compares it with lastUrl.
            final String failingUrl = webRequest.getUrl().toString();
            error.getErrorCode();

            showConnectionErrorDialog(view, failingUrl);
        }

        /**
         * Once the renderer is gone the view cannot be reused, so it is destroyed and the field
         * nulled; onKeyDown, onOptionsItemSelected, invokeWebViewMethod, onSaveInstanceState and
         * onDestroy all null-check webView and skip it afterwards.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            
            // Returning true reports the crash as handled, so the system does not kill the app
            // along with the renderer.
            return true;    // prevents app crash
        }
        
        /**
         * Errors on sub-resources are ignored; only a failure of the page recorded as lastUrl in
         * onPageStarted produces the dialog.
         */
        private void showConnectionErrorDialog(final WebView view, final String failingUrl) {
            // If the error is on our main URL
            if (lastUrl != null && lastUrl.equals(failingUrl)) {
                // about:blank replaces the browser's error page. onPageStarted does not store
                // about:blank as lastUrl, so Retry still targets the failed page, and
                // onPageFinished clears the history so Back cannot return to the error.
                view.loadUrl("about:blank");
                
                // If Resume has not been called or the Activity is finishing, do not launch error dialog
                if (!resumed || isFinishing()) {
                    // Skips the dialog while the activity is paused or finishing, so no dialog is
                    // shown over an activity that is not in the foreground.
                    return;
                }

                AlertDialog.Builder dialog = new AlertDialog.Builder(Custompage110992.this);
                dialog.setTitle("No Internet connection");
                dialog.setMessage("Please check your connection and try again.");
                dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (lastUrl != null) {
                            // Reads lastUrl when the button is clicked, not failingUrl, so it
                            // retries whatever page was started most recently.
                            view.loadUrl(lastUrl);
                        }
                    }
                });
                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            }
        }

        /**
         * Empty override; resource loads are not inspected.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer callback; it converts to the same Uri path as the String overload below.
            Uri uri = request.getUrl();
            return handleUrlOverride(view, uri);
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed (true) so the WebView never tries to load it, and it
            // is still recorded as the last override.
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return handleUrlOverride(view, uri);
            } else {
                lastOverrideUrl = url;
                return true;
            }
        }

        /**
         * Records the URI before launching so an about:blank return can replay it. Any exception,
         * typically no matching activity, shows the given message unless the id is 0 and returns
         * false; the callers in handleUrlOverride ignore this result and return true regardless.
         */
        private boolean startIntentWithFallback(String action, Uri uri, int errorMessageId) {
            lastOverrideUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                 if (errorMessageId != 0) {
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(getApplicationContext(), errorMessageId, duration);
                    toast.show();
                }
                
                return false;
            }
        }

        /**
         * Like startIntentWithFallback, but the intent comes from IntentLauncher.createIntent
         * using the scheme, and a failure always shows the generic no-app message.
         */
        private boolean startActivityForUri(Uri uri, String uriScheme) {
            lastOverrideUrl = uri.toString();
            try {
                Intent intent = IntentLauncher.createIntent(uri, uriScheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, duration);
                toast.show();
                return false;
            }
        }
        
        /**
         * Returns true when the link is consumed here (opened elsewhere, or redirected) and false
         * when the WebView should load it itself. The checks run in order: app URIs, tel, sms and
         * smsto only when openExternalLinks is false, mailto, geo, market, vnd.youtube, then one
         * of the two link policies chosen by openExternalLinks.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            final String urlAsString = uri.toString();
            final String uriScheme = uri.getScheme();

            // Handle known uris that can't be loaded in a web view
            if (UriChecks.isAppUri(uri)) {
                // openAppUri reports whether anything handled the link; on failure a toast names
                // the URI, but the link is still consumed so the WebView never tries to load it.
                boolean couldHandleLink = IntentLauncher.openAppUri(Custompage110992.this, uri);
                if (!couldHandleLink) {
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), duration);
                    toast.show();                    
                }
                
                lastOverrideUrl = uri.toString();
                return true;
            } else if ("tel".equals(uriScheme)) {
                // Open the dialer rather than calling the number directly
                startIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.transform(UriChecks.normalizeTel(uri), 5432), R.string.dialer_not_available);
                // Consumed even if no dialer exists; the fallback has already shown its message.
                return true;
            } else if (openExternalLinks == false && ("sms".equals(uriScheme) || "smsto".equals(uriScheme))) {
                // When openExternalLinks is true, sms links skip this branch and go through the
                // external-browser branch below instead.
                startActivityForUri(IntentFactory.transform(uri, 5432), uriScheme);
                return true;
            } else if ("mailto".equals(uriScheme)) {
                // Each of these scheme branches differs only in the transform argument and in the
                // message shown when no app can take the intent.
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(uriScheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(uriScheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(uriScheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (openExternalLinks) {
                // In-app links stay in the web view, other links are opened in an external browser

                Uri newUri = null;
                // Declared outside the try so the catch block can tell whether resolution had
                // already produced a new URI before something failed.
                String localUrlAsString = null;
                try {
                    // URLs that UriChecks.isWebUrl accepts stay in the WebView (false); every
                    // other link is resolved and opened outside it.
                    if (UriChecks.isWebUrl(uri)) {
                        // This is an in-app link, don't handle it
                        // Save the old URL
                        lastOverrideUrl = urlAsString;

                        return false;
                    } else {
                        // We've got a traditional link, load into external browser

                        newUri = IntentFactory.resolve(uri);
                        // The resolved URI, not the tapped one, is what gets opened and later
                        // recorded.
                        localUrlAsString = newUri.toString();
                        
                        try {
                            // A missing browser is caught here, so that case still reaches the
                            // normal path, records the URL and returns true.
                            IntentLauncher.openUrl(view.getContext(), localUrlAsString);
                        } catch (ActivityNotFoundException e) {
                            Toast toast = Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT);
                            toast.show();
                        }

                        // Save the old URL
                        lastOverrideUrl = localUrlAsString;
                        return true;
                    }
                } catch (Exception e) {
                    // The toast picks its URI by how far the work got: a shortened display form
                    // for web URLs, the resolved URI if resolution succeeded, else the original
                    // one.
                    int duration = Toast.LENGTH_SHORT;
                    if (UriChecks.isWebUrl(uri)) {
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.shorten(UriChecks.toDisplayString(uri))), duration);
                        toast.show();                        
                    } else if (newUri != null) {
                        // Resolution succeeded, so the resolved string is recorded as the last
                        // override instead of the tapped URL.
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(newUri)), duration);
                        toast.show();
                        lastOverrideUrl = localUrlAsString;
                        return true;
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), duration);
                        toast.show();                        
                    }
                    
                    // Save the old URL
                    lastOverrideUrl = urlAsString;
                    return true;
                }
            } else {
                // The bundled webkit asset URL passes straight to the WebView without being
                // recorded.
                if (!"file:///android_asset/webkit/".equals(urlAsString)) {
                    // Example: after a mailto link, lastOverrideUrl is the mailto URI, so a later
                    // about:blank navigation re-runs handleUrlOverride for it instead of showing a
                    // blank page.
                    if ("about:blank".equalsIgnoreCase(urlAsString)) {
                        // Go back to wherever the user was previously
                        Uri oldUri = Uri.parse(lastOverrideUrl);
                        if (oldUri != null) {
                            String scheme = oldUri.getScheme();
                            // The schemes here are the special schemes routed above, plus
                            // "mivorio"; anything else is loaded as an ordinary page.
                            boolean fallback = "mivorio".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme);
                            if (fallback) {
                                // Handle the old scheme again
                                handleUrlOverride(view, oldUri);
                            } else {
                                // Load the old web link
                                view.loadUrl(lastOverrideUrl);    
                            }
                        } else {
                            view.loadUrl(lastOverrideUrl);
                        }
                        // The about:blank navigation itself is always cancelled.
                        return true;
                    } else {
                        // Any other URL is recorded and left for the WebView to load.
                        lastOverrideUrl = urlAsString;
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }        
        
        @Override
        public void onPageFinished(WebView view, String url) {
            // Clearing loading and collapsing the refresh item end the progress state that
            // onPageStarted began.
            loading = false;
            if (refreshMenuItem != null) {
                MenuItemCompat.collapseActionView(refreshMenuItem);
            }

            // Flush cookies
            CookieSyncManager.getInstance().sync();

            if (url.equals("about:blank")) {
                // Dropping history after the error placeholder makes canGoBack false, so Back in
                // onKeyDown leaves the activity instead of landing on the blank page.
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is never stored, so lastUrl keeps the real page for Retry and the
            // refresh action.
            if (!url.equals("about:blank")) {
                lastUrl = url;
            }
            loading = true;
            // If the menu is not created yet this does nothing; onCreateOptionsMenu catches up
            // using the loading flag.
            updateRefreshMenuItem();
        }
        
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Defers to the default, so no request is intercepted.
            return super.shouldInterceptRequest(view, url);
        }
    }

    final class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated need; for example, an estimate of 5 MB allows 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The first argument after origin is allow and the second is retain, so false, false
            // denies this request without remembering the decision.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }

            // Grants only for this request (retain false), so the next page asking for location
            // goes through this check again.
            if (ContextCompat.checkSelfPermission(Custompage110992.this, PERMISSION_ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(Custompage110992.this, PERMISSION_ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Location permission has been granted, okay to share geolocation.
                callback.invoke(origin, true, false);
            } else {
                // Save the callback and origin so we can trigger it after the result comes back
                geolocationCallback = callback;
                // Kept in fields because the system answer arrives later in
                // onRequestPermissionsResult; a new prompt before then replaces the pending one.
                geolocationOrigin = origin;

                // The rationale dialog appears only when Android says an explanation is due,
                // usually after an earlier denial.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage110992.this, PERMISSION_ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(Custompage110992.this, PERMISSION_ACCESS_COARSE_LOCATION)) {
                    // User has denied this permission in the past. Show a message explaining why we need it to the user.

                    String message = getString(R.string.location_permission_request);

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Request code 1 is the value onRequestPermissionsResult checks before
                            // it completes the stored callback.
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Show the permission prompt
                                    ActivityCompat.requestPermissions(Custompage110992.this, locationPermissions, 1);
                                    break;

                                // Denying here answers the WebView at once, so its prompt is not
                                // left pending.
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // Tell WebView we're cancelling permission
                                    geolocationCallback.invoke(geolocationOrigin, false, false);
                                    break;
                            }
                        }
                    };

                    // Back or a tap outside the dialog also denies, for the same reason.
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            geolocationCallback.invoke(geolocationOrigin, false, false);
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage110992.this);
                    builder.setMessage(message).
                            setPositiveButton(android.R.string.ok, dialogClickListener).
                            setNegativeButton(android.R.string.cancel, dialogClickListener).
                            setOnCancelListener(cancelListener).
                            create().show();
                } else {
                    // Just show the system permission request here. This will return in onRequestPermissionsResult below.
                    ActivityCompat.requestPermissions(Custompage110992.this, locationPermissions, 1);
                }
            }
        }
    }
    
	/**
	 * Package-visible and nulled after a renderer crash, so every user must null-check it.
	 */
	WebView webView;
    /**
     * Color.WHITE is the int -1 (0xFFFFFFFF), so the -1 check in onCreate matches this initial
     * value and replaces it with ActivityHelper.getWindowColor.
     */
    int windowColor = Color.WHITE; 
	private int lastRequestCode = -1;
    /**
     * Set by onPageStarted for every URL except about:blank; read by the error dialog and the
     * refresh action.
     */
    private String lastUrl;
    /**
     * Picks the link policy in handleUrlOverride: true sends non-web links outside, false keeps
     * links in the view apart from the special schemes.
     */
    private boolean openExternalLinks = true;
    /**
     * Null until onCreateOptionsMenu runs; every use checks for that.
     */
    MenuItem refreshMenuItem;
    private boolean loading = false;
    /**
     * True only between onResume and onPause.
     */
    private boolean resumed;

    // Handle geolocation permissions
    private boolean geolocationEnabled = false;
    /**
     * Drives the built-in zoom, zoom support, overview mode and wide-viewport settings together.
     */
    private boolean zoomEnabled = true;
    /**
     * Pending geolocation request; both fields are cleared once the result is delivered.
     */
    private GeolocationPermissions.Callback geolocationCallback = null;
    private String geolocationOrigin = null;
    

    @Override
    protected void setContentView() {
        // The layout must contain webView1 and contentAdLayout, which are looked up by id later.
        setContentView(R.layout.webview_main);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // True on first use because the initial Color.WHITE equals -1.
        if (windowColor == -1) {
            windowColor = ActivityHelper.getWindowColor(this);
        }

        setToolbarTitle(R.string.Custompage110992_activity_title);
                
        // Must run before the CookieSyncManager.getInstance calls in onPause, onResume and
        // onPageFinished.
        CookieSyncManager.createInstance(this);
                
        webView = (WebView)findViewById(R.id.webView1);
        CustomWebChromeClient webChromeClient = new CustomWebChromeClient();
        // Both clients are attached before the first loadUrl so the first navigation already goes
        // through them.
        webView.setWebChromeClient(webChromeClient);
        
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        CustomWebViewClient webViewClient = new CustomWebViewClient();
        webView.setWebViewClient(webViewClient);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLightTouchEnabled(true);
        
        webView.getSettings().setDatabaseEnabled(true);
        // Builds the database path from the package name, for example
        // /data/data/<package>/databases/.
        String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        
        manager.setAcceptFileSchemeCookies(true);

        // On API 21 and up, mixed content runs in compatibility mode and third-party cookies are
        // accepted for this view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);            
        }
        
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom stays available without the on-screen zoom buttons.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
         
        // A download is first offered to any app that views that MIME type; if none exists, the
        // URL is opened through IntentLauncher.openUrl instead.
        webView.setDownloadListener(new DownloadListener() {

          @Override
          public void onDownloadStart(String url, String userAgent, String contentDisposition, final String mimeType, long contentLength) {
            Intent httpIntent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            httpIntent.setDataAndType(uri, mimeType);

            try {
                startActivity(httpIntent);
            } catch (ActivityNotFoundException e) {
                IntentLauncher.openUrl(webView.getContext(), url);
            }
          }
        });
        
        
		// Load our start page into the web view
        String navigationPage = "";
        // Precedence is the navigation extra, then saved state, then the start page; saved state
        // is ignored whenever the extra is set.
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.mivorio.dev292981.app278825.NAVIGATION_PAGE");
        }
        if (navigationPage != null && !navigationPage.equals("")) {
            String url = "file:///android_asset/Custompage110992" + navigationPage;
            webView.loadUrl(url);
        } else {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                // Load start page
                webView.loadUrl(getString(R.string.Custompage110992_webview_content));
            }
        }


        // Setup ads
        findViewById(R.id.contentAdLayout);
        // Same ad setup that onDelayedAdLoad repeats.
        int adStatus = AdConfig.Settings.adType;
        AdLoader.load();
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.webview_options_menu, menu);
        // Picks up a load that began before the menu existed, so the refresh item shows progress
        // straight away.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (loading == true) {
            updateRefreshMenuItem();
        }
	    
        return super.onCreateOptionsMenu(menu);	    
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Refresh loads lastUrl, never about:blank, so after an error it retries the failed page;
        // reload() is used only if no page has started yet.
        if (itemId == R.id.refresh) {
            if (webView != null) {
                if (lastUrl != null) {
                    webView.loadUrl(lastUrl);                    
                } else {
                    webView.reload();
                }
            }
            // The item is consumed even when the view is gone.
            return true;
        } else {
            return super.onOptionsItemSelected(item); 
        }
	}

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        
        findViewById(R.id.contentAdLayout);
        int adStatus = AdConfig.Settings.adType;
        AdLoader.load();        
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back walks the WebView history first and reaches the activity only when there is no
	    // earlier page.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
	        webView.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
    
    /*
    Calls a WebView method such as webView.onResume() by reflection.
    */
	private void invokeWebViewMethod(String methodName) {
		// Looks the method up by name and ignores each lookup or invocation failure, so a missing
		// method is a no-op.
		if (webView != null) {
			try {
			   WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException nsme) {
			} catch (IllegalAccessException ia) {
			} catch (InvocationTargetException it) {
			}
		}
	}

    /**
     * Expanding shows the loading state; onPageFinished collapses it again.
     */
    protected final void updateRefreshMenuItem() {
        if (refreshMenuItem != null) {
            MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }

	@Override
	public void onPause() {
	    super.onPause();
	    
	    // Pauses the view and cookie syncing, and clears resumed so load errors no longer open a
	    // dialog.
	    invokeWebViewMethod("onPause");
	    CookieSyncManager.getInstance().stopSync();		
	    
	    resumed = false;
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Mirrors onPause, and setting resumed lets error dialogs appear again.
	    invokeWebViewMethod("onResume");
	    CookieSyncManager.getInstance().startSync();
	    resumed = true;
	}

	@Override
	protected boolean isParentReachable() {
		// Depends on the "material" feature as reported by FeatureChecker.
		return themeHelper.isEnabled(this, "material");
	}
	@Override
	public String[] getParentClassNamesArray() {
		// Names come from the activity_000_classes string array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

    @Override
    protected String getActivityTitleForAnalytics() {
        // Uses the same title resource as the toolbar.
        return getString(R.string.Custompage110992_activity_title);
    }
    
    @Override
	protected String getActivityTypeForAnalytics() {
    	return "Custom Page";
    }

	@Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with restoreState in onCreate, which uses it only when no navigation extra is
        // given.
        if (webView != null) {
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
    public void onDestroy() {
        // The view is destroyed before the superclass teardown; a renderer crash may already have
        // done this and nulled it.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If we returned from geolocation permissions request, handle that here. 
        if (requestCode == 1 && geolocationCallback != null && geolocationOrigin != null) {
            boolean granted = false;

            // An empty result array, as when the request is interrupted, counts as denied; for
            // example, [GRANTED, DENIED] also gives false.
            if (grantResults.length > 0) {
                granted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }

            // Let WebView know that we've handled this request
            geolocationCallback.invoke(geolocationOrigin, granted, false);
            // Cleared so a later result cannot complete the same WebView callback twice.
            geolocationCallback = null;
            geolocationOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}

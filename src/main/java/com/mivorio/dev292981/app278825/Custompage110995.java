/*
 * Hosts a WebView screen that loads a page from an intent extra under an asset path, from saved
 * state, or from a string resource. Each link click goes through handleUrl, which hands app, tel,
 * sms, mail, map, market and video links to other apps as intents, and then either keeps web pages
 * in the WebView or opens other links elsewhere, depending on openExternally. Load errors for the
 * current page blank the view and offer a retry dialog. Geolocation prompts are answered at once
 * or parked in geoCallback/geoOrigin until onRequestPermissionsResult completes them. The loading,
 * reloadUrl and resumed fields tie the page callbacks to the refresh menu item and the activity
 * lifecycle.
 */
package com.mivorio.dev292981.app278825;

import android.Manifest;
import android.annotation.SuppressLint;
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

public class Custompage110995 extends MivorioActivity {
    WebView webView;
    /**
     * Picks the fallback branch of handleUrl. When true, web URLs load in place and other URLs are
     * resolved and opened outside. When false, sms/smsto links are launched and about:blank
     * replays lastUrl.
     */
    private boolean openExternally = true;
    /**
     * Set true in onPageStarted and false in onPageFinished; onCreateOptionsMenu reads it to show
     * the loading state if the menu is built mid-load.
     */
    private boolean loading = false;
    /**
     * The last non-blank URL that started loading; showRetryDialog reacts only to errors for this
     * URL, and both Retry and the refresh item reload it.
     */
    private String reloadUrl;
    /**
     * Kept in step with onResume/onPause so showRetryDialog can skip its dialog while the activity
     * is not in the foreground.
     */
    private boolean resumed;
    /**
     * When false, the chrome client denies every geolocation request immediately and onCreate
     * leaves WebView geolocation off.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives the built-in zoom, zoom support, overview mode and wide viewport settings together in
     * onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * A geolocation request waiting on the runtime permission flow; set with geoOrigin in the
     * chrome client and cleared after onRequestPermissionsResult answers it.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    /**
     * Request code that onRequestPermissionsResult uses to recognise the location request.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    private static String[] locationPermissions = {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * Static and shared across instances; isParentReachable asks it about the "material" feature.
     */
    private static MivorioActivity.FeatureChecker reachabilityChecker = new MivorioActivity.FeatureChecker();
    final class PageViewClient extends WebViewClient {
        /**
         * Last URL this client handled or let load; the about:blank branch of handleUrl returns to
         * it. Starts empty and may become null through the empty-URL path of
         * shouldOverrideUrlLoading.
         */
        String lastUrl = "";

		@Override
		public void onLoadResource(WebView view, String url) {}

		@Override
		public void onPageFinished(WebView view, String url) {
            // Ends the loading state that onPageStarted began.
            loading = false;
            if (refreshItem != null) {
                // Undoes the expansion done by updateRefreshIcon, so the refresh item leaves its
                // loading look.
                MenuItemCompat.collapseActionView(refreshItem);
            }
            // Flushes cookies set by the page to storage.
            CookieSyncManager.getInstance().sync();
            // Clear 'about:blank' from the URL history.
            if (url.equals("about:blank")) {
                // about:blank is what showRetryDialog loads over a failed page; clearing the whole
                // back list here means Back leaves the activity instead of stepping through it.
                view.clearHistory();
            }
        }

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Skips the blank page so reloadUrl keeps pointing at the real page after
            // showRetryDialog blanks the view.
            if (!url.equals("about:blank")) {
                reloadUrl = url;
            }
			loading = true;
			updateRefreshIcon();
		}

        /**
         * Shared by both onReceivedError overloads: blanks the view and, if the activity is in the
         * foreground, asks whether to reload reloadUrl.
         */
        private void showRetryDialog(final WebView view, String url) {
            // Errors for any URL other than the page last started are ignored. For example, a
            // failing image request carries its own URL, which differs from reloadUrl, so no
            // dialog appears.
            if (reloadUrl == null || !reloadUrl.equals(url)) {
                return;
            }

            // Blanking happens even when the dialog is then skipped, so the error page is never
            // left on screen.
            view.loadUrl("about:blank");

            // A paused or finishing activity gets no dialog; the user can reload later through the
            // refresh item.
            if (!resumed || isFinishing()) {
                return;
            }

            AlertDialog.Builder builder =
                    new AlertDialog.Builder(Custompage110995.this);
            builder.setTitle("No Internet connection");
            builder.setMessage("Please check your connection and try again.");
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @SuppressWarnings("deprecation")
                public void onClick(DialogInterface dialog, int which) {
                    if (reloadUrl != null) {
                        // Reads reloadUrl at click time, so it uses whatever page last started
                        // loading.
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

        @SuppressWarnings("deprecation")
		@Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            // Older callback, which reports only main-page errors; routed to the same dialog
            // logic.
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, WebResourceError error) {
            // This overload also fires for subresource failures; the URL match in showRetryDialog
            // keeps those from triggering the dialog.
            showRetryDialog(view, request.getUrl().toString());
        }

        @TargetApi(Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The dead WebView is destroyed and the field nulled, so the null checks in the menu,
            // key, save and destroy handlers skip it afterwards.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            // Returning true means we handled this and don't want to crash!
            return true;
        }

        /**
         * Records the URI in lastUrl before trying, so even a failed launch is remembered. Any
         * exception shows the errorId toast unless errorId is 0. The boolean result is ignored by
         * every caller shown here.
         */
        private boolean launchAction(String action, Uri uri, int errorId) {
            lastUrl = uri.toString();
			Intent intent = null;
			try {
                intent = new Intent(action, uri);
                startActivity(intent);
                return true;
			}
    		catch (Exception e) {
                if (errorId != 0) {
                    Toast.makeText(getApplicationContext(), errorId, Toast.LENGTH_SHORT).show();
    		    }
    		}
            return false;
        }

        /**
         * Like launchAction, but IntentLauncher builds the intent from the URI and scheme, and any
         * failure shows one fixed toast.
         */
        private boolean launchIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
            Intent intent;
            try {
                intent = IntentLauncher.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when the link has been dealt with here, so the WebView must not load it,
         * and false to let the WebView load it. App URIs are checked first, then tel, sms/smsto
         * (only when not opening externally), mailto, geo, market and vnd.youtube, and finally the
         * openExternally branch.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String url;
            String scheme = uri.getScheme();
            String urlString = url = uri.toString();
            // App URIs are always consumed; a failed open only shows a toast naming the URI.
            if (UriChecks.isAppUri(uri)) {
                if (!IntentLauncher.openAppUri(Custompage110995.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)),
                            Toast.LENGTH_SHORT
                    ).show();
                }
                lastUrl = uri.toString();
                return true;
            }
            if ("tel".equals(scheme)) {
                // Handle phone links before the other branches.
                Uri telUri = IntentFactory.transform(UriChecks.normalizeTel(uri), 5432);
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                launchAction(Intent.ACTION_DIAL, telUri, R.string.dialer_not_available);
                return true;
            } else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // Handle sms links specially when links are not opened externally.
                Uri smsUri = IntentFactory.transform(uri, 5432);
                // With openExternally true, sms links skip this branch and reach the external
                // handling further down.
                launchIntent(smsUri, scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                Uri mailUri = IntentFactory.transform(uri, 5418);
                launchAction(Intent.ACTION_VIEW, mailUri, R.string.no_email_clients_configured);
                return true;
            }

            if ("geo".equals(scheme)) {
                Uri mapUri = IntentFactory.transform(uri, 5418);
                launchAction(Intent.ACTION_VIEW, mapUri, R.string.no_app_found_to_open_map_location);
                return true;
            }

            if ("market".equals(scheme)) {
                Uri marketUri = IntentFactory.transform(uri, 5432);
                launchAction(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
                return true;
            }

            if ("vnd.youtube".equals(scheme)) {
                Uri youTubeUri = IntentFactory.transform(uri, 5383);
                launchAction(Intent.ACTION_VIEW, youTubeUri, R.string.no_app_found_to_open_url);
                return true;
            }

            // Web URLs stay in the WebView by returning false; any other URL is resolved by
            // IntentFactory and passed to IntentLauncher.openUrl.
            if (openExternally) {
                Uri rUri = null;
        		try {
        			if (UriChecks.isWebUrl(uri)) {
        				// Let the WebView load the page.
        				lastUrl = urlString;
        				return false;
        			}
        			// If resolve throws, rUri stays null, and the catch block below chooses its
        			// toast from that.
        			rUri = IntentFactory.resolve(uri);
        			url = rUri.toString();
                    try {
                        IntentLauncher.openUrl(view.getContext(), url);
                    } catch (ActivityNotFoundException ignored) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.no_app_found_to_open_url),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
        			lastUrl = url;
        			return true;
        		}
    			catch (Exception e) {
                    // In the catch path a web URL gets a shortened display string in the toast and
                    // is consumed rather than loaded.
                    if (UriChecks.isWebUrl(uri)) {
    	        		Toast.makeText(getApplicationContext(), 
    	        				getString(R.string.failed_to_open_url, 
    	        						UriChecks.shorten(UriChecks.toDisplayString(uri))), 
    	        				Toast.LENGTH_SHORT
    	        				).show();
    	    			lastUrl = urlString;
    	    			return true;
                    }
        			// A non-null rUri means resolution worked but a later step threw, so the toast
        			// names the resolved URI instead of the original.
        			if (rUri != null) {
	        		Toast.makeText(getApplicationContext(), 
	        				getString(R.string.failed_to_open_url, 
	        						UriChecks.toDisplayString(rUri)), 
	        				Toast.LENGTH_SHORT
	        				).show();
	    			lastUrl = url;
	    			return true;
        		}
        		}

        		// Reached only after an exception with no resolved URI and a non-web URL; the
        		// toast shows the original URI.
        		Toast.makeText(getApplicationContext(), 
        				getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), 
        				Toast.LENGTH_SHORT
        				).show();
    			lastUrl = urlString;
    			return true;
            }
            else {
                // Let file:///android_asset/webkit/ URLs load.
                if ("file:///android_asset/webkit/".equals(urlString)) {
                    return false;
                }

                // In this mode about:blank is never loaded; it sends the view back to lastUrl.
                if ("about:blank".equalsIgnoreCase(urlString)) {
                    // If the URL is about:blank, return to the last known URL.
                    boolean handleLastUrl = false;
                    Uri lastUrlUri = Uri.parse(lastUrl);
                    if (lastUrlUri != null) {
                        // Handle the last URL again if its scheme is one handled above.
                        String lastUrlScheme = lastUrlUri.getScheme();
                        // If the last URL used one of these schemes, it goes through handleUrl
                        // again so it reopens in its app; a web URL is simply reloaded by the
                        // WebView.
                        if ("mivorio".equals(lastUrlScheme)
                                || "tel".equals(lastUrlScheme)
                                || "mailto".equals(lastUrlScheme)
                                || "geo".equals(lastUrlScheme)
                                || "market".equals(lastUrlScheme)
                                || "vnd.youtube".equals(lastUrlScheme)
                                || "sms".equals(lastUrlScheme)
                                || "smsto".equals(lastUrlScheme)) {
                            handleLastUrl = true;
                        }
                    }

                    if (handleLastUrl) {
                        handleUrl(view, lastUrlUri);
                    } else {
                        view.loadUrl(lastUrl);
                    }
                    return true;
                }

                // Ordinary pages load in the WebView and become the target for a later
                // about:blank.
                lastUrl = urlString;
				return false; // Let the WebView load the page
            }
		}

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer overload: goes straight to handleUrl with the request URI.
            return handleUrl(view, request.getUrl());
        }

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Null or empty URLs are swallowed so the WebView does not try to load them.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            return handleUrl(view, Uri.parse(url));
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
	}
	
    final class PageChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // The second argument of invoke allows the request and the third asks the WebView to
            // remember the decision; here both are false.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }
            // Both location permissions must already be granted; the origin is then allowed for
            // this request only, without being retained.
            if (ContextCompat.checkSelfPermission(Custompage110995.this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(Custompage110995.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                // Permission is granted.
                callback.invoke(origin, true, false);
                return;
            }
            // We need permission.
            geoCallback = callback;
            geoOrigin = origin;

            // When no rationale is needed the system prompt is shown directly, and the answer
            // arrives in onRequestPermissionsResult.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage110995.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(Custompage110995.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // We can just ask user for permission now.
                ActivityCompat.requestPermissions(Custompage110995.this,
                        locationPermissions,
                        REQUEST_LOCATION_PERMISSION);
                return;
            }
            // We should show message to user.
            String msg = getString(R.string.location_permission_request);

            // One listener serves both dialog buttons; the switch on which tells OK from Cancel.
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            ActivityCompat.requestPermissions(Custompage110995.this,
                                    locationPermissions,
                                    REQUEST_LOCATION_PERMISSION);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            geoCallback.invoke(geoOrigin, false, false);
                            break;
                    }
                }
            };
            // Dismissing the dialog by Back or by tapping outside denies the request, so the page
            // is not left waiting.
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    geoCallback.invoke(geoOrigin, false, false);
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(Custompage110995.this);
            builder.setMessage(msg)
                        .setPositiveButton(android.R.string.ok, positiveListener)
                    .setNegativeButton(android.R.string.cancel, positiveListener)
                    .setOnCancelListener(cancelListener);
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public void onExceededDatabaseQuota(String url,
                                            String databaseIdentifier,
                                            long currentQuota,
                                            long estimatedSize,
                                            long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size. For example, a 5 MB estimate raises the quota to 10
            // MB.
            quotaUpdater.updateQuota(2 * estimatedSize);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes, or results with no pending geolocation request, go to the
        // superclass.
        if (requestCode != REQUEST_LOCATION_PERMISSION ||
                geoCallback == null ||
                geoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Granted only when the array is non-empty and every entry is granted; an empty array, as
        // from an interrupted request, counts as denied.
        boolean granted = false;
        if (grantResults.length > 0) {
            granted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // No permission
                    granted = false;
                    break;
                }
            }
        }
        geoCallback.invoke(geoOrigin, granted, false);
        // Cleared so a later permission result cannot answer the same request twice.
        geoCallback = null;
        geoOrigin = null;
    }

	/**
	 * Calls a public no-argument WebView method by name through reflection. A missing method or a
	 * failed call is silently ignored, and nothing happens when webView is null.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				Method m = WebView.class.getMethod(methodName);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the WebView, stops cookie syncing and marks the activity as not in the foreground
		// for showRetryDialog.
		invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Mirrors onPause: resumes the WebView, restarts cookie syncing and re-enables the retry
		// dialog.
		invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
		resumed = true;
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// The saved WebView state is restored in onCreate when no navigation extra is present.
			webView.saveState(outState);
		}
	}

	/**
	 * Null until the options menu is created; every user of it checks for null first.
	 */
	MenuItem refreshItem;
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // A load that started before the menu existed could not expand the item then, so it is
        // expanded now.
        if (loading) {
            updateRefreshIcon();
        }
        return super.onCreateOptionsMenu(menu);
    }
    
	/**
	 * Expands the refresh item's action view while a page loads; onPageFinished collapses it.
	 */
	final protected void updateRefreshIcon() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first and leaves the activity only when there
        // is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
	    return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
    	case (R.id.refresh):
    		if (webView != null) {
                // reloadUrl is preferred because after an error the view shows about:blank, and
                // reload() would only reload the blank page.
                if (reloadUrl != null) {
                    webView.loadUrl(reloadUrl);
                }
                else {
        			webView.reload();
                }
    		}
    		return true;
		default:
		return super.onOptionsItemSelected(item);
        }
	}

	/**
	 * Filled once from ActivityHelper on the first onCreate and then reused.
	 */
	int styleId = -1;
	
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		if (styleId == -1) {
			styleId = ActivityHelper.getThemeId(this);
		}

        setToolbarTitle(R.string.Custompage110995_activity_title);

        // Created before the WebView is set up, because onPageFinished, onPause and onResume all
        // call getInstance.
        CookieSyncManager.createInstance(this);
        webView = (WebView) findViewById(R.id.webView1);
    	
		webView.setWebChromeClient(new PageChromeClient());

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

		// The page client handles link routing, error dialogs and the loading state; the chrome
		// client handles geolocation and database quota.
		webView.setWebViewClient(new PageViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Stores web databases under this app's own data directory.
        webView.getSettings().setDatabasePath("/data/data/"+getPackageName()+"/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptFileSchemeCookies(true);

        // Mixed content and third-party cookie settings exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are passed to an app that can view the URL with its MIME type; if none exists,
        // IntentLauncher.openUrl takes the URL instead.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    IntentLauncher.openUrl(webView.getContext(), url);
                }
            }
        });

        // The page is chosen in order: a navigation extra, then saved state, then the default page
        // resource.
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.mivorio.dev292981.app278825.NAVIGATION_PAGE");
        }
        if (navigationPage != null && !navigationPage.equals("")) {
            // Override default loaded page.
            navigationPage = "file:///android_asset/Custompage110995"+navigationPage;
            webView.loadUrl(navigationPage);
        } else if (savedInstanceState != null) {
            // Recovering from killed activity.
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Custompage110995_webview_content));
        }

    	findViewById(R.id.contentAdLayout);
        int placement = AdConfig.Settings.adType;
        // Ad loading runs here on creation and again in onDelayedAdLoad.
        AdLoader.load();
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage110995_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Whether the parent screen is reachable depends on the shared checker's "material"
        // feature.
        return reachabilityChecker.isEnabled(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    private int pendingId = -1;

    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

	@Override
	public void onDestroy() {
		if (webView != null) {
			// The WebView is destroyed before the superclass teardown, unless onRenderProcessGone
			// already destroyed it and cleared the field.
			webView.destroy();
		}
		super.onDestroy();
	}

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
    	findViewById(R.id.contentAdLayout);
        int placement = AdConfig.Settings.adType;
        AdLoader.load();
    }
}

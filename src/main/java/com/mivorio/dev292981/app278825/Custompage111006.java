/*
 * Shows one page in a WebView, loading an asset page named by an intent extra, a saved WebView
 * state, or a default URL from resources, in that order of preference. A WebViewClient subclass
 * routes each navigation: web URLs load in the view, while tel, mailto, geo, market, vnd.youtube
 * and other schemes go to other apps through intents. When the main page fails to load, it is
 * replaced by about:blank and a retry dialog is offered. A WebChromeClient subclass answers
 * geolocation prompts and parks the callback in fields that onRequestPermissionsResult completes
 * later. The fields reloadUrl, resumed and pageLoading are shared by the lifecycle methods, both
 * clients and the refresh menu item.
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
import android.text.TextUtils;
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
import java.util.List;

public class Custompage111006 extends MivorioActivity {
    /**
     * Static, so every instance of this activity shares it; isParentReachable asks it about the
     * "material" feature.
     */
    private static FeatureChecker sharedHelper = new FeatureChecker();
    /**
     * -1 means the color has not been read yet, so onCreate fetches it from ActivityHelper only in
     * that case.
     */
    int windowColor = -1;
    WebView webView;
    /**
     * Both are requested together with request code 1, and a location prompt is allowed only if
     * every entry is granted.
     */
    private static String[] locationPermissions = new String[]{
    		android.Manifest.permission.ACCESS_FINE_LOCATION, 
    		android.Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private int pendingCode = -1;
    /**
     * Holds the URL of the last page whose load started, other than about:blank.
     * showConnectionError reacts only to failures of this URL, and the Retry button and the
     * refresh item reload it.
     */
    private String reloadUrl;
    /**
     * While true, handleUrl sends any unmatched non-web scheme out through IntentFactory.resolve.
     * The sms/smsto branch and the about:blank and asset checks run only when it is false.
     */
    private boolean handleUnknownSchemes = true;
    /**
     * True between onResume and onPause; the connection-error dialog is shown only while it is
     * true.
     */
    private boolean resumed;
    /**
     * True from onPageStarted to onPageFinished. It lets onCreateOptionsMenu restart the spinner
     * when the menu is built in the middle of a load.
     */
    private boolean pageLoading = false;
    MenuItem refreshItem;
    /**
     * While false, WebView geolocation is never switched on and every page prompt is denied at
     * once.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives all five zoom and viewport settings in onCreate, so turning it off also disables the
     * wide viewport and overview mode.
     */
    private boolean zoomEnabled = true;

    private static boolean isAssetUrl(Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme()) || !TextUtils.isEmpty(uri.getAuthority())) {
            return false;
        }
        List<String> segments = uri.getPathSegments();
        if (segments == null || segments.isEmpty() || !"android_asset".equals(segments.get(0))) {
            return false;
        }
        for (String segment : segments) {
            if ("..".equals(segment) || ".".equals(segment) || segment.indexOf('\\') >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it on
     * webView. Any lookup, access or invocation exception is caught and ignored, so the lifecycle
     * callback carries on, and a null webView is skipped.
     */
    private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
				Method meth = WebView.class.getMethod(name);			
				meth.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}			
		}
    }

    /* (non-Javadoc)
     * @see com.mivorio.dev292981.app278825.MivorioActivity#onPause()
     */
    @Override
    public void onPause() {
    	super.onPause();
    	
		// Pauses the WebView and stops cookie syncing; clearing resumed keeps a later load error
		// from opening a dialog while the activity is in the background.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
    }
    
    /* (non-Javadoc)
     * @see com.mivorio.dev292981.app278825.MivorioActivity#onResume()
     */
    @Override
    public void onResume() {
    	super.onResume();
    	
		// Mirrors onPause: resumes the WebView, restarts cookie syncing and re-enables the error
		// dialog.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
    }

	@SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    if (windowColor == -1) {
	        windowColor = ActivityHelper.getWindowColor(this);
	    }
	    setToolbarTitle(R.string.Custompage111006_activity_title);
	    	    
		// CookieSyncManager.getInstance throws unless createInstance has run, so this must come
		// before onPause, onResume or onPageFinished use it.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new WebChromeHandler());
        // Geolocation is switched on in the settings only when the flag is set; the chrome client
        // checks the same flag for each prompt.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new WebPageClient());
        
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);       
        webView.getSettings().setDatabaseEnabled(true);
        // Builds the database directory from the package name, for example
        // /data/data/<package>/databases/.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
        
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		CookieManager.setAcceptFileSchemeCookies(true);
		// The mixed-content mode and third-party cookie calls exist only from Lollipop on, so
		// older devices skip them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}
        if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 )
        {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // Pinch zoom follows zoomEnabled, but the on-screen zoom buttons are always hidden.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);        	
    	webView.getSettings().setSupportZoom(zoomEnabled);
    	webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
    	webView.getSettings().setUseWideViewPort(zoomEnabled);
    	
        // A download is handed to any app that can view the URL with its MIME type; when none
        // exists, IntentLauncher.openUrl is tried with the plain URL.
        webView.setDownloadListener(new DownloadListener() {
            @Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype,
				long contentLength) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse(url), mimetype);
			try {
	    		startActivity(i);
			}
			catch(ActivityNotFoundException x) {
				IntentLauncher.openUrl(webView.getContext(), url);
			}			
			}
		});

    	String navPageParam = "";
    	Intent intent = getIntent();
    	if (intent != null) {
    		navPageParam = intent.getStringExtra("com.mivorio.dev292981.app278825.NAVIGATION_PAGE");
    	}
    	String navUrl = null;
    	if (navPageParam != null && !navPageParam.equals("")) {
    		String url = "file:///android_asset/" + "Custompage111006" + navPageParam;
    		if (isAssetUrl(Uri.parse(url))) {
    			navUrl = url;
    		}
    	}
    	if (navUrl != null) {
            webView.loadUrl(navUrl);
    	}
    	else if(savedInstanceState != null) {
        	webView.restoreState(savedInstanceState);
    	}
    	else {
            webView.loadUrl(getString(R.string.Custompage111006_webview_content));
    	}
        findViewById(R.id.contentAdLayout);
        int admob = AdConfig.Settings.adType;
        // Ads are requested here and again in onDelayedAdLoad.
        AdLoader.load();
	}

	/* (non-Javadoc)
	 * @see com.mivorio.dev292981.app278825.MivorioActivity#onDelayedAdLoad()
	 */
	@Override
	public void onDelayedAdLoad() {
		// Runs the parent's delayed-load handling first, then repeats the same ad request as
		// onCreate.
		super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int admob = AdConfig.Settings.adType;
        AdLoader.load();
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage111006_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.mivorio.dev292981.app278825.MivorioActivity#isParentReachable()
	 */
	@Override
	protected boolean isParentReachable() {
		// The parent screen counts as reachable only when sharedHelper reports the "material"
		// feature on for this context.
		return sharedHelper.isEnabled(this, "material");
	}
	 
	/* (non-Javadoc)
	 * @see com.mivorio.dev292981.app278825.MivorioActivity#getHandleCustomWindowColor()
	 */
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.mivorio.dev292981.app278825.MivorioActivity#getParentClassNamesArray()
	 */
	@Override
	public String[] getParentClassNamesArray() {
		// Parent activity class names come from a string-array resource, not from code.
		return getResources().getStringArray(R.array.activity_000_classes); 
	}

	/* (non-Javadoc)
     * @see com.mivorio.dev292981.app278825.MivorioActivity#isDetailActivity()
     */
    @Override
    protected boolean isDetailActivity() {
    	return false;
    }

    /* (non-Javadoc)
     * @see com.mivorio.dev292981.app278825.MivorioActivity#setContentView()
     */
    @Override
    protected void setContentView() {
    	// Inflates the layout that contains the webView1 view looked up in onCreate.
    	setContentView(R.layout.webview_main);     
    }
	
	/**
	 * Routes navigations and tracks load state. Returning true from shouldOverrideUrlLoading means
	 * the URL was handled here and the WebView does not load it; returning false lets it load.
	 */
	final class WebPageClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	// A null or empty URL is consumed without loading anything, and lastUrl records it.
	    	if (url == null || url.equals(""))
	    	{
	    		lastUrl = url;
	    		return true;
	    	}
	    	
	        return handleUrl(view, Uri.parse(url));
	    }     

	    @TargetApi(Build.VERSION_CODES.N)
		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
	        // The request-based overload on newer platforms funnels into the same handleUrl as the
	        // string overload.
	        return handleUrl(view, request.getUrl());
	    }     
	    
	    /**
	     * Acts only when the failing URL equals reloadUrl, so failures of other URLs reported by
	     * the error callbacks are ignored. The view then shows about:blank, which onPageStarted
	     * never stores in reloadUrl, so Retry still reloads the page that failed.
	     */
	    private void showConnectionError(final WebView wView, String url) {
	        final String failUrl = url;
	        
	        if (reloadUrl == null || !reloadUrl.equals(failUrl)) {
	        	return;
	        }

	        wView.loadUrl("about:blank");
	        // in case we are resuming and a connection error occurs then a dialog will be displayed. This will check to make sure the app is not in process of finishing
	        if (resumed && !isFinishing()) {
	            AlertDialog.Builder builder = new AlertDialog.Builder(Custompage111006.this);
	            builder.setTitle("No Internet connection");
	            builder.setMessage("Please check your connection and try again.");
	            builder.setPositiveButton("Retry",
	                    new DialogInterface.OnClickListener() {
	                        @Override
	                        public void onClick(final DialogInterface dialog, final int which) {
	                            // reloadUrl can be null if no page other than about:blank has
	                            // started, and then Retry does nothing.
	                            if (reloadUrl != null) {
	                                wView.loadUrl(reloadUrl);
	                            }
	                        }
	                    });
	            builder.setNegativeButton("Cancel",
	                    new DialogInterface.OnClickListener() {
	                        @Override
	                        public void onClick(final DialogInterface dialog, final int which) {
	                            dialog.dismiss();
	                        }
	                    });
	            AlertDialog dlg = builder.create();
	            dlg.show();
	        }
			
		}

		/**
		 * The last URL handleUrl routed or sent out. When the view reaches about:blank, the
		 * handler replays this URL or reloads it; it starts as "".
		 */
		private String lastUrl="";

		/**
		 * Checks in a fixed order: app URIs, tel, sms/smsto (only while handleUnknownSchemes is
		 * false), mailto, geo, market, vnd.youtube, then a catch-all. The first match wins. Every
		 * branch except a web URL or the listed local cases returns true, so the WebView itself
		 * loads nothing else.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
	        String scheme = uri.getScheme();

	        String url = uri.toString();
	        
	        if (UriChecks.isAppUri(uri)) {
	        	// external link, so open it in another application
	        	if (!IntentLauncher.openAppUri(Custompage111006.this, uri)) {
	        		Toast.makeText(
	                		getApplicationContext(),
	                		getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), 
	                		Toast.LENGTH_SHORT).show();
	        	}
	        	lastUrl = uri.toString();
                return true;
	        }
	        else { // the scheme does not match an external link, so see if we have a way to handle it inside the webview
	        	// The normalized number goes to ACTION_DIAL, which opens the dialer with the
	        	// number filled in instead of placing the call.
	        	if ("tel".equals(scheme)) {
	        		launchActivity(
	        				Intent.ACTION_DIAL, 
	        				IntentFactory.transform(UriChecks.normalizeTel(uri), 5432), 
	        				R.string.dialer_not_available);
	                return true;
	        	}
		        if (!handleUnknownSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
		    		launchIntentForUri(
		    				IntentFactory.transform(uri, 5432), 
		    				scheme);
		            return true;
		        }
	        	if ("mailto".equals(scheme)) {
	        		launchActivity(
	        				Intent.ACTION_VIEW, 
	        				IntentFactory.transform(uri, 5418), 
	        				R.string.no_email_clients_configured);
	                return true;
	        	}
	        	if ("geo".equals(scheme)) {
	        		launchActivity(
	        				Intent.ACTION_VIEW, 
	        				IntentFactory.transform(uri, 5418), 
	        				R.string.no_app_found_to_open_map_location);
	                return true;
	        	}
	        	if ("market".equals(scheme)) {
	        		launchActivity(
	        				Intent.ACTION_VIEW, 
	        				IntentFactory.transform(uri, 5432), 
	        				R.string.no_app_found_to_open_market_link);
	                return true;
	        	}
	        	if ("vnd.youtube".equals(scheme)) {
	        		launchActivity(
	        				Intent.ACTION_VIEW, 
	        				IntentFactory.transform(uri, 5383), 
	        				R.string.no_app_found_to_open_url);
	                return true;
	        	}
	        	else {
	                // Web URLs return false here so they load in the view. Any other URI is
	                // resolved by IntentFactory.resolve and opened externally, and a missing
	                // handler only shows a toast. Any other exception from resolving or opening
	                // falls to the catch below.
	                if (handleUnknownSchemes) {
		        		Uri resolvedUri = null;
	                	try {
	            			if (UriChecks.isWebUrl(uri)) {
	            				lastUrl = url;
	            				return false;
	            			}
		        			resolvedUri = IntentFactory.resolve(uri);
		        			url = resolvedUri.toString();
	                		try {
	                			IntentLauncher.openUrl(view.getContext(), url);
	                		}
	                		catch(ActivityNotFoundException x) {
		                        Toast.makeText(
		                        		getApplicationContext(),
		                        		R.string.no_app_found_to_open_url, 
		                        		Toast.LENGTH_SHORT).show();
	                		}
                            lastUrl = url;
		                    return true;
	        			}
	                	catch(Exception e) {
                			// The toast text is chosen by case: a web URL shows the shortened
                			// original, a resolved URI shows the resolved form, and otherwise the
                			// original URI is shown. In every case the URL is consumed.
                			if (UriChecks.isWebUrl(uri)) {
		                        Toast.makeText(
		                        		getApplicationContext(),
		                        		getString(R.string.failed_to_open_url, UriChecks.shorten(UriChecks.toDisplayString(uri))), 
		                        		Toast.LENGTH_SHORT).show();
                			}
                			else if (resolvedUri != null) {
		                        Toast.makeText(
		                        		getApplicationContext(),
		                        		getString(R.string.failed_to_open_url, UriChecks.toDisplayString(resolvedUri)), 
		                        		Toast.LENGTH_SHORT).show();
		                        lastUrl = url;
		                        return true;
                			}
                			else {
		                        Toast.makeText(
		                        		getApplicationContext(),
		                        		getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), 
		                        		Toast.LENGTH_SHORT).show();
                			}
	                	}
                        lastUrl = url;
		                return true;
	                }	            
		        	else {
	        			// if this is a local reference (like a webkit directory etc) then return false
	        			if ("file:///android_asset/webkit/".equals(url)) {
	        				return false;
	        			}
			        	// This branch is reached only while handleUnknownSchemes is false. If
			        	// lastUrl used one of the listed external schemes, it is routed through
			        	// handleUrl again; otherwise lastUrl is loaded into the view in place of
			        	// the blank page.
			        	if ("about:blank".equalsIgnoreCase(url)) {
			        		// With the initial "" value the parsed URI has no scheme, so no scheme
			        		// matches and the view loads "".
			        		Uri lastUri = Uri.parse(lastUrl);
			        		boolean handled = false;
			        		if (lastUri != null) {
			        			String lastScheme = lastUri.getScheme();
			        			handled = "mivorio".equals(lastScheme)
			        				|| "tel".equals(lastScheme)
			        				|| "mailto".equals(lastScheme)
			        				|| "geo".equals(lastScheme)
			        				|| "market".equals(lastScheme)
			        				|| "vnd.youtube".equals(lastScheme)
			        				|| "sms".equals(lastScheme)
			        				|| "smsto".equals(lastScheme);
			        		}
			        		if (handled) {
			                	handleUrl(view, lastUri);
			        		}
			        		else {
			        			view.loadUrl(lastUrl);
			        		}
			                return true;
			        	}
		        		lastUrl = url;
		        		return false;
		    		}
	        	}
	        } 
		}

		/**
		 * Records lastUrl before trying to start the activity. Any exception, not only a missing
		 * handler, shows alertMsgId as a toast unless it is 0, and the method returns false. The
		 * callers in handleUrl return true whatever the result.
		 */
		private boolean launchActivity(String action, Uri uri, int alertMsgId) {
	                lastUrl = uri.toString();
	                try {
	            		Intent intent = new Intent(action, uri);
	            		startActivity(intent);
	                    return true;
	                } catch (final Exception e) {
	                    if (alertMsgId != 0) {
	                        Toast.makeText(
	                        		getApplicationContext(),
	                        		alertMsgId, 
	                        		Toast.LENGTH_SHORT).show();
	                    }
	                    return false;
	                }
		}

		/**
		 * Same pattern as launchActivity, but the intent comes from IntentLauncher.createIntent
		 * and the failure toast is fixed.
		 */
		private boolean launchIntentForUri(Uri uri, String scheme) {
	                lastUrl = uri.toString();
	                try {
	            		Intent intent = IntentLauncher.createIntent(uri, scheme);
	            		startActivity(intent);
	                    return true;
	                } catch (final Exception e) {
	                    Toast.makeText(
	                    		getApplicationContext(),
	                    		R.string.no_app_found_to_open_url, 
	                    		Toast.LENGTH_SHORT).show();
	                    return false;
	                }
		}
	    
	    @Override
		public void onLoadResource(WebView view, final String url) {
		}
	
	    @Override
		public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
	    	return super.shouldInterceptRequest(view, url);
		}
	
	    @Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
	        // destroy webview if it's not been cleaned up already
	        if (webView != null) {
		        webView.destroy();
		        // Nulling the field makes the null checks in onSaveInstanceState, the refresh
		        // item, onKeyDown, onDestroy and the reflective lifecycle calls skip the destroyed
		        // view.
		        webView = null;
	        }
	
	        // returning true causes the application not to crash
	        return true;
	    }
	
	    @Override
		public void onPageFinished(WebView view, final String url) {
	    	// Ends the loading state, collapses the refresh spinner and flushes cookies once each
	    	// page finishes.
	    	pageLoading = false;
	    	if (refreshItem != null) {
	    		MenuItemCompat.collapseActionView(refreshItem);
	    	}
	        CookieSyncManager.getInstance().sync();

	        // When the blank error page finishes, the whole back list is cleared, so canGoBack
	        // turns false and Back leaves the activity instead of returning to the failed page.
	        if (url.equals("about:blank")) {
	            view.clearHistory();
	        }
	    }
	
		@Override
		public void onPageStarted(WebView view, final String url, Bitmap favicon) {
		    // about:blank is excluded so the error page never replaces the URL that Retry and
		    // refresh reload.
		    if (!url.equals("about:blank")) {
	            reloadUrl = url;
		    }
	    	pageLoading = true;
	        startRefreshSpinner();
		}
	
		@SuppressWarnings("deprecation")
	    @Override
		public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl)
	    {
	        // Older overload, given only the failing URL string.
	        showConnectionError(view, failingUrl);
	    }

	    @TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
	        error.getErrorCode();
	        // Passes the request URL; showConnectionError ignores it unless it equals reloadUrl.
	        showConnectionError(view, request.getUrl().toString());
	    }
	}

	/**
	 * Grants storage quota and answers page geolocation prompts against the Android location
	 * permissions.
	 */
	final class WebChromeHandler extends WebChromeClient {
		@Override
        public void onExceededDatabaseQuota(String url,
			String databaseIdentifier, long currentQuota, long estimatedSize,
			long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        	// Grants twice the estimated size, for example 5 MB estimated gives a 10 MB quota.
        	quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
		{
            // When both permissions are already granted, the origin is allowed for this request
            // without being remembered.
            if (geolocationEnabled) {
	            if (ContextCompat.checkSelfPermission(Custompage111006.this,
	            		android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
	            	&& ContextCompat.checkSelfPermission(Custompage111006.this,
	            				android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
	            {
	                // origin, allow, remember
	                callback.invoke(origin, true, false);
	                return;
	            }

	            // Parked so the dialog listeners or onRequestPermissionsResult can answer the page
	            // later.
	            pendingLocationCallback = callback;
	            pendingLocationOrigin = origin;

                // If the system wants no rationale for either permission, the permissions are
                // requested at once with code 1; otherwise an explanation dialog comes first.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage111006.this,
							android.Manifest.permission.ACCESS_FINE_LOCATION)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage111006.this,
										android.Manifest.permission.ACCESS_COARSE_LOCATION))
                {
	                ActivityCompat.requestPermissions(Custompage111006.this, locationPermissions, 1);
	                return;
                }

	            // explain why the location is needed before asking again
	            String permissionMsg = getString(R.string.location_permission_request);
				DialogInterface.OnClickListener selectListener = new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(final DialogInterface dialog, final int which) {
			            // Cancel denies the origin. OK starts the permission request, and the
			            // answer then arrives through onRequestPermissionsResult.
			            switch (which) {
			            case DialogInterface.BUTTON_NEGATIVE:
							pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
			                break;

			            case DialogInterface.BUTTON_POSITIVE:
			                ActivityCompat.requestPermissions(Custompage111006.this, locationPermissions, 1);
			                return;

			            default:
			                break;
			            }
			        }
			    };
				// Dismissing the dialog by back or outside touch also denies, so the page's
				// request is still answered.
				DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
				    @Override
				    public void onCancel(DialogInterface dialog) {
						pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
				    }
				};
				new AlertDialog.Builder(Custompage111006.this)
	        		.setMessage(permissionMsg)
	        		.setPositiveButton(android.R.string.ok, selectListener)
	        		.setNegativeButton(android.R.string.cancel, selectListener)
	        		.setOnCancelListener(cancelListener)
	        		.create()
	        		.show();
            } else {
            	// deny this request
                callback.invoke(origin, false, false);
            }
		}
	}

	/**
	 * Set by the geolocation prompt and cleared after onRequestPermissionsResult answers; the
	 * dialog's deny paths invoke them without clearing.
	 */
	private GeolocationPermissions.Callback pendingLocationCallback = null;
    private String pendingLocationOrigin = null;

    /* (non-Javadoc)
	 * @see com.mivorio.dev292981.app278825.MivorioActivity#onRequestPermissionsResult(int, java.lang.String[], int[])
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Handles only request code 1 while a callback is pending, and everything else goes to the
		// parent. Allow is true only for a non-empty result array with every entry granted: fine
		// granted but coarse denied gives false, and an empty array from an interrupted request
		// also gives false.
		if (requestCode == 1 
				&& pendingLocationCallback != null && pendingLocationOrigin != null)
		{
			boolean allow = false;
			if (grantResults.length > 0) {
				allow = true;
		        for (int grantResult : grantResults) {
		            if (grantResult != PackageManager.PERMISSION_GRANTED) {
		                allow = false;
		                break;
		            }
		        }				
			}
			pendingLocationCallback.invoke(pendingLocationOrigin, allow, false);
			pendingLocationCallback = null;
			pendingLocationOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/* (non-Javadoc)
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// The WebView state is saved beside the activity's. onCreate restores it only when no
    	// navigation extra is present.
    	if (webView != null) {
	    	webView.saveState(outState);
    	}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        
        // Kept so the web client can expand and collapse it as a spinner during loads.
        refreshItem = menu.findItem(R.id.refresh);
        // if the page is loading then make sure the spinner is shown
        if (pageLoading) {
        	startRefreshSpinner();
        }
        
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Expanding the item's action view shows the spinner; before the menu exists this does
     * nothing, and onCreateOptionsMenu catches up.
     */
    protected final void startRefreshSpinner() {
        if (refreshItem != null) {
        	MenuItemCompat.expandActionView(refreshItem);
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
		case R.id.refresh:
			// reloadUrl is preferred over reload() because after a load error the view holds
			// about:blank, and reload() would only reload that blank page.
			if (webView != null) {
                if (reloadUrl != null) {
                    webView.loadUrl(reloadUrl);
                }
                else {
                    webView.reload();
                }
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/* (non-Javadoc)
	 * @see com.mivorio.dev292981.app278825.MivorioActivity#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/* (non-Javadoc)
	 * @see com.mivorio.dev292981.app278825.MivorioActivity#onStop()
	 */
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/* (non-Javadoc)
	 * @see com.mivorio.dev292981.app278825.MivorioActivity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// The WebView is destroyed before the parent's teardown; it is skipped when
		// onRenderProcessGone has already destroyed and cleared it.
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
    public void onBackPressed() {
    	super.onBackPressed();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only when there is none does the key go
        // to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Hosts a single WebView screen that loads either a bundled asset page named by the launching
 * intent, a restored session, or a configured start URL, and keeps it in step with the activity
 * lifecycle. The inner WebViewClient tracks the current and last-handled URLs, drives the refresh
 * menu item's loading state, and replaces a failed main page with a blank page plus a retry
 * dialog. Its handleUrl routes app, phone, mail, map, store, video and other non-web links to
 * external activities, leaving ordinary web links to the WebView. The inner WebChromeClient
 * answers page geolocation prompts, parking the page's callback in activity fields until
 * onRequestPermissionsResult (request code 1) completes it.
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

public class Custompage111009 extends MivorioActivity
{
	WebView webView;
	
    /**
     * Both location permissions are requested together, and onRequestPermissionsResult grants page
     * access only if every entry in this array comes back granted.
     */
    private static String[] locationPermissions = {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };
	/**
	 * Static checker shared by all instances; isParentReachable asks it about the "material"
	 * feature on each call.
	 */
	private static MivorioActivity.FeatureChecker themeChecker = new MivorioActivity.FeatureChecker();

	/**
	 * URL of the last page that started loading, excluding about:blank; the refresh item and the
	 * offline dialog's Retry button both reload it.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; the offline dialog is only shown while this is set.
	 */
	private boolean isResumed;	
	int windowColor = -1;
	private int unusedCounter = -1;
	private boolean externalSchemesEnabled = true;
	private boolean pageLoading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * Geolocation callback and origin waiting on a runtime permission request; set by the chrome
	 * client and cleared once onRequestPermissionsResult answers the page.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	
	// Calls a WebView lifecycle method by reflection, ignoring any failure.
	private void invokeWebViewMethod(String methodName) {
		// getMethod finds only public no-argument methods; a missing method or one that throws is
		// ignored, and a null webView (after the render process is gone) makes this a no-op.
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

    @Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage111009_activity_title);
	}
	
    @Override
	protected boolean getHandleCustomWindowColor() {
		return false;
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
	public String[] getParentClassNamesArray() { 
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
        // Reachability of the parent screen depends on the shared checker's "material" answer for
        // this activity.
        return themeChecker.isEnabled(this, "material");
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// -1 marks the color as not yet resolved, so it is looked up from the helper once per
		// instance.
		if (windowColor == -1) {
			windowColor = ActivityHelper.getWindowColor(this);
		}
		setToolbarTitle(R.string.Custompage111009_activity_title);		
		
       	// The legacy cookie sync manager must exist before onResume, onPause and onPageFinished
       	// call getInstance on it.
       	CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);
       	webView.setWebChromeClient(new CustomChromeClient());
       	
       	// Pages can only use geolocation when this flag is set; otherwise the chrome client also
       	// refuses every prompt.
       	if (geolocationEnabled) { 
       		webView.getSettings().setGeolocationEnabled(true);
       	}
       	
     	webView.setWebViewClient(new CustomWebViewClient());
       	webView.getSettings().setJavaScriptEnabled(true);
	    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	    webView.getSettings().setLightTouchEnabled(true);

       	webView.getSettings().setDatabaseEnabled(true);
        // Database path is built from the package name, e.g. "/data/data/<package>/databases/".
        String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);

       	webView.getSettings().setDomStorageEnabled(true);

	    CookieManager.getInstance().setAcceptCookie(true);
	    CookieManager.getInstance();
	    CookieManager.setAcceptFileSchemeCookies(true);
		// Mixed-content mode and third-party cookie acceptance exist only from API 21, so they are
		// applied only there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    	    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
	    }

		// Plugins are switched on for every version newer than API 7.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		// One flag drives pinch zoom, zoom support, overview mode and wide viewport together,
		// while the on-screen zoom buttons stay hidden.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				
                // A download is first offered to any activity that can view the URL with its MIME
                // type; if none exists, the URL goes to IntentLauncher.openUrl instead.
                Intent i = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), mimetype);
                try {
                	startActivity(i);
                } catch (ActivityNotFoundException e) {
                	IntentLauncher.openUrl(webView.getContext(), url);
                }
			}
		});

		// Load order: a non-empty NAVIGATION_PAGE extra wins, then a saved WebView state, then the
		// start URL from resources.
		String navigationPage = "";
		Intent i = getIntent();
		if (i != null) {
			navigationPage = i.getStringExtra("com.mivorio.dev292981.app278825.NAVIGATION_PAGE");
		}
		if ((navigationPage != null) && (!navigationPage.equals(""))) {
			String url = "file:///android_asset/" + "Custompage111009" + navigationPage;
			webView.loadUrl(url);
		} else if (savedInstanceState != null) {
        	webView.restoreState(savedInstanceState);
        } else {
        	webView.loadUrl(getString(R.string.Custompage111009_webview_content));
        }
        
        findViewById(R.id.contentAdLayout);
  		int bannerAdFrequency = AdConfig.Settings.adType;
  		AdLoader.load();

	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// The menu may be created after a page has already started loading, so the stored
		// pageLoading flag re-applies the loading state to the freshly found item.
		refreshMenuItem = menu.findItem(R.id.refresh);
		if (pageLoading) {
			updateRefreshItem();
		}
		return super.onCreateOptionsMenu(menu);
	}

    /**
     * Expanding the refresh item's action view marks a load in progress; onPageFinished collapses
     * it again. Before the menu exists this does nothing.
     */
    protected final void updateRefreshItem() {
		if (refreshMenuItem != null) {
	        MenuItemCompat.expandActionView(refreshMenuItem);
		}
		
	}

	MenuItem refreshMenuItem;

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
  		int bannerAdFrequency = AdConfig.Settings.adType;
    	AdLoader.load();
	}

	@Override
	public void onDestroy() {

		if (webView != null)
		{
			// Destroying the WebView before the superclass teardown releases its resources; the
			// null check covers the render-process-gone case, which already destroyed it.
			webView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first walks the WebView's own history and only falls through to normal activity
        // handling when there is nothing left to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.refresh) {
			if (webView != null) {
				// Loading currentUrl rather than reload() matters after an error: the WebView then
				// shows about:blank, but currentUrl still holds the page that failed.
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				} else {
					webView.reload();
				}
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onPause() {

		super.onPause();
		
		// The WebView is paused by reflection through invokeWebViewMethod, and cookie syncing
		// stops while the screen is hidden.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		isResumed = false;
	}
	
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request code 1 with a pending geolocation prompt are handled here;
        // everything else goes to the superclass.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            boolean permissionGranted = false;
            // Granted only if the array is non-empty and every entry is granted, e.g. [GRANTED,
            // DENIED] gives false and an empty array gives false. The last argument false means
            // the answer is not remembered.
            if (grantResults.length > 0) {
            	for (int result : grantResults) {
            		if (result == PackageManager.PERMISSION_GRANTED) {
            			permissionGranted = true;
            		} else {
            			permissionGranted = false;
            			break;
            		}
            	}
            }
            geoCallback.invoke(geoOrigin, permissionGranted, false);
            // Clearing the pending callback and origin makes any later result for code 1 fall
            // through to the superclass.
            geoCallback = null;
            geoOrigin = null;
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
		
	@Override
	public void onResume() {

		super.onResume();
		
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		isResumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        if (webView != null) 
        {
        	// The WebView's history is saved into the same bundle that onCreate passes to
        	// restoreState when no navigation extra is present.
        	webView.saveState(outState);
        }
	}

    @Override
	public void onStart() 
	{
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

	final class CustomWebViewClient extends WebViewClient {

		/**
		 * Last URL handed to handleUrl or an external intent; when the page later navigates to
		 * about:blank, it is used to replay or reload that link.
		 */
		String lastUrl = "";

		@Override
	    public void onLoadResource(WebView view, String url) {
	    }
	    	    
	    @Override
	    public void onPageFinished(WebView view, String url) {
	    	// Clears the loading state set in onPageStarted and collapses the refresh item, then
	    	// flushes cookies.
	    	pageLoading = false;
	    	if (refreshMenuItem != null) {
		        MenuItemCompat.collapseActionView(refreshMenuItem);
	    	}
	    	
	        CookieSyncManager.getInstance().sync();
			// Clearing history on about:blank keeps the blank error page out of back navigation.
			if (url.equals("about:blank")) {
				view.clearHistory();
	    	}
	    }

	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    	// about:blank is the placeholder shown after an error, so it never replaces
	    	// currentUrl; that keeps Retry and refresh pointing at the failed page.
	    	if (!url.equals("about:blank")) {
	    		currentUrl = url;
	    	}
	    	pageLoading = true;
	    	updateRefreshItem();
	    }

	    @Override
	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	    	showOfflineDialog(view, failingUrl);
	    }

	    private void showOfflineDialog(final WebView view, final String failingUrl) {
	    	// Only a failure of the main page counts, i.e. when failingUrl equals currentUrl;
	    	// failed sub-resources are ignored, and nothing happens before any page has started.
	    	if (currentUrl == null) {
	    		return;
	    	}
	    	if (currentUrl.equals(failingUrl)) {
	    		// The blank page replaces the WebView's error page even when no dialog can be
	    		// shown because the activity is paused or finishing.
	    		view.loadUrl("about:blank");	    		
	    		if (!isResumed || isFinishing()) {
	    			return;
	    		}

	    		AlertDialog.Builder builder = new AlertDialog.Builder(Custompage111009.this);
	    		builder.setTitle("No Internet connection");
	    		builder.setMessage("Please check your connection and try again.");
	    		
	    		builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Retry reloads currentUrl as it is when tapped, which is still the failed
						// URL because about:blank is never stored.
						if (currentUrl != null) {
							view.loadUrl(currentUrl);
						}
					}
		    	});

	    		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
		    	});

	    		AlertDialog dialog = builder.create();
	    		dialog.show();
	    	} 

		}
	    
	    @TargetApi(Build.VERSION_CODES.N)
	    @Override
	    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
	    	String failingUrl = null;

	    	error.getErrorCode();

	    	// Takes the failing URL from the request so both error callbacks share the same
	    	// main-page check in showOfflineDialog.
	    	failingUrl = request.getUrl().toString();
	    	showOfflineDialog(view, failingUrl);
	    }

	    @Override
	    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
	    	// Once the render process is gone the WebView can't be used, so it is destroyed and
	    	// nulled; returning true keeps the app running, and every later use of webView checks
	    	// for null.
	    	if (webView != null) {
	    		webView.destroy();
	    		webView = null;
	    	}
	    	return true;
	    }

	    @Override
	    public WebResourceResponse shouldInterceptRequest(WebView view, String url) 
	    {
			return super.shouldInterceptRequest(view, url);
	    }
	    
	    @TargetApi(Build.VERSION_CODES.N)
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

	    	Uri uri = request.getUrl();
			return handleUrl(view, uri);
	    }
	    
	    @Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlOrig) {
			
			// A null or empty URL is consumed without loading anything, and is still recorded as
			// the last URL.
			if ((urlOrig == null) || (urlOrig.equals(""))) {
				lastUrl = urlOrig;
				return true;
			}

			Uri uri = Uri.parse(urlOrig);
			return handleUrl(view, uri);
	    }
	    
	    /**
	     * Returns true when the link was handled outside the WebView and false to let the WebView
	     * load it. Checks run in order: app URIs, tel, sms/smsto (only when external schemes are
	     * off), mailto, geo, market, vnd.youtube, then the external-schemes branch. With external
	     * schemes on, that branch returns on every path, so the asset and about:blank checks below
	     * run only when they are off.
	     */
	    private boolean handleUrl(WebView view, Uri uri) {

	    	String scheme = uri.getScheme();
			Uri newUri = null;
			String newUrl = null;
			String url = uri.toString();
			
	    	// App URIs are always consumed, even if opening fails; the failure is shown as a
	    	// toast.
	    	if (UriChecks.isAppUri(uri)) {
	    		if (!IntentLauncher.openAppUri(Custompage111009.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
	    		return true;
	    	}
	    	
    		if ("tel".equals(scheme)) {
    			// Phone links open the dialer, never placing a call directly, after the number is
    			// normalized and transformed.
    			startIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.transform(UriChecks.normalizeTel(uri), 5432), R.string.dialer_not_available);
    			return true;
			} else if (!externalSchemesEnabled &&  (("sms".equals(scheme)) || ("smsto".equals(scheme)))) {
				newUri = IntentFactory.transform(uri, 5432);
				launchExternalIntent(newUri, scheme);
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
			} else if (externalSchemesEnabled) {
				try {
					// Ordinary web URLs return false so the WebView itself loads them.
					if (UriChecks.isWebUrl(uri)) {
						boolean shouldOverrideUrl = false;
						lastUrl = url;
						return shouldOverrideUrl;
					}
					
					// Any other scheme is resolved into a new URI and opened externally. A missing
					// activity gives a toast, while any other exception skips to the failure
					// toasts below.
					newUri = IntentFactory.resolve(uri);
					newUrl = newUri.toString();
					try {
						IntentLauncher.openUrl(view.getContext(),  newUrl);
					} catch (ActivityNotFoundException e2) {
						Toast toast = Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT);
						toast.show();
					}
					lastUrl = newUrl;
					return true;
				} catch (Exception e) {
				}

	    		// After a failure, web URLs get a shortened display string in the toast; otherwise
	    		// the resolved URI is shown if resolution got that far, else the original.
	    		if (UriChecks.isWebUrl(uri)) {
	    			Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.shorten(UriChecks.toDisplayString(uri))), Toast.LENGTH_SHORT).show();    				
				} else if (newUri != null) {
		            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(newUri)), Toast.LENGTH_SHORT).show();
	        		lastUrl = newUrl;
	    			return true;
				} else {
	    			Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();    				
				}
				lastUrl = url;
				return true;
			}

			if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(url)) {
				// about:blank replays the previous link: if it used one of the listed external
				// schemes, it is routed through handleUrl again, otherwise lastUrl is reloaded in
				// the WebView.
				Uri lastLoadedUri = Uri.parse(lastUrl);
				boolean load = false;
				if (lastLoadedUri != null) {
					String lastLoadedScheme = lastLoadedUri.getScheme();
					
					if ("mivorio".equals(lastLoadedScheme) ||
							"tel".equals(lastLoadedScheme) ||
							"mailto".equals(lastLoadedScheme) ||
							"geo".equals(lastLoadedScheme) ||
							"market".equals(lastLoadedScheme) ||
							"vnd.youtube".equals(lastLoadedScheme))  {
						load = true; 
					} else if ("sms".equals(lastLoadedScheme)) {
						load = true;
					} else if ("smsto".equals(lastLoadedScheme)) {
						load = true;
					}
				}

				if (load) {
	    			handleUrl(view, lastLoadedUri);
				} else {
					view.loadUrl(lastUrl);
				}
				return true;
			} 
			lastUrl = url;
    		return false;
		}
		
		private boolean launchExternalIntent(Uri uri, String scheme) {

			// lastUrl is recorded before the attempt so the about:blank replay can find it even if
			// launching fails; any exception gives a toast and false.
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

		private boolean startIntentWithFallback(String action, Uri uri, int msg) {
			// Records the target first, like launchExternalIntent. A msg of 0 suppresses the
			// failure toast, and any exception from startActivity counts as failure.
			lastUrl = uri.toString();

			try {
                Intent i = new Intent(action, uri);
                startActivity(i);
                return true;
			} catch (Exception e) {
				if (msg != 0) {
					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}
	}
	
    final class CustomChromeClient extends WebChromeClient{
    	
    	@Override
   	    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
   	    	// The new quota is twice the estimated size, e.g. an estimate of 5 MB gives a 10 MB
   	    	// quota, whatever the current quota was.
   	    	long inc = estimatedSize * 2;
   	        quotaUpdater.updateQuota(inc);
   	    }
  
    	@Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
    		// With geolocation off, every prompt is refused at once and not remembered.
    		if (!geolocationEnabled) {
                  callback.invoke(origin, false, false);
    			return;
    		}
    		
            // Both location permissions must already be held to grant immediately; holding only
            // one leads to the request path.
            if (ContextCompat.checkSelfPermission(Custompage111009.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(Custompage111009.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
      			return;
            }
            
            // The callback and origin are stored before any request, because the answer arrives
            // later in onRequestPermissionsResult or the dialog listeners.
            geoCallback = callback; 
            geoOrigin = origin; 
            // With no rationale needed for either permission, the system dialog is requested
            // straight away; otherwise an explanation dialog comes first.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage111009.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(Custompage111009.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(Custompage111009.this,
                        locationPermissions,
                        1);
    			return;
            }
            
            String message = getString(R.string.location_permission_request);
    		
    		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int buttonClicked) {
    				
    				// OK starts the same request with code 1; Cancel refuses the page's request at
    				// once. The stored callback is not cleared on this path.
    				switch (buttonClicked) {
    					case DialogInterface.BUTTON_POSITIVE:
    						ActivityCompat.requestPermissions(Custompage111009.this,
    		                        locationPermissions,
    		                        1);
    						break;
    					case DialogInterface.BUTTON_NEGATIVE:
    		                geoCallback.invoke(geoOrigin, false, false);
    						break;
    				}
    			}
    		};

    		// Dismissing the dialog without a button also refuses the page's request, so the page
    		// is not left waiting.
    		DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
	                geoCallback.invoke(geoOrigin, false, false);
				}
    		};
    		
    		AlertDialog dialog = 
    				new AlertDialog.Builder(Custompage111009.this)
    					.setMessage(message)
    					.setPositiveButton(android.R.string.ok, onClickListener)
  	    		        .setNegativeButton(android.R.string.cancel, onClickListener)
  	    		        .setOnCancelListener(onCancelListener)
   	    		        .create();
    		
    		dialog.show();
        }
    }
}

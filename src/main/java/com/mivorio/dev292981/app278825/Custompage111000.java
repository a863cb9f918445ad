/*
 * Hosts one WebView page inside the activity shell. onCreate configures JavaScript, storage,
 * cookies and zoom, then loads one of three things: an asset page named by the NAVIGATION_PAGE
 * extra, the saved WebView state, or the default URL string resource. PageWebViewClient records
 * the current page in pageUrl and keeps the loading flag that drives the refresh menu item. It
 * also shows a retry dialog when that page fails and routes link taps by scheme to other apps
 * through intents. ChromeWebClient answers storage quota and geolocation prompts, and a
 * geolocation request that needs a runtime permission waits in pendingGeoCallback and
 * pendingGeoOrigin until onRequestPermissionsResult answers it for request code 1.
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

public class Custompage111000 extends MivorioActivity {
	/**
	 * Static, so all instances share one checker; isParentReachable asks it about the "material"
	 * key.
	 */
	private static MivorioActivity.FeatureChecker materialHelper = new MivorioActivity.FeatureChecker();

	@Override protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Custompage111000_activity_title);
	}

	@Override protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}
	
	@Override public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	// define a separate toolbar
	@Override protected boolean isToolbarEnabled() {
		return true;
	}
	
	// Handle custom default window color
	int windowColor = Color.WHITE;
	
	@Override protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	/**
	 * Assigned in onCreate and set to null by onRenderProcessGone after it is destroyed, which is
	 * why the lifecycle and menu callbacks check it for null.
	 */
	WebView webView;
	/**
	 * Null until onCreateOptionsMenu runs, so refreshMenuItem and onPageFinished skip it before
	 * the menu exists.
	 */
	MenuItem refreshItem;
	/**
	 * Holds the last URL passed to onPageStarted other than about:blank. Refresh and the error
	 * dialog's Retry reload it, and showConnectionError compares failing URLs against it.
	 */
	private String pageUrl;
	private boolean resumed;
	private int defaultIndex = -1;
	/**
	 * When true, handleUrl resolves unknown non-web schemes and hands them to other apps. When
	 * false, sms and smsto links go through launchUri, and schemes not matched earlier fall to the
	 * internal about:blank handling.
	 */
	private boolean handleExternalSchemes = true;
	
	@Override protected void setContentView() {
		setContentView(R.layout.webview_main);
	}
	
	@Override protected boolean isDetailActivity() {
		return false;
	}
	
	/**
	 * True from onPageStarted until onPageFinished, so a menu created mid-load restarts the
	 * refresh animation.
	 */
	private boolean loading = false;
	/**
	 * Initialised to false and not reassigned in this class. With that value, onCreate leaves
	 * geolocation off in the settings and onGeolocationPermissionsShowPrompt denies the origin.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives the built-in zoom, zoom support, overview mode and wide-viewport settings together in
	 * onCreate.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Set when a geolocation prompt must wait for a runtime permission; onRequestPermissionsResult
	 * answers the callback and then clears both fields.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	@Override protected boolean isParentReachable() {
		return materialHelper.isEnabled(this,  "material");
	}
	
	// Callbacks

	public void onBackPressed() {
		super.onBackPressed();
	}

	// Invoke WebView.onPause() or WebView.onResume()
	private void invokeWebViewMethod(String methodName) {
		// Looks the method up by name and calls it through reflection. A missing method or a
		// failure inside it is swallowed, so pause and resume simply skip the WebView in that
		// case.
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	// Animate refresh item while the webview is loading

	protected final void refreshMenuItem() {
		if (refreshItem != null) {
			// The expanded action view serves as the loading indicator; onPageFinished collapses
			// it again.
			MenuItemCompat.expandActionView(refreshItem);
		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// White is treated as "no custom colour" and replaced by ActivityHelper.getWindowColor.
		if (windowColor == Color.WHITE) {
			windowColor = ActivityHelper.getWindowColor(this);
		}

		setToolbarTitle(R.string.Custompage111000_activity_title);

		// The instance created here is what the getInstance calls in onResume, onPause and
		// onPageFinished use.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeWebClient());
		
		if (geolocationEnabled) {
			WebSettings settings = webView.getSettings();
			settings.setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageWebViewClient());

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		// Database storage goes under the app's own data directory, built from the package name.
		String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(databasePath);
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		// Mixed-content mode and third-party cookie acceptance are set only from Lollipop on,
		// behind this SDK check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
		{
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// The on-screen zoom buttons stay hidden even when pinch zoom is enabled.
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		webView.setDownloadListener(new DownloadListener() {
			public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
				// A download opens in whatever app handles the URL with its MIME type; if no app
				// does, the raw URL goes to IntentLauncher.openUrl.
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				} catch (final ActivityNotFoundException ex) {
					IntentLauncher.openUrl(webView.getContext(), url);
				}
			}
		});
		String navigationPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent.getStringExtra("com.mivorio.dev292981.app278825.NAVIGATION_PAGE");
		}
		
		if (navigationPage != null && !navigationPage.equals("")) {
			String navigationUrl = "file:///android_asset/Custompage111000" + navigationPage;
			webView.loadUrl(navigationUrl);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			String defaultUrl = this.getString(R.string.Custompage111000_webview_content);
			webView.loadUrl(defaultUrl);
		}
		
		findViewById(R.id.contentAdLayout);
		int adType = AdConfig.Settings.adType;
		AdLoader.load();
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		refreshItem = menu.findItem(R.id.refresh);
		// The page may already be loading when the menu is built, so the animation is started here
		// too.
		if (loading) {
			refreshMenuItem();
		}
		return super.onCreateOptionsMenu(menu);
	}

	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		
		findViewById(R.id.contentAdLayout);
		int adType = AdConfig.Settings.adType;
		AdLoader.load();
	}
	
	public void onDestroy() {
		if (webView != null) {
			// The WebView is destroyed before super.onDestroy; after a render-process loss webView
			// is null and this is skipped.
			webView.destroy();
		}
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Back steps back through the WebView history before leaving the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.refresh) {
			if (webView!= null) {
				// Refresh reloads pageUrl rather than the current URL, so after an error has
				// swapped in about:blank it returns to the failed page. reload() is used only when
				// no page has started yet.
				if (this.pageUrl != null) {
					webView.loadUrl(pageUrl);
				} else {
					webView.reload();
				}
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	public void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		// Cleared so showConnectionError does not build a dialog while the activity is paused.
		this.resumed = false;
	}

	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		boolean completed = false;
		// Request code 1 matches the requestPermissions calls in ChromeWebClient. The origin is
		// granted only if grantResults is non-empty and every entry is PERMISSION_GRANTED; for
		// example, fine granted with coarse denied gives false, and an empty array gives false.
		if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
			if (grantResults.length > 0) {
				completed = true;
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
						completed = false;
						break;
					}
				}
			}

			// The last argument false asks WebView not to retain the decision, so the next prompt
			// goes through this flow again.
			pendingGeoCallback.invoke(pendingGeoOrigin, completed, false);

			pendingGeoCallback = null;
			pendingGeoOrigin = null;
		} else {
		// Other request codes, or a result with no pending callback, go to the base activity.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);	
		}
	}
	
	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		this.resumed = true;
	}

	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		if (webView != null) {
			// Saves the back/forward history that onCreate restores when no navigation extra is
			// supplied.
			webView.saveState(bundle);
		}
	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	final class PageWebViewClient extends WebViewClient {

		/**
		 * Last URL routed by handleUrl or the intent helpers. When an about:blank navigation
		 * arrives, it is replayed to get back to the real target.
		 */
		String lastUrl = "";

		public final void onLoadResource(WebView web, String url) {
		}

		public final void onPageFinished(WebView web, String url) {
			loading = false;
			if (refreshItem != null) {
				MenuItemCompat.collapseActionView(refreshItem);	
			}
			
			// Cookies are flushed after each finished page. History is cleared on about:blank so
			// Back does not return to the blank error page.
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				web.clearHistory();
			}
		}

		public final void onPageStarted(WebView web, String url, Bitmap favicon) {
			// about:blank is not stored, so refresh and retry keep targeting the real page.
			if (!url.equals("about:blank")) {
				pageUrl = url;
			}
			loading = true;
			refreshMenuItem();
		}

		@SuppressWarnings("deprecation")
		public final void onReceivedError(WebView web, int errorCode, String description, String failingUrl) {
			showConnectionError(web, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N) @Override
		public final void onReceivedError(WebView web, WebResourceRequest request, WebResourceError error) {
			showConnectionError(web, request.getUrl().toString());
		}

		private void showConnectionError(final WebView view, String url) {
			// Failures of subresources or other URLs are ignored. Only a failure of the page in
			// pageUrl swaps in about:blank, and the retry dialog appears only if the activity is
			// resumed and not finishing.
			if (pageUrl != null && pageUrl.equals(url)) {
				view.loadUrl("about:blank");
				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage111000.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog, int which) {
							// pageUrl is read at click time, so Retry loads whatever page was
							// current when the button is pressed.
							if (pageUrl != null) {
								view.loadUrl(pageUrl);	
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

		@TargetApi(Build.VERSION_CODES.O)
		public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Returning true tells the framework the app dealt with the lost renderer; the WebView
			// is destroyed and nulled so no later code touches it.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP) @Override
		public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			final Uri parsedUri = request.getUrl();
			// Both overloads funnel into handleUrl, whose return value decides whether the WebView
			// loads the URL itself (false) or not (true).
			return this.handleUrl(view, parsedUri);
		}
				
		public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			// A null or empty URL is consumed without loading anything.
			if (url != null && !url.equals("")) {
				final Uri parsedUri = Uri.parse(url);
				return this.handleUrl(view, parsedUri);
			} 
			lastUrl = url;
			return true;
		}
		
		/**
		 * The order of checks matters. App URIs and tel come first, then sms/smsto only when
		 * handleExternalSchemes is false, then mailto, geo, market and vnd.youtube, and finally
		 * either the external-scheme path or the internal one.
		 */
		private boolean handleUrl(final WebView view, Uri uri) {
			final String scheme = uri.getScheme();
			String url = uri.toString();

			if (UriChecks.isAppUri(uri)) {
				// If the app URI cannot be opened, a toast names it, and the link is still
				// consumed.
				if (!IntentLauncher.openAppUri(Custompage111000.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			} else if("tel".equals(scheme)) {
				// Handle telephone call link
				final Uri dialUri = IntentFactory.transform(UriChecks.normalizeTel(uri), 5432);
				this.startActionIntent(Intent.ACTION_DIAL, dialUri, R.string.dialer_not_available);
				return true;
			} 


			if (!handleExternalSchemes) {
					if ("sms".equals(scheme) || "smsto".equals(scheme)) {
						Uri smsUri = IntentFactory.transform(uri, 5432);
						this.launchUri(smsUri, scheme);
						return true;
					}
			}
			
			if ("mailto".equals(scheme)) {
				this.startActionIntent(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if("geo".equals(scheme)) {
				this.startActionIntent(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if("market".equals(scheme)) {
				this.startActionIntent(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if("vnd.youtube".equals(scheme)) {
				this.startActionIntent(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			} else if(handleExternalSchemes) {
				Uri navigateUri = null;
				try {
					// Handle weburl and custom schemes
					if (UriChecks.isWebUrl(uri)) {
						lastUrl = url;
						return false;
					} 
					
					navigateUri = IntentFactory.resolve(uri);
					url = navigateUri.toString();
					try {		
						IntentLauncher.openUrl(view.getContext(), url);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = url;
					return true;
				} catch (Exception e) {
					if (UriChecks.isWebUrl(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.shorten(UriChecks.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
						lastUrl = uri.toString();		
						return true;
					}

					if (navigateUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(navigateUri)), Toast.LENGTH_SHORT).show();
						lastUrl = url;		
						return true;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
						lastUrl = url;
						return true;
					}
				}
			} else {
				// Handle internal WebView schemes
				if ("file:///android_asset/webkit/".equals(url)) {
					return false;
				} else {
					// An about:blank navigation replays lastUrl. If its scheme is in the list
					// below, handleUrl runs on it again; otherwise lastUrl loads in the WebView.
					// For example, lastUrl "tel:123" opens the dialer again, while an https page
					// reloads.
					if ("about:blank".equalsIgnoreCase(url)) {
						Uri lastUri = Uri.parse(lastUrl);
						boolean externalUri = false;
						if (lastUri != null) {
							String lastScheme = lastUri.getScheme();
							if (lastScheme != null && ("mivorio".equals(lastScheme)	|| "tel".equals(lastScheme)
									|| "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
									|| "sms".equals(lastScheme) || "smsto".equals(lastScheme))) {
								externalUri = true;
							}
						}
						if (externalUri) {
							// Call recursively (url is about:blank but we also have lastUrl)
							handleUrl(view, lastUri);
						} else {
							view.loadUrl(lastUrl);
						}
						return true;
					} else {
						lastUrl = url;
						return false;
					}
				}
			}
		}

		private boolean startActionIntent(String action, Uri uri, int errorMessageId){
			// lastUrl is recorded before the attempt, so a failed launch still leaves it set for
			// about:blank replay. Any launch exception returns false, with a toast only when a
			// message id is given.
			lastUrl = uri.toString();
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
		
		private boolean launchUri(Uri uri, String scheme) {		
			// Like startActionIntent, but the intent comes from IntentLauncher.createIntent and
			// the failure toast is fixed.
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
	}
	
	final class ChromeWebClient extends WebChromeClient {
		@Override
		public final void onExceededDatabaseQuota(final String url, final String databaseIdentifier, final long currentQuota, final long estimatedSize, final long totalQuota, final WebStorage.QuotaUpdater quotaUpdater) {
			// Grants double the estimated size, e.g. an estimate of 5 MB requests a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}
		
		@Override
		public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				// Both fine and coarse permission must already be held to grant at once. Otherwise
				// the callback is parked and either the system request runs directly or, when a
				// rationale should be shown, a dialog asks first.
				if (ContextCompat.checkSelfPermission(Custompage111000.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(Custompage111000.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				} else {
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;
					if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage111000.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
						!ActivityCompat.shouldShowRequestPermissionRationale(Custompage111000.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						ActivityCompat.requestPermissions(Custompage111000.this,
							locationPermissions,
							1);
					} else {
						String dialogMessage = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {					
							@Override public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case Dialog.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Custompage111000.this,
										locationPermissions,
										1);
									break;
								case Dialog.BUTTON_NEGATIVE:
									// Cancel, like dismissing the dialog, denies the origin
									// without retaining the choice.
									pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
									break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override public void onCancel(DialogInterface dialog) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						};
						new AlertDialog.Builder(Custompage111000.this).setMessage(dialogMessage).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).setOnCancelListener(cancelListener).create().show();
					}
				} 

			} else {
				callback.invoke(origin, false, false);
			}
		}
	}

	/**
	 * Both permissions are requested together under code 1, and onRequestPermissionsResult grants
	 * only if every one is granted.
	 */
	private static String[] locationPermissions = {
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION };
}

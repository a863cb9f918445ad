/*
 * Shows one web page in a WebView and routes the links the user taps, either into the WebView or
 * out to other apps as intents. The start page comes from a bundled asset named by an intent
 * extra, otherwise from saved state, otherwise from a string resource. The client callbacks share
 * state with the activity through fields. homeUrl holds the last non-blank page whose load began,
 * and both Refresh and the no-connection Retry reload it. isPageLoading and refreshItem keep the
 * refresh indicator correct even when the menu is created after a load has started.
 * pendingGeoCallback and pendingGeoOrigin carry a geolocation prompt across a runtime permission
 * request with request code 1, and isResumed stops dialogs from opening while the activity is
 * paused.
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

public class Custompage111011 extends MivorioActivity {

	/**
	 * -1 means the theme is not resolved yet, and onCreate fills it only in that case, so a value
	 * set earlier is kept.
	 */
	int themeResId = -1;
	private int requestCode = -1;
	/**
	 * When true, sms and smsto links skip openExternalApp and reach the generic fallback branch of
	 * handleUrlLoading. That branch then catches every remaining URL, so the asset, about:blank
	 * and default branches after it run only when this is false.
	 */
	private boolean handleCustomSchemes = true;
	/**
	 * Set in onPageStarted and cleared in onPageFinished, so that onCreateOptionsMenu can show the
	 * indicator for a load that began before the menu existed.
	 */
	private boolean isPageLoading = false;
	MenuItem refreshItem;
	/**
	 * Controls both the WebView geolocation setting and the prompt handler; while false, every
	 * site's location prompt is denied.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Feeds all five zoom and viewport settings in onCreate, so one flag turns pinch zoom,
	 * overview mode and wide viewport on or off together.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Non-null only between a location permission request and its answer, which arrives in
	 * onRequestPermissionsResult or a dialog listener.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	/**
	 * Both permissions are requested together under request code 1, and onRequestPermissionsResult
	 * matches that code.
	 */
	private static String[] locationPermissions = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};

	private static MivorioActivity.FeatureChecker navigationHelper = new MivorioActivity.FeatureChecker();

	/**
	 * Last URL whose load started, excluding about:blank, so it keeps pointing at the real page
	 * after an error replaces it with a blank one.
	 */
	private String homeUrl;
	/**
	 * True from onResume until onPause; showNoConnectionDialog reads it to avoid opening a dialog
	 * while the activity is not in the foreground.
	 */
	private boolean isResumed;

	WebView webView;

	/**
	 * Calls a no-argument WebView method looked up by name through reflection. A missing method,
	 * denied access or an exception thrown inside it is swallowed, so the call does nothing then,
	 * and also when webView is null after the render process is gone.
	 */
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
				Method m = WebView.class.getMethod(name);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
				// Ignore
			} catch (IllegalAccessException e) {
				// Ignore
			} catch (InvocationTargetException e) {
				// Ignore
			}
		}
	}

	/**
	 * Expanding the refresh item's action view acts as the loading indicator. Before the menu is
	 * inflated this does nothing; onCreateOptionsMenu catches up through isPageLoading.
	 */
	protected final void showRefreshIndicator() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage111011_activity_title);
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

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// The parent screen counts as reachable only while the feature checker reports "material"
		// as enabled.
		return navigationHelper.isEnabled(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	/**
	 * Reacts only when the failing URL equals homeUrl, the page most recently started; failures
	 * for any other URL, such as most subresource errors, are ignored.
	 */
	private void showNoConnectionDialog(final WebView view, String failingUrl) {
		if (homeUrl != null && homeUrl.equals(failingUrl)) {
			// The blank page replaces the error page. Because onPageStarted skips about:blank,
			// homeUrl still names the failed page for Retry.
			view.loadUrl("about:blank");
			// Show "no connection" dialog
			if (isResumed  &&  !isFinishing()) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Custompage111011.this);
				alertDialogBuilder.setTitle("No Internet connection");
				alertDialogBuilder
						.setMessage("Please check your connection and try again.");
				alertDialogBuilder.setPositiveButton("Retry",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int id) {
								// homeUrl is read again at click time, because another page may
								// have started since the dialog opened.
								if (homeUrl != null)
									view.loadUrl(homeUrl);
							}
						});
				alertDialogBuilder.setNegativeButton("Cancel",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int id) {
								dialog.dismiss();
							}
						});
				alertDialogBuilder.create().show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (themeResId==-1) themeResId = ActivityHelper.getThemeId(this);

		setToolbarTitle(R.string.Custompage111011_activity_title);

		String navigationPage = "";

		// CookieSyncManager needs this instance before onResume, onPause and onPageFinished call
		// getInstance().
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);

		webView.setWebChromeClient(new WebChromeEventClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new UrlLoadingWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		// Web databases are stored in the app's own data directory, under its package name.
		webView.getSettings().setDatabasePath(
				"/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		android.webkit.CookieManager.getInstance();
		android.webkit.CookieManager.setAcceptFileSchemeCookies(true);
		// Mixed-content mode and third-party cookie acceptance are set only from Lollipop on, the
		// first API level that offers these calls.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// Pinch zoom follows zoomEnabled, but the on-screen zoom buttons stay hidden either way.
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Hands each download to whatever app can view its URL and MIME type. If no app matches,
		// IntentLauncher.openUrl gets the same URL instead.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent intentHandle = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				intentHandle.setDataAndType(uri, mimetype);
				try {
					Custompage111011.this.startActivity(intentHandle);
				} catch (ActivityNotFoundException ex) {
					IntentLauncher.openUrl(webView.getContext(), url);
				}
			}
		});

		Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent.getStringExtra("com.mivorio.dev292981.app278825.NAVIGATION_PAGE");
		}

		if (navigationPage != null && !navigationPage.equals("")) {
			String url = "file:///android_asset/Custompage111011" + navigationPage;
			webView.loadUrl(url);
		} else {
			if (savedInstanceState != null) {
				// Restores the history and page that onSaveInstanceState stored in the same
				// bundle.
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Custompage111011_webview_content));
			}
		}

		findViewById(R.id.contentAdLayout);
		int refreshInterval = AdConfig.Settings.adType;
		AdLoader.load();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// Kept so that page callbacks can expand and collapse it later.
		refreshItem = menu.findItem(R.id.refresh);
		if (isPageLoading) showRefreshIndicator();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		int refreshInterval = AdConfig.Settings.adType;
		AdLoader.load();
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		// If it wasn't the Back key or there's no web page history, bubble up
		// to the default
		// system behavior (probably exit the activity)
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Refresh loads homeUrl rather than calling reload(). After a connection error the WebView
		// shows about:blank, and a plain reload would only reload that blank page. reload() is
		// used only when no page has started yet.
		switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					if (homeUrl != null) {
						webView.loadUrl(homeUrl);
					} else {
						webView.reload();
					}
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the WebView, stops cookie syncing and clears isResumed, so no-connection dialogs
		// are suppressed until onResume.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		isResumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Handles only code 1 while a prompt is pending, and passes every other result to the
		// superclass. An empty result array, as from an interrupted request, counts as denied, and
		// one denial denies all: {GRANTED, DENIED} answers false. The last argument false means
		// the answer is not retained, and the pending fields are cleared so a later result cannot
		// reuse them.
		if (requestCode == 1 && pendingGeoCallback!=null && pendingGeoOrigin!=null) {
			boolean permissionsGranted = true;
			if (grantResults.length > 0) {
				for (int grantResult : grantResults) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						permissionsGranted = false;
						break;
					}
				}
			} else {
				permissionsGranted = false;
			}
			pendingGeoCallback.invoke(pendingGeoOrigin, permissionsGranted, false);
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Mirrors onPause: resumes the WebView, restarts cookie syncing and allows dialogs again.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		isResumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save the state of the WebView
		if (webView != null) {
			// Writes the WebView history into the bundle that onCreate hands to restoreState when
			// no navigation page extra is given.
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

	final class WebChromeEventClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url,
											String databaseIdentifier, long currentQuota,
											long estimatedSize, long totalUsedQuota,
											WebStorage.QuotaUpdater quotaUpdater) {
			// The new quota is twice the estimated size, whatever the current quota is: an
			// estimate of 5 MB grants 10 MB.
			long new_quota = estimatedSize * 2;
			quotaUpdater.updateQuota(new_quota);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
													   GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				// When both location permissions are already granted, the origin is allowed at
				// once without storing anything.
				if (ContextCompat.checkSelfPermission(Custompage111011.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(Custompage111011.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				} else {
					// Stored before any dialog or request, because the answer arrives later in a
					// listener or in onRequestPermissionsResult.
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;
					// When the system says a rationale should be shown, a dialog explains the
					// request first. OK requests the permissions, while Cancel or dismissing the
					// dialog denies the origin.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage111011.this,
							Manifest.permission.ACCESS_FINE_LOCATION) ||
							ActivityCompat.shouldShowRequestPermissionRationale(Custompage111011.this,
									Manifest.permission.ACCESS_COARSE_LOCATION)) {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Custompage111011.this,
												locationPermissions, 1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
										break;
								}
							}
						};
						DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialogInterface) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						};
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Custompage111011.this);
						alertDialogBuilder.setMessage(message)
								.setPositiveButton(android.R.string.ok, onClickListener)
								.setNegativeButton(android.R.string.cancel, onClickListener)
								.setOnCancelListener(onCancelListener).create().show();
					} else {
						// With no rationale needed, the permissions are requested directly, and
						// onRequestPermissionsResult answers the callback.
						ActivityCompat.requestPermissions(Custompage111011.this,
								locationPermissions, 1);
					}
				}
			} else {
				// With geolocation switched off, every origin is denied without asking.
				callback.invoke(origin, false, false);
			}
		}
	}

	// Handles URL clicks whether or not the page was loaded from within the app
	final class UrlLoadingWebViewClient extends WebViewClient {

		/**
		 * The last URL this client loaded or handed to another app. The about:blank branch uses it
		 * to retry or re-dispatch that URL.
		 */
		String currentUrl = "";

		/**
		 * Returns true when the WebView must not load the URL itself and false to let it load.
		 * Branches are tried in order: app URIs, tel, sms/smsto (only when handleCustomSchemes is
		 * false), mailto, geo, market, the video scheme, then the generic fallback.
		 */
		private boolean handleUrlLoading(WebView view, Uri url) {
			String scheme = url.getScheme();
			String urlString = url.toString();
			boolean urlHandled = false;
			// App links
			if (UriChecks.isAppUri(url)) {
				// A failed launch shows a toast, yet the link still counts as handled, so the
				// WebView never tries to load an app URI.
				if (!IntentLauncher.openAppUri(Custompage111011.this, url)) {
					Toast toast = Toast
							.makeText(getApplicationContext(),
									getString(R.string.failed_to_open_url,
											UriChecks.toDisplayString(url)),
									Toast.LENGTH_SHORT);
					toast.show();
				}
				urlHandled = true;
				currentUrl = url.toString();
			} else if ("tel".equals(scheme)) {
				// Telephone
				int errorMessage = R.string.dialer_not_available;
				Uri uri2 = UriChecks.normalizeTel(url);
				// The number is normalized and transformed, then opened with ACTION_DIAL, which
				// fills in the dialer without placing the call.
				Uri dialUri = IntentFactory.transform(uri2, 5432);
				startIntentForUrl(Intent.ACTION_DIAL, dialUri, errorMessage);
				urlHandled = true;
			} else if (!handleCustomSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				Uri messageUri = IntentFactory.transform(url, 5432);
				openExternalApp(messageUri, scheme);
				urlHandled = true;
			} else if ("mailto".equals(scheme)) {
				int errorMessage = R.string.no_email_clients_configured;
				Uri mailUri = IntentFactory.transform(url, 5418);
				startIntentForUrl(Intent.ACTION_VIEW, mailUri, errorMessage);
				urlHandled = true;
			} else if ("geo".equals(scheme)) {
				int errorMessage = R.string.no_app_found_to_open_map_location;
				Uri geoUri = IntentFactory.transform(url, 5418);
				startIntentForUrl(Intent.ACTION_VIEW, geoUri, errorMessage);
				urlHandled = true;
			} else if ("market".equals(scheme)) {
				int errorMessage = R.string.no_app_found_to_open_market_link;
				Uri marketUri = IntentFactory.transform(url, 5432);
				startIntentForUrl(Intent.ACTION_VIEW, marketUri, errorMessage);
				urlHandled = true;
			} else if ("vnd.youtube".equals(scheme)) {
				int errorMessage = R.string.no_app_found_to_open_url;
				Uri youTubeUri = IntentFactory.transform(url, 5383);
				startIntentForUrl(Intent.ACTION_VIEW, youTubeUri, errorMessage);
				urlHandled = true;
			} else if (handleCustomSchemes) {
			/* All other links that do not start with our protocol, or start
			   with our protocol but did not get handled earlier */
				Uri httpUri = null;
				String httpUrl = null;
				try {
					// Check whether the url should really be opened in the webview
					if (UriChecks.isWebUrl(url)) {
						currentUrl = urlString;
						return false;
					}
					urlHandled = true;
					// Any other URL is resolved and opened externally. A missing handler gives a
					// toast instead of a page load.
					httpUri = IntentFactory.resolve(url);
					httpUrl = httpUri.toString();
					try {
						IntentLauncher.openUrl(view.getContext(), httpUrl);
					} catch (ActivityNotFoundException ex) {
						Toast toast = Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT);
						toast.show();
					}
					currentUrl = httpUrl;
				} catch (Exception ex) {
					// The toast shows the original URL if it is a web URL, the resolved URI if
					// resolution succeeded before the failure, and otherwise the original URL.
					// currentUrl records whichever of them failed.
					String errorMessage;
					String failedUrl = urlString;
					if (UriChecks.isWebUrl(url)) {
						errorMessage = getString(R.string.failed_to_open_url,
								UriChecks.shorten(UriChecks.toDisplayString(url)));
					} else if (httpUri != null) {
						errorMessage = getString(R.string.failed_to_open_url, UriChecks.toDisplayString(httpUri));
						failedUrl = httpUrl;
					} else {
						errorMessage = getString(R.string.failed_to_open_url, UriChecks.toDisplayString(url));
					}
					Toast toast = Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT);
					toast.show();
					currentUrl = failedUrl;
				}
				return true;
			} else if ("file:///android_asset/webkit/".equals(urlString)) {
				return false;
			} else if (("about:blank").equalsIgnoreCase(urlString)) {
				// Did the call come from a blank page after an unloaded external link?
				Uri currentUri = Uri.parse(currentUrl);
				boolean doLaunch;
				if (currentUri != null) {
					scheme = currentUri.getScheme();
					doLaunch = "mivorio".equals(scheme)   ||
							"tel".equals(scheme)         ||
							"mailto".equals(scheme)      ||
							"geo".equals(scheme)         ||
							"market".equals(scheme)      ||
							"vnd.youtube".equals(scheme) ||
							"sms".equals(scheme)         ||
							"smsto".equals(scheme) ;
				} else {
					doLaunch = false;
				}
				if (doLaunch) {
					handleUrlLoading(view, currentUri);
				} else {
					view.loadUrl(currentUrl);
				}
				return true;
			} else {
				// Recorded, then urlHandled stays false, so the WebView loads it.
				currentUrl = urlString;
			}
			return urlHandled;
		}

		private boolean openExternalApp(Uri uri, String scheme) {
			// Alternative protocol
			currentUrl = uri.toString();
			try {
				Intent intent = IntentLauncher.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast toast = Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT);
				toast.show();
			}
			return false;
		}

		/**
		 * Like openExternalApp, but it builds a plain intent from the action and URI. An
		 * errorMessageId of 0 suppresses the toast on failure.
		 */
		private boolean startIntentForUrl(String action, Uri uri, int errorMessageId) {
			currentUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				Custompage111011.this.startActivity(intent);
				return true;
			} catch (Exception ex) {
				if (errorMessageId != 0) {
					Toast toast = Toast
							.makeText(getApplicationContext(),
									errorMessageId, Toast.LENGTH_SHORT);
					toast.show();
				}
			}
			return false;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		/* (non-Javadoc)
		* @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
		*/
		@Override
		public void onPageFinished(WebView view, String url) {
			// Ends the loading indicator and flushes cookies. On about:blank the history is
			// cleared, so Back cannot return to pages before the error, and onKeyDown then passes
			// Back to the activity.
			isPageLoading = false;
			if (refreshItem!=null) MenuItemCompat.collapseActionView(refreshItem);
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is excluded so that homeUrl keeps the real target for Refresh and Retry.
			if (!url.equals("about:blank")) {
				homeUrl = url;
			}
			isPageLoading = true;
			showRefreshIndicator();
		}

		/*
		* (non-Javadoc)
		*
		* @see
		* android.webkit.WebViewClient#onReceivedError(android.webkit.WebView,
		* int, java.lang.String, java.lang.String)
		*/
		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			// The older and the request-based error callbacks both go through
			// showNoConnectionDialog, which acts only for homeUrl.
			showNoConnectionDialog(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			showNoConnectionDialog(view, request.getUrl().toString());
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Destroys the crashed WebView and nulls the field, so the null checks in onKeyDown,
			// refresh, invokeWebViewMethod, onSaveInstanceState and onDestroy skip it. Returning
			// true tells the system the app has dealt with the loss.
			if (webView!=null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
			return super.shouldInterceptRequest(view, url);
		}

		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest webResourceRequest) {
			// The request-based callback passes the request's URI straight to handleUrlLoading.
			Uri uri = webResourceRequest.getUrl();
			return handleUrlLoading(view, uri);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
			// Page does not get loaded.
			if (urlString == null || urlString.equals("")) {
				currentUrl = urlString;
				return true;
			}

			Uri url = Uri.parse(urlString);
			return handleUrlLoading(view, url);
		}
	}
}

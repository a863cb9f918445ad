/*
 * Shows a WebView page and decides, link by link, whether the page opens in the view or in another
 * app. On creation it loads a bundled asset named by an intent extra, or restores saved WebView
 * state, or loads a default URL from resources. NavigationClient handles each navigation by URI
 * scheme and records the last one in lastUrl, so that a later about:blank navigation can replay
 * it. ChromeClient answers storage-quota and geolocation prompts; a prompt that needs runtime
 * permission waits in geoCallback and geoOrigin until onRequestPermissionsResult gets request code
 * 1. The loading, currentUrl and resumed fields drive the refresh animation, the refresh action
 * and the retry dialog.
 */
package com.mivorio.dev292981.app278825;

import android.Manifest;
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
import java.lang.reflect.Method;

public class Custompage111002 extends MivorioActivity {
	/**
	 * Both location permissions are requested together under request code 1, and
	 * onRequestPermissionsResult matches that code to answer the pending geolocation prompt.
	 */
	private static String[] locationPermissions = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION};
	/**
	 * Static, so every instance shares it; isParentReachable asks it about the "material" feature.
	 */
	private static MivorioActivity.FeatureChecker featureChecker = new MivorioActivity.FeatureChecker();

	WebView webView;
	MenuItem refreshItem;
	/**
	 * Holds the last URL whose load started, other than about:blank; refresh reloads it, and
	 * showRetryDialog reacts only to failures whose URL equals it.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; the retry dialog is shown only while it is true.
	 */
	private boolean resumed;
	int windowColor = Color.WHITE;
	private int lastRequestCode = -1;
	private boolean openExternalLinks = true;
	/**
	 * Set in onPageStarted and cleared in onPageFinished, so a menu created in the middle of a
	 * load can still start the refresh animation.
	 */
	private boolean loading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * geoCallback and geoOrigin are set together while a geolocation prompt waits for a permission
	 * answer, and both are nulled once it is answered.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	/**
	 * Calls a public no-argument WebView method by name through reflection; a missing method or a
	 * call that throws is skipped without notice, and nothing happens once webView is null after a
	 * renderer crash.
	 */
	private void callWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			}
			catch (NoSuchMethodException ignore) {
				// Ignore
			}
			catch (IllegalAccessException ignore) {
				// Ignore
			}
			catch (InvocationTargetException ignore) {
				// Ignore
			}
		}
	}

	/**
	 * The loading indicator is the refresh item's expanded action view; this does nothing until
	 * onCreateOptionsMenu has found the item.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage111002_activity_title);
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
		return featureChecker.isEnabled(this, "material");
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// windowColor starts as white, so this takes the color from ActivityHelper unless the
		// field already holds another value.
		if (windowColor == Color.WHITE) {
			windowColor = ActivityHelper.getWindowColor(this);
		}
		setToolbarTitle(R.string.Custompage111002_activity_title);
		// The sync manager has to exist before onResume, onPause and onPageFinished call
		// getInstance on it.
		CookieSyncManager.createInstance(this);
		webView = (WebView)findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new NavigationClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// zoomEnabled switches pinch zoom, overview fitting and the wide viewport together, while
		// the on-screen zoom buttons stay hidden in either case.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		// A download goes to another app as a VIEW intent with the server's MIME type; if no app
		// takes that type, IntentLauncher.openUrl gets the bare URL.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				}
				catch (ActivityNotFoundException e) {
					IntentLauncher.openUrl(webView.getContext(), url);
				}
			}
		});
		String defaultUrl = "";

		Intent intent = getIntent();
		if (intent != null) {
			defaultUrl = intent.getStringExtra("com.mivorio.dev292981.app278825.NAVIGATION_PAGE");
		}

		if (defaultUrl != null && !defaultUrl.equals("")) {
			String assetUrl = "file:///android_asset/" + "Custompage111002" + defaultUrl;
			webView.loadUrl(assetUrl);
		}
		else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}
		else {
			webView.loadUrl(getString(R.string.Custompage111002_webview_content));
		}
		findViewById(R.id.contentAdLayout);
		int adType = AdConfig.Settings.adType;
		AdLoader.load();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.webview_options_menu, menu);

		refreshItem = menu.findItem(R.id.refresh);
		// onPageStarted can run before the menu exists, so an animation for a load already in
		// progress is started here.
		if (loading) {
			startRefreshAnimation();
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Runs the same ad load as the end of onCreate, after the base class's delayed-load handling.
	 */
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		int adType = AdConfig.Settings.adType;
		AdLoader.load();
	}

	@Override
	public void onDestroy() {
		// webView can already be null here because onRenderProcessGone destroyed it.
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through WebView history; the activity handles the key only when there
		// is nothing to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		if (item.getItemId() == R.id.refresh) {
			if (webView != null) {
				// Loading currentUrl instead of calling reload fetches the failed page again after
				// an error has put about:blank in the view; reload is used only before any page
				// has started.
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				}
				else {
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
		// Pauses the WebView and stops cookie syncing; with resumed false, no retry dialog opens
		// while the activity is in the background.
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		// Answers only a pending geolocation prompt under code 1; an empty grantResults array
		// counts as denied, and so does any single denied permission.
		if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
			boolean allGranted = true;
			if (grantResults.length > 0) {
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
						allGranted = false;
						break;
					}
				}
			}
			else {
				allGranted = false;
			}
			// The last argument false means WebView does not remember the answer, so the next
			// prompt from the same origin asks again; the fields are cleared so the callback is
			// not answered twice.
			geoCallback.invoke(geoOrigin, allGranted, false);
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
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// The saved back and forward list is used by onCreate only when the intent carries no
			// non-empty page extra.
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
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	/**
	 * Handles WebView requests that need an answer from the app: database quota and geolocation
	 * access.
	 */
	final class ChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// The quota is set to twice the page's estimate, so an estimate of 1 MB becomes a
			// quota of 2 MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		/**
		 * Grants at once when both location permissions are already held. Otherwise it stores the
		 * callback, then shows a rationale dialog or requests the permissions directly. With
		 * geolocationEnabled false, every origin is denied.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				if (ContextCompat.checkSelfPermission(Custompage111002.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(Custompage111002.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				}
				else {
					geoCallback = callback;
					geoOrigin = origin;
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage111002.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
							ActivityCompat.shouldShowRequestPermissionRationale(Custompage111002.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener permissionResultsListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int which) {
								switch (which) {
								// Cancel and a dismissed dialog both deny the prompt, and OK goes
								// on to the system permission request.
								case DialogInterface.BUTTON_NEGATIVE:
									geoCallback.invoke(geoOrigin, false, false);
									break;
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(
											Custompage111002.this,
											locationPermissions,
											1);
									break;
								default:
									break;
								}
							}
						};

						DialogInterface.OnCancelListener permissionResultCancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(final DialogInterface dialog) {
								geoCallback.invoke(geoOrigin, false, false);
							}
						};
						AlertDialog.Builder builder = new AlertDialog.Builder(Custompage111002.this);
						builder.setMessage(message)
								.setPositiveButton(android.R.string.ok, permissionResultsListener)
								.setNegativeButton(android.R.string.cancel, permissionResultsListener)
								.setOnCancelListener(permissionResultCancelListener);

						AlertDialog alertDialog = builder.create();
						alertDialog.show();
					}
					else {
						ActivityCompat.requestPermissions(
								Custompage111002.this,
								locationPermissions,
								1);
					}
				}
			}
			else {
				callback.invoke(origin, false, false);
			}
		}
	}

	/**
	 * Returning false lets the WebView load a navigation itself; returning true means the
	 * navigation was handled here or dropped.
	 */
	final class NavigationClient extends WebViewClient {
		/**
		 * Starts as an empty string; every branch of handleUrl that opens something outside the
		 * view updates it before an about:blank navigation can replay it.
		 */
		String lastUrl = "";

		/**
		 * Tests in a fixed order: app URIs, tel, sms or smsto only when openExternalLinks is
		 * false, then mailto, geo, market and vnd.youtube, then the generic path when
		 * openExternalLinks is true, and finally asset, about:blank and plain loads.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String sUri = uri.toString();
			if (UriChecks.isAppUri(uri)) {
				if (!IntentLauncher.openAppUri(Custompage111002.this, uri)) {
					Toast.makeText(
							getApplicationContext(),
							getString(
									R.string.failed_to_open_url,
									UriChecks.toDisplayString(uri)),
							Toast.LENGTH_SHORT).show();
				}
				// lastUrl is updated even when opening the app URI failed and only a toast was
				// shown.
				lastUrl = uri.toString();
				return true;
			}
			if ("tel".equals(scheme)) {
				Uri phoneUri = IntentFactory.transform(UriChecks.normalizeTel(uri), 5432);
				launchIntentWithFallback(Intent.ACTION_DIAL, phoneUri, R.string.dialer_not_available);
				return true;
			}
			// When openExternalLinks is true, sms links skip this branch and reach the generic
			// path below.
			if (!openExternalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				Uri smsUri = IntentFactory.transform(uri, 5432);
				launchExternalUri(smsUri, scheme);
				return true;
			}
			if ("mailto".equals(scheme)) {
				Uri mailUri = IntentFactory.transform(uri, 5418);
				launchIntentWithFallback(Intent.ACTION_VIEW, mailUri, R.string.no_email_clients_configured);
				return true;
			}
			if ("geo".equals(scheme)) {
				Uri geoUri = IntentFactory.transform(uri, 5418);
				launchIntentWithFallback(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
				return true;
			}
			if ("market".equals(scheme)) {
				Uri marketUri = IntentFactory.transform(uri, 5432);
				launchIntentWithFallback(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
				return true;
			}
			if ("vnd.youtube".equals(scheme)) {
				Uri youtubeUri = IntentFactory.transform(uri, 5383);
				launchIntentWithFallback(Intent.ACTION_VIEW, youtubeUri, R.string.no_app_found_to_open_url);
				return true;
			}
			// Web URLs stay in the WebView; any other scheme is resolved by IntentFactory.resolve
			// and opened outside the app, with a toast if no activity accepts it.
			if (openExternalLinks) {
				String loadUrl = null;
				Uri uriToLoad = null;
				try {
					if (UriChecks.isWebUrl(uri)) {
						lastUrl = sUri;
						return false;
					}
					uriToLoad = IntentFactory.resolve(uri);
					loadUrl = uriToLoad.toString();
					try {
						IntentLauncher.openUrl(view.getContext(), loadUrl);
					}
					catch (ActivityNotFoundException e) {
						Toast.makeText(
								getApplicationContext(),
								R.string.no_app_found_to_open_url,
								Toast.LENGTH_SHORT).show();
					}
					lastUrl = loadUrl;
					return true;
				}
				catch (Exception e) {
					if (UriChecks.isWebUrl(uri)) {
						Toast.makeText(
								getApplicationContext(),
								getString(
										R.string.failed_to_open_url,
										UriChecks.shorten(UriChecks.toDisplayString(uri))),
								Toast.LENGTH_SHORT).show();
					}
					else if (uriToLoad != null) {
						Toast.makeText(
								getApplicationContext(),
								getString(
										R.string.failed_to_open_url,
										UriChecks.toDisplayString(uriToLoad)),
								Toast.LENGTH_SHORT).show();
						lastUrl = loadUrl;
						return true;
					}
					else {
						Toast.makeText(
								getApplicationContext(),
								getString(
										R.string.failed_to_open_url,
										UriChecks.toDisplayString(uri)),
								Toast.LENGTH_SHORT).show();
					}
					lastUrl = sUri;
					return true;
				}
			}
			// The internal webkit asset page loads without changing lastUrl.
			if ("file:///android_asset/webkit/".equals(sUri)) {
				return false;
			}
			if ("about:blank".equalsIgnoreCase(sUri)) {
				Uri uriToLoad = Uri.parse(lastUrl);
				boolean handleUrl = false;
				if (uriToLoad != null) {
					String vscheme = uriToLoad.getScheme();
					handleUrl = "mivorio".equals(vscheme)
							|| "tel".equals(vscheme)
							|| "mailto".equals(vscheme)
							|| "geo".equals(vscheme)
							|| "market".equals(vscheme)
							|| "vnd.youtube".equals(vscheme)
							|| "sms".equals(vscheme)
							|| "smsto".equals(vscheme);
				}
				if (handleUrl) {
					handleUrl(view, uriToLoad);
				}
				else {
					view.loadUrl(lastUrl);
				}
				return true;
			}
			// Reached only when openExternalLinks is false; the view loads the URL itself.
			lastUrl = sUri;
			return false;
		}

		/**
		 * Destroys the crashed WebView and drops the reference; returning true reports the crash
		 * as handled, so later uses of webView must check for null, as callWebViewMethod and
		 * onDestroy do.
		 */
		@Override
		public boolean onRenderProcessGone (
			WebView view,
			RenderProcessGoneDetail detail) {
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}

		/**
		 * lastUrl is set before the launch so that a failed attempt is still recorded; any
		 * exception from building or starting the intent leads to the toast and false.
		 */
		private boolean launchExternalUri(final Uri uri, final String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentLauncher.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			}
			catch (Exception e) {
			}
			Toast.makeText(getApplicationContext(),
					R.string.no_app_found_to_open_url,
					Toast.LENGTH_SHORT).show();

			return false;
		}

		/**
		 * Works like launchExternalUri with a plain action intent, except that a toastMessage of 0
		 * turns off the failure toast.
		 */
		private boolean launchIntentWithFallback(String action, Uri uri, int toastMessage) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			}
			catch (Exception e) {
				if (toastMessage != 0) {
					Toast.makeText(getApplicationContext(),
							toastMessage,
							Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		/**
		 * After the about:blank page shown on error finishes loading, clearHistory empties the
		 * back list, so canGoBack is false and Back leaves the activity.
		 */
		@Override
		public void onPageFinished(final WebView view, String url) {
			loading = false;
			if (refreshItem != null) {
				MenuItemCompat.collapseActionView(refreshItem);
			}
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		/**
		 * about:blank is kept out of currentUrl so that retry and refresh still point at the page
		 * that failed.
		 */
		@Override
		public void onPageStarted(final WebView view, String url, Bitmap favicon) {
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
			startRefreshAnimation();
		}

		/**
		 * Both error callbacks go through showRetryDialog, so a failed subresource whose URL
		 * differs from currentUrl opens no dialog.
		 */
		@Override
		public void onReceivedError(final WebView view, int errorCode,
									String description, String failingUrl) {

			showRetryDialog(view, failingUrl);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
			showRetryDialog(view, request.getUrl().toString());
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		/**
		 * Newer WebView versions call this form; both forms share handleUrl.
		 */
		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

		/**
		 * A null or empty URL is stored in lastUrl and the navigation is dropped.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, String url) {
			if (url != null && !url.equals("")) {
				return handleUrl(view, Uri.parse(url));
			}
			else {
				lastUrl = url;
				return true;
			}
		}

		/**
		 * Replaces the failed page with about:blank; since onPageStarted skips that URL,
		 * currentUrl still names the failed page, and Retry reloads it. The dialog is skipped
		 * while the activity is paused or finishing.
		 */
		private void showRetryDialog(final WebView view, String failedUrl) {
			if (currentUrl != null && currentUrl.equals(failedUrl)) {
				view.loadUrl("about:blank");
				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage111002.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							if (currentUrl != null) {
								view.loadUrl(currentUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							dialog.dismiss();
						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			}
		}
	}
}

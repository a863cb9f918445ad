/*
 * Shows a web page inside the app and decides where each link the page opens should go. On
 * creation the WebView loads one of three things: an asset page named by an intent extra, the
 * state saved before a restart, or a default URL from resources. PageClient keeps the WebView's
 * URL loading: app URIs and the tel, mailto, geo, market, vnd.youtube and sms schemes go to other
 * apps through intents, and web URLs load in place. PageClient also turns a failed main-page load
 * into a blank page with a Retry dialog. ChromeClient answers geolocation prompts and parks the
 * callback in fields until onRequestPermissionsResult delivers the user's answer. The lifecycle
 * methods forward pause and resume to the WebView, start and stop cookie syncing, and track
 * whether the activity is in the foreground.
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

public class Custompage110994 extends MivorioActivity {
	/**
	 * Requested together under request code 1; onRequestPermissionsResult allows location only if
	 * every entry in the result is granted.
	 */
	private static String[] locationPermissions = {
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION
	};

	/**
	 * Static, so every instance shares it; only isParentReachable reads it.
	 */
	private static MivorioActivity.FeatureChecker themeHelper = new MivorioActivity.FeatureChecker();

	WebView webView;
	/**
	 * True from onPageStarted until onPageFinished; onCreateOptionsMenu reads it because the menu
	 * can be built after a load has already begun.
	 */
	private boolean loading;
	MenuItem refreshItem;
	/**
	 * True between onResume and onPause; handleLoadError shows its dialog only while this is true.
	 */
	private boolean resumed;
	/**
	 * The last URL other than about:blank whose load started; it is null until the first page
	 * starts, and the refresh and Retry actions reload it.
	 */
	private String currentUrl;
	/**
	 * Replaced in onCreate by ActivityHelper.getWindowColor while it still holds white.
	 */
	int customWindowColor = android.graphics.Color.WHITE;
	private int unusedInt = -1;
	/**
	 * Selects which of the two final branches of handleUrl runs; the sms/smsto branch applies only
	 * when this is false.
	 */
	private boolean externalUrlHandling = true;

	private boolean geolocationEnabled = true;
	private boolean zoomEnabled = true;
	/**
	 * Holds the pending prompt from onGeolocationPermissionsShowPrompt until the answer arrives; a
	 * second prompt before then overwrites both fields.
	 */
	private GeolocationPermissions.Callback pendingLocationCallback = null;
	private String pendingLocationOrigin = null;

	/**
	 * Accepts a URL only if its scheme is file, its path starts with /android_asset/, and the path
	 * has no backslash and no ".." segment. For example, ".../Custompage110994/../x" is rejected
	 * at the segment loop.
	 */
	private static boolean isAssetPageUrl(String url) {
		Uri uri = Uri.parse(url);
		String path = uri.getPath();
		if (!"file".equals(uri.getScheme()) || path == null
				|| !path.startsWith("/android_asset/") || path.indexOf('\\') >= 0) {
			return false;
		}
		for (String segment : uri.getPathSegments()) {
			if ("..".equals(segment)) return false;
		}
		return true;
	}

	/**
	 * Looks up a public no-argument WebView method by name and calls it; a failed lookup or an
	 * exception inside the call is swallowed, so a missing method does nothing.
	 */
	private void invokeWebViewMethod(String name) {
		if (webView != null) try {
			Method method = WebView.class.getMethod(name);
			method.invoke(webView);
		} catch (NoSuchMethodException
				| IllegalAccessException
				| InvocationTargetException e) {
		}
	}

	/**
	 * Expands the refresh item's action view while a page loads; onPageFinished collapses it
	 * again.
	 */
	protected final void updateRefreshItem() {
		if (this.refreshItem == null) return;
		MenuItemCompat.expandActionView(this.refreshItem);
	}

	final class PageClient extends WebViewClient {
		/**
		 * Records the last URL that was handed off or allowed to load; the about:blank branch of
		 * handleUrl replays it.
		 */
		String lastUri = "";

		/**
		 * Only a failure of the current page URL counts, so failing subresources with other URLs
		 * are ignored.
		 */
		private void handleLoadError(final WebView view, String failingUrl) {
			if (currentUrl == null || !currentUrl.equals(failingUrl))
				return;

			// Replaces the error page with a blank page; onPageStarted will not store about:blank
			// in currentUrl, so Retry still targets the failed page.
			view.loadUrl("about:blank");
			if (!resumed || isFinishing()) return;
			AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(Custompage110994.this);
			dlgBuilder.setTitle("No Internet connection");
			dlgBuilder.setMessage("Please check your connection and try again.");
			dlgBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Reads currentUrl when the button is clicked, not when the dialog was built.
					if (currentUrl != null) view.loadUrl(currentUrl);
				}
			});
			dlgBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dlgBuilder.create().show();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;
			if (refreshItem != null) MenuItemCompat.collapseActionView(refreshItem);
			// Writes the cookies from this page to storage as each page finishes.
			CookieSyncManager.getInstance().sync();
			// Empties the back list on the blank page, so onKeyDown falls through to the
			// activity's own back handling.
			if (url.equals("about:blank"))
				view.clearHistory();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (!url.equals("about:blank"))
				currentUrl = url;
			loading = true;
			updateRefreshItem();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Both onReceivedError overloads feed handleLoadError, which filters by URL.
			handleLoadError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			error.getErrorCode();
			handleLoadError(view, request.getUrl().toString());
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			if (Custompage110994.this.webView != null) {
				Custompage110994.this.webView.destroy();
				Custompage110994.this.webView = null;
			}
			return true;
		}

		/**
		 * Passes every request through unchanged.
		 */
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed, so the WebView loads nothing.
			if (url == null || url.equals("")) {
				lastUri = url;
				return true;
			}

			return handleUrl(view, Uri.parse(url));
		}

		/**
		 * Returns true when the URL was handled here, which stops the WebView from loading it, and
		 * false when the WebView should load it. The order of the checks matters: app URIs first,
		 * then the fixed schemes, then the branch chosen by externalUrlHandling.
		 */
		private boolean handleUrl(WebView view, Uri finalUri) {
			String finalScheme = finalUri.getScheme();
			String finalUrl = finalUri.toString();

			if (UriChecks.isAppUri(finalUri)) {
				// The URI is consumed even if no app opens it; the user then sees a toast instead.
				if (IntentLauncher.openAppUri(Custompage110994.this, finalUri)) {
					lastUri = finalUri.toString();
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(finalUri)), Toast.LENGTH_SHORT).show();
					lastUri = finalUri.toString();
				}
				return true;
			}

			if ("tel".equals(finalScheme)) {
				// Normalizes the number before the transform and uses ACTION_DIAL, which opens the
				// dialer and does not place the call.
				Uri dialIntentUri = IntentFactory.transform(UriChecks.normalizeTel(finalUri), 5432);
				launchIntentWithError(Intent.ACTION_DIAL, dialIntentUri, R.string.dialer_not_available);
				return true;
			}

			// When externalUrlHandling is true, sms links skip this branch and reach the external
			// branch below.
			if (!externalUrlHandling && ("sms".equals(finalScheme) || "smsto".equals(finalScheme))) {
				Uri smsUri = IntentFactory.transform(finalUri, 5432);
				openExternalUri(smsUri, finalScheme);
				return true;
			}

			if ("mailto".equals(finalScheme)) {
				// The mailto, geo, market and vnd.youtube branches each open ACTION_VIEW and show
				// their own toast when no app can handle the link.
				Uri mailtoUri = IntentFactory.transform(finalUri, 5418);
				launchIntentWithError(Intent.ACTION_VIEW, mailtoUri, R.string.no_email_clients_configured);
				return true;
			}

			if ("geo".equals(finalScheme)) {
				Uri geoUri = IntentFactory.transform(finalUri, 5418);
				launchIntentWithError(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
				return true;
			}

			if ("market".equals(finalScheme)) {
				Uri marketUri = IntentFactory.transform(finalUri, 5432);
				launchIntentWithError(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
				return true;
			}

			if ("vnd.youtube".equals(finalScheme)) {
				Uri ytubeIntentUri = IntentFactory.transform(finalUri, 5383);
				launchIntentWithError(Intent.ACTION_VIEW, ytubeIntentUri, R.string.no_app_found_to_open_url);
				return true;
			}

			if (externalUrlHandling) {
				Uri storeUri = null;
				String storeUrl = null;
				try {
					// Web URLs return false, so they load inside the WebView; any other URL is
					// resolved and handed to IntentLauncher.
					if (UriChecks.isWebUrl(finalUri)) {
						lastUri = finalUrl;
						return false;
					}
					storeUri = IntentFactory.resolve(finalUri);
					storeUrl = storeUri.toString();
					try {
						IntentLauncher.openUrl(view.getContext(), storeUrl);
					} catch (ActivityNotFoundException aex) {
						// A missing handler only shows a toast; the URL still counts as handled.
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUri = storeUrl;
					return true;
				} catch (Exception e) {
				}
				// An exception anywhere in the try block lands here. A web URL gets a shortened
				// message. If resolution produced storeUri before the failure, the message names
				// storeUri. Otherwise it names the original URI.
				if (UriChecks.isWebUrl(finalUri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.shorten(UriChecks.toDisplayString(finalUri))), Toast.LENGTH_SHORT).show();
				} else if (storeUri != null) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(storeUri)), Toast.LENGTH_SHORT).show();
					lastUri = storeUrl;
					return true;
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(finalUri)), Toast.LENGTH_SHORT).show();
				}
				lastUri = finalUrl;
				return true;
			} else {
				// The webkit asset folder loads normally.
				if ("file:///android_asset/webkit/".equals(finalUrl)) {
					return false;
				} else if ("about:blank".equalsIgnoreCase(finalUrl)) {
					// a blank page after a link: hand special schemes over again, reload anything else
					Uri blankBackUri = Uri.parse(this.lastUri);
					boolean isSpecial = false;
					if (blankBackUri != null) {
						String backScheme = blankBackUri.getScheme();
						// A URI with one of these schemes is passed through handleUrl again, so
						// the scheme checks above run on it once more.
						isSpecial = "mivorio".equals(backScheme) ||
								"tel".equals(backScheme) ||
								"mailto".equals(backScheme) ||
								"geo".equals(backScheme) ||
								"market".equals(backScheme) ||
								"vnd.youtube".equals(backScheme) ||
								"sms".equals(backScheme) ||
								"smsto".equals(backScheme);
					}
					if (isSpecial) {
						handleUrl(view, blankBackUri);
					} else {
						view.loadUrl(lastUri);
					}
					return true;
				} else {
					// Any other URL loads in the WebView and is remembered for the blank-page
					// replay.
					lastUri = finalUrl;
					return false;
				}
			}
		}

		private boolean openExternalUri(Uri uri, String scheme) {
			// Recorded before the launch, so even a failed hand-off can be replayed from the blank
			// page.
			lastUri = uri.toString();
			try {
				Intent intent = IntentLauncher.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Returns false and shows errorText as a toast when the intent cannot be started; an
		 * errorText of 0 suppresses the toast.
		 */
		private boolean launchIntentWithError(String action, Uri uri, int errorText) {
			lastUri = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				if (errorText != 0) {
					Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}
	}

	final class ChromeClient extends WebChromeClient {
		public void onExceededDatabaseQuota(String url, String databaseIdentifier,
				long currentQuota, long estimatedSize,
				long totalUsedQuota, final WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, so an estimate of 5 MB becomes a 10 MB quota.
			long newQuota = estimatedSize * 2;
			quotaUpdater.updateQuota(newQuota);
		}

		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (!geolocationEnabled) {
				// Denies when geolocation is turned off; the false retain flag means the decision
				// is not remembered.
				callback.invoke(origin, false, false);
				return;
			}

			if (ContextCompat.checkSelfPermission(Custompage110994.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(Custompage110994.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				// Allows access only when both fine and coarse location permissions are already
				// granted.
				callback.invoke(origin, true, false);
			} else {
				pendingLocationCallback = callback;
				pendingLocationOrigin = origin;

				// Explains the request first if the system asks for a rationale; otherwise it
				// requests the permissions directly.
				if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage110994.this, Manifest.permission.ACCESS_FINE_LOCATION)
						|| ActivityCompat.shouldShowRequestPermissionRationale(Custompage110994.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
					String message = getString(R.string.location_permission_request);
					DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							// OK starts the system request, and its result arrives in
							// onRequestPermissionsResult under code 1; Cancel denies the web page
							// at once.
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Custompage110994.this,
										locationPermissions,
										1);
								break;
							case DialogInterface.BUTTON_NEGATIVE:
								pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
								break;
							}
						}
					};
					DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Closing the dialog without pressing a button also denies the
							// request.
							pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
						}
					};
					new AlertDialog.Builder(Custompage110994.this)
							.setMessage(message)
							.setPositiveButton(android.R.string.ok, clickListener)
							.setNegativeButton(android.R.string.cancel, clickListener)
							.setOnCancelListener(cancelListener)
							.create()
							.show();
				} else {
					ActivityCompat.requestPermissions(Custompage110994.this,
							locationPermissions,
							1);
				}
			}
		}
	}

	@Override
	public String[] getParentClassNamesArray() {
		// The parent activity class names come from a string-array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage110994_activity_title);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// The parent is reachable only when the "material" feature check passes.
		return themeHelper.isEnabled(this, "material");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (customWindowColor == android.graphics.Color.WHITE) {
			customWindowColor = ActivityHelper.getWindowColor(this);
		}
		setToolbarTitle(R.string.Custompage110994_activity_title);

		// An empty value means the intent named no page; the choice below then falls back.
		String fileToLoad = "";

		// The CookieSyncManager instance is created here, before onPageFinished, onPause and
		// onResume call getInstance.
		CookieSyncManager.createInstance(this);
		this.webView = (WebView) findViewById(R.id.webView1);

		WebChromeClient webClient = new ChromeClient();
		webView.setWebChromeClient(webClient);

		if (this.geolocationEnabled)
			webView.getSettings().setGeolocationEnabled(true);

		PageClient client = new PageClient();
		webView.setWebViewClient(client);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Stores web databases in the app's own databases directory.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);

		// Mixed-content mode and third-party cookies are set only on Lollipop and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// Every zoom-related setting follows zoomEnabled, and the on-screen zoom buttons stay
		// hidden.
		webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(this.zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
		webView.getSettings().setUseWideViewPort(this.zoomEnabled);

		// @formatter:off
		webView.setDownloadListener(new DownloadListener() {
			// Asks for an app that can view the download's URL and MIME type; if none is found,
			// the URL goes to IntentLauncher.openUrl instead.
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {

				Intent downloadIntent = new Intent(Intent.ACTION_VIEW);
				downloadIntent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(downloadIntent);
				} catch (ActivityNotFoundException e) {
					IntentLauncher.openUrl(webView.getContext(), url);
				}
			}
		});
		// @formatter:on

		Intent i = getIntent();
		if (i != null) {
			String callingPage = i.getStringExtra("com.mivorio.dev292981.app278825" + ".NAVIGATION_PAGE");
			if (callingPage != null && !callingPage.equals("")) {
				String pageUrl = "file:///android_asset/Custompage110994" + callingPage;
				if (isAssetPageUrl(pageUrl)) {
					fileToLoad = pageUrl;
				}
			}
		}

		// Priority order: a valid intent page, then saved WebView state, then the default URL
		// resource.
		if (fileToLoad == null || fileToLoad.equals("")) {
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Custompage110994_webview_content));
			}
		} else {
			webView.loadUrl(fileToLoad);
		}

		findViewById(R.id.contentAdLayout);
		int adVisibility = AdConfig.Settings.adType;
		AdLoader.load();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// If a load started before the menu existed, the refresh item is expanded now.
		this.refreshItem = menu.findItem(R.id.refresh);
		if (this.loading) this.updateRefreshItem();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		int adVisibility = AdConfig.Settings.adType;
		AdLoader.load();
	}

	@Override
	public void onDestroy() {
		// webView may already be null if the render process died.
		if (this.webView != null) {
			this.webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history and falls through to the activity only
		// when the history is empty.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				// Prefers currentUrl to reload(): after a load error the WebView shows
				// about:blank, which reload() would only load again.
				if (this.currentUrl != null) {
					webView.loadUrl(this.currentUrl);
				} else {
					webView.reload();
				}
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the WebView and cookie syncing, and marks the activity as no longer in the
		// foreground, which blocks error dialogs.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		this.resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Handles only code 1 results, and only while a geolocation callback is pending.
		if (requestCode != 1 || this.pendingLocationCallback == null || this.pendingLocationOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}

		boolean allowLocation = false;
		// An empty result array denies; for example, [GRANTED, DENIED] also gives false.
		if (grantResults.length > 0) {
			allowLocation = true;
			for (int grant : grantResults) {
				if (grant != PackageManager.PERMISSION_GRANTED) {
					allowLocation = false;
					break;
				}
			}
		}
		pendingLocationCallback.invoke(pendingLocationOrigin, allowLocation, false);
		// Clearing the pending fields makes any later result for code 1 fall through to super.
		pendingLocationCallback = null;
		pendingLocationOrigin = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Mirrors onPause in reverse: resumes the WebView and cookie syncing, and re-enables error
		// dialogs.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		this.resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (this.webView != null) {
			// The saved state is what onCreate restores when the intent names no page.
			this.webView.saveState(savedInstanceState);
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
		// The layout must contain the webView1 view that onCreate looks up.
		setContentView(R.layout.webview_main);
	}
}

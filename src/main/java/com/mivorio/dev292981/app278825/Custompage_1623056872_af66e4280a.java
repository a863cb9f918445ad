/*
 * Hosts a WebView that shows either a bundled asset page named by an intent extra, the WebView's
 * saved state, or a default URL from resources, after enabling JavaScript, storage, cookies and
 * zoom. ChromeClient answers page geolocation prompts by checking runtime permissions and, if they
 * are missing, parking the callback and origin in fields until onRequestPermissionsResult answers
 * with request code 1. ViewClient decides for each navigation whether the WebView loads it or an
 * intent opens it in another app, and records the last handled URL in lastOverrideUrl so that a
 * later about:blank navigation can replay it. Page start and finish events toggle the loading flag
 * and the refresh item's action view, and a load failure of the current page blanks the view and
 * offers a retry dialog. Lifecycle callbacks forward pause and resume to the WebView by reflection
 * and start or stop cookie syncing.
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

public class Custompage_1623056872_af66e4280a extends MivorioActivity {
	/**
	 * Passed to IntentFactory.transform: tel, sms, smsto and market links use the second value,
	 * mailto and geo use the first.
	 */
	private static final int MIVORIO_SCHEME = 5418;
	private static final int MIVORIO_SCHEME2 = 5432;

	/**
	 * Requested together under request code 1, and onRequestPermissionsResult grants the page's
	 * request only if every entry was granted.
	 */
	private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};
	/**
	 * Static, so it is shared by all instances; isParentReachable asks it whether the "material"
	 * feature is on.
	 */
	private static MivorioActivity.FeatureChecker parentChecker = new MivorioActivity.FeatureChecker();
	/**
	 * Starts at -1 so that onCreate fetches a theme id only once per instance.
	 */
	int stateId = -1;
	/**
	 * Selects a branch in handleUrlOverride: true sends non-web schemes out through
	 * IntentFactory.resolve, while false loads unknown links in the WebView and routes sms and
	 * smsto through launchExternalIntent.
	 */
	private boolean useExternalApps = true;
	/**
	 * loading is true from onPageStarted until onPageFinished; resumed is true between onResume
	 * and onPause and gates the error dialog; geolocationEnabled false makes every location prompt
	 * a denial; zoomEnabled drives four zoom and viewport settings.
	 */
	private boolean loading = false, resumed, geolocationEnabled = false,
			zoomEnabled = true;
	/**
	 * The pending location request, kept while permissions are asked and cleared once
	 * onRequestPermissionsResult answers it.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	
	/**
	 * Last non-blank URL that began loading; refresh and the retry button load it, and
	 * showLoadErrorDialog compares failing URLs against it.
	 */
	private String currentUrl;
	WebView webView;
	MenuItem refreshItem;

	/**
	 * Looks up a public no-argument WebView method by name and calls it; lookup and invocation
	 * failures are swallowed, so an absent method is a silent no-op. Skipped when webView is null,
	 * as after onRenderProcessGone.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView == null) return;
		try {
			Method method = WebView.class.getMethod(methodName);
			method.invoke(webView);
		} catch (NoSuchMethodException ignored) {
		} catch (IllegalAccessException ignored) {
		} catch (InvocationTargetException ignored) {
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage_1623056872_af66e4280a_activity_title);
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
		return parentChecker.isEnabled(this, "material");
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
		if (stateId == -1) { // Obtain an id on first creation
			stateId = ActivityHelper.getThemeId(this);
		}


		setToolbarTitle(R.string.Custompage_1623056872_af66e4280a_activity_title);
		// The sync manager instance must exist before onResume, onPause and onPageFinished call
		// CookieSyncManager.getInstance.
		CookieSyncManager.createInstance(this);
		webView = (WebView)findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
		// Only when the flag is on; with it off, ChromeClient also denies every prompt.
		if (geolocationEnabled) webView.getSettings().setGeolocationEnabled(true);
		webView.setWebViewClient(new ViewClient());webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);

        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookie settings exist only from API 21, hence the
        // guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Pinch zoom follows zoomEnabled, but the on-screen zoom buttons are always hidden.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);

		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download is handed to any app that can VIEW the URL with its MIME type; if none
		// exists, IntentLauncher.openUrl retries with the URL alone.
		webView.setDownloadListener(new DownloadListener() {

			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					IntentLauncher.openUrl(webView.getContext(), url);
				}
			}
		});

		String page = "";
		Intent intent = getIntent();
		// Get extra data included in the Intent
		if (intent != null) {
			page = intent.getStringExtra("com.mivorio.dev292981.app278825.NAVIGATION_PAGE");
		}
		if (page != null && !page.equals("")) {
			String url = "file:///android_asset/"
					+ "Custompage_1623056872_af66e4280a" + page;
			webView.loadUrl(url);
		} else {
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Custompage_1623056872_af66e4280a_webview_content));
			}
		}
		// Same ad loading steps that onDelayedAdLoad repeats later.
		findViewById(R.id.contentAdLayout);
		int adType = AdConfig.Settings.adType;
		AdLoader.load();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// Kept so onPageStarted and onPageFinished can expand and collapse it; if a load began
		// before the menu existed, the action view is expanded now.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
			refreshMenuItem();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		int adType = AdConfig.Settings.adType;
		AdLoader.load();
	}

	@Override
	public void onDestroy() {
		// webView may already be null if onRenderProcessGone destroyed it.
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView's history first, and the activity handles the key only when there
		// is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				return true;
			} 

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case R.id.refresh:
				if (webView != null) {
					// Loading currentUrl rather than calling reload means a page replaced by
					// about:blank after an error is requested again; reload is used only when no
					// page has started yet.
					if (currentUrl != null) webView.loadUrl(currentUrl);
					else webView.reload();
				}
				break;
			default:
				return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		// While false, showLoadErrorDialog still blanks the page but shows no dialog.
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Handles only request code 1 with a request pending. Access is granted only when
		// grantResults is non-empty and every entry is granted, so an empty array (a cancelled
		// request) denies; the final false asks WebView not to retain the decision.
		if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
			boolean result = true;
			if (grantResults.length > 0) {
				for (int i : grantResults) {
					if (i != PackageManager.PERMISSION_GRANTED) {
						result = false;
						break;
					}
				}
			} else result = false;
			geoCallback.invoke(geoOrigin, result, false);
			geoCallback = null;
			geoOrigin = null;
		} else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// Saves the back and forward list that onCreate restores when no page extra is given.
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
	 * Expanded while a page loads; onPageFinished collapses it.
	 */
	protected final void refreshMenuItem() {
		if (refreshItem != null) MenuItemCompat.expandActionView(refreshItem);
	}

	final class ChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
											long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Each time a database outgrows its quota, the quota becomes twice the estimated size,
			// e.g. an estimate of 5 MB gives 10 MB.
			quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				if (ContextCompat.checkSelfPermission(Custompage_1623056872_af66e4280a.this, Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(Custompage_1623056872_af66e4280a.this, Manifest.permission.ACCESS_COARSE_LOCATION)
						== PackageManager.PERMISSION_GRANTED) callback.invoke(origin, true, false); else {
					geoCallback = callback;
					geoOrigin = origin;
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1623056872_af66e4280a.this,
							Manifest.permission.ACCESS_FINE_LOCATION) ||
							ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1623056872_af66e4280a.this,
									Manifest.permission.ACCESS_COARSE_LOCATION)) {
						String rationale = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Custompage_1623056872_af66e4280a.this,
												locationPermissions, 1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										geoCallback.invoke(geoOrigin, false, false);
										break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								geoCallback.invoke(geoOrigin, false, false);
							}
						};
						new AlertDialog.Builder(Custompage_1623056872_af66e4280a.this)
								.setMessage(rationale)
								.setPositiveButton(android.R.string.ok, clickListener)
								.setNegativeButton(android.R.string.cancel, clickListener)
								.setOnCancelListener(cancelListener)
								.create().show();
					} else {
						ActivityCompat.requestPermissions(Custompage_1623056872_af66e4280a.this,
								locationPermissions, 1);
					}
				}
			} else callback.invoke(origin, false, false);
		}
	}

	final class ViewClient extends WebViewClient {
		/**
		 * Last URL the client acted on, recorded even when launching failed, so an about:blank
		 * navigation can repeat that action.
		 */
		String lastOverrideUrl = "";

		/**
		 * Any failure while building or starting the intent shows a toast and returns false.
		 */
		private boolean launchExternalIntent(Uri uri, String scheme) {
			lastOverrideUrl = uri.toString();
			try {
				Intent intent = IntentLauncher.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		/**
		 * Returns true when the WebView must not load the URL itself. Order matters: app URIs
		 * first, then tel regardless of useExternalApps, sms and smsto only when external apps are
		 * off, then mailto, geo, market and vnd.youtube, then the generic branches.
		 */
		private boolean handleUrlOverride(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String urlString = uri.toString();
			if (UriChecks.isAppUri(uri)) {
				if (!IntentLauncher.openAppUri(Custompage_1623056872_af66e4280a.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
							UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				lastOverrideUrl = uri.toString();
				return true;
			}
			if ("tel".equals(scheme)) {
				Uri intentUri = IntentFactory.transform(UriChecks.normalizeTel(uri), MIVORIO_SCHEME2);
				// ACTION_DIAL opens the dialer with the normalized number instead of placing the
				// call.
				launchIntentWithFallback(Intent.ACTION_DIAL, intentUri, R.string.dialer_not_available);
			} else if (!useExternalApps && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				Uri intentUri = IntentFactory.transform(uri, MIVORIO_SCHEME2);
				launchExternalIntent(intentUri, scheme);
			} else if ("mailto".equals(scheme)) {
				Uri intentUri = IntentFactory.transform(uri, MIVORIO_SCHEME);
				launchIntentWithFallback(Intent.ACTION_VIEW, intentUri, R.string.no_email_clients_configured);
			} else if ("geo".equals(scheme)) {
				Uri intentUri = IntentFactory.transform(uri, MIVORIO_SCHEME);
				launchIntentWithFallback(Intent.ACTION_VIEW, intentUri, R.string.no_app_found_to_open_map_location);
			} else if ("market".equals(scheme)) {
				Uri intentUri = IntentFactory.transform(uri, MIVORIO_SCHEME2);
				launchIntentWithFallback(Intent.ACTION_VIEW, intentUri, R.string.no_app_found_to_open_market_link);
			} else if ("vnd.youtube".equals(scheme)) {
				Uri intentUri = IntentFactory.transform(uri, 5383);
				launchIntentWithFallback(Intent.ACTION_VIEW, intentUri, R.string.no_app_found_to_open_url);
			} else if (useExternalApps) {
				String externalUrl = null;
				Uri intentUri = null;
				try {
					if (UriChecks.isWebUrl(uri)) {
						lastOverrideUrl = urlString;
						return false;
					}
					intentUri = IntentFactory.resolve(uri);
					externalUrl = intentUri.toString();
					try {
						IntentLauncher.openUrl(view.getContext(), externalUrl);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastOverrideUrl = externalUrl;
					return true;
				} catch (Exception ignored) {
				}
				// Reached only when something in the try threw; a set intentUri shows resolve
				// succeeded, so the toast names the resolved URI, otherwise the original one.
				if (UriChecks.isWebUrl(uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
							UriChecks.shorten(UriChecks.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
					lastOverrideUrl = urlString;
					return true;
				} else if (intentUri != null) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
							UriChecks.toDisplayString(intentUri)), Toast.LENGTH_SHORT).show();
					lastOverrideUrl = externalUrl;					
					return true;
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
							UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
					lastOverrideUrl = urlString;
					return true;
				}
			} else {
				// With external apps off, the asset webkit URL and ordinary URLs load in the
				// WebView, while about:blank replays lastOverrideUrl instead.
				if ("file:///android_asset/webkit/".equals(urlString)) {
					return false;
				} else if ("about:blank".equalsIgnoreCase(urlString)) {
					Uri lastUri = Uri.parse(lastOverrideUrl);
					boolean external = false;
					if (lastUri != null) {
						String lastUriScheme = lastUri.getScheme();
						// Schemes that an earlier override sent to another app are dispatched
						// through handleUrlOverride again; any other last URL is loaded in the
						// WebView.
						external = "mivorio".equals(lastUriScheme) || "tel".equals(lastUriScheme) || "mailto".equals(lastUriScheme)
								|| "geo".equals(lastUriScheme) || "market".equals(lastUriScheme)
								|| "vnd.youtube".equals(lastUriScheme)
								|| "sms".equals(lastUriScheme) || "smsto".equals(lastUriScheme);
					}
					if (external) {
						handleUrlOverride(view, lastUri);
					} else {
						view.loadUrl(lastOverrideUrl);
					}
				} else {
					lastOverrideUrl = urlString;
					return false;
				}
			}
			// Reached after the intent branches and the about:blank branch, so the WebView's own
			// load is cancelled.
			return true;
		}

		/**
		 * Like launchExternalIntent but builds a plain intent with the given action; a
		 * fallbackMsgId of 0 suppresses the toast.
		 */
		private boolean launchIntentWithFallback(String action, Uri uri, int fallbackMsgId) {
			lastOverrideUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				if (fallbackMsgId != 0) {
					Toast.makeText(getApplicationContext(), fallbackMsgId, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;
			if (refreshItem != null) MenuItemCompat.collapseActionView(refreshItem);
			CookieSyncManager.getInstance().sync();
			// Clearing history when about:blank finishes means Back leaves the activity instead of
			// stepping past the blank page.
			if (url.equals("about:blank")) view.clearHistory();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is not recorded, so currentUrl keeps the real page for refresh and
			// retry.
			if (!url.equals("about:blank")) currentUrl = url;
			loading = true;
			refreshMenuItem();

		}

		@Override
		public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
			// String-based form; the request-based overload below feeds the same dialog.
			showLoadErrorDialog(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
			error.getErrorCode();
			showLoadErrorDialog(view, request.getUrl().toString());
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}

		/**
		 * Reacts only when the failing URL equals currentUrl, so a failed image or script at
		 * another URL is ignored. The page is blanked, and the dialog appears only while resumed
		 * and not finishing; Retry loads currentUrl again.
		 */
		private void showLoadErrorDialog(final WebView view, String failingUrl) {
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				view.loadUrl("about:blank");
				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1623056872_af66e4280a.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							if (currentUrl != null) view.loadUrl(currentUrl);
						}
					}
					);
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					}
					);
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView webview, String url) {
			return super.shouldInterceptRequest(webview, url);

		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// API 24 form passes the request URI directly; the string form below parses it first.
			return handleUrlOverride(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
			// A null or empty URL is recorded and its load cancelled without further routing.
			if (urlString == null || urlString.equals("")) {
				lastOverrideUrl = urlString;
				return true;
			}
			Uri uri = Uri.parse(urlString);
			return handleUrlOverride(view, uri);
		}

	}


}

/*
 * Shows one web page inside a WebView. The page comes either from a bundled asset named by an
 * intent extra or from a default URL in resources. Each link the page follows passes through
 * PageClient.handleUrlOverride, which hands dialer, mail, map, store and other non-web links to
 * other apps and keeps web pages in the WebView. ChromeClient answers the page's location requests
 * through the runtime permission flow, parking the callback in pendingGeoCallback and
 * pendingGeoOrigin until onRequestPermissionsResult completes it. The loading flag drives the
 * refresh menu animation, lastUrl is what refresh and Retry reload, and resumed decides whether an
 * error dialog may be shown.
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

public class Custompage111003 extends MivorioActivity {

	final class ChromeClient extends WebChromeClient {
		private ChromeClient() {
		}

		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
											long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the size the page estimates, ignoring the current and used totals; for
			// example, an estimate of 5 MB yields a 10 MB quota.
			quotaUpdater.updateQuota(2L * estimatedSize);
		}

		public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				// Both fine and coarse location must already be granted to answer at once; if
				// either is missing, the permission flow below runs.
				if (ContextCompat.checkSelfPermission(Custompage111003.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(Custompage111003.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

					// The third argument, false, tells WebView not to remember this grant, so the
					// next request from the origin asks again.
					callback.invoke(origin, true, false);
					return;
				}
				// Stored so that the dialog buttons or onRequestPermissionsResult can answer the
				// page later; a second prompt before then replaces the first.
				pendingGeoCallback = callback;
				pendingGeoOrigin = origin;
				// The explanation dialog appears only when the system reports that a rationale
				// should be shown; otherwise the system request goes out directly.
				if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage111003.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
					ActivityCompat.shouldShowRequestPermissionRationale(Custompage111003.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

					// Display a alertdialog
					String message = getString(R.string.location_permission_request);

					DialogInterface.OnClickListener buttonClickListener = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int button) {
							switch (button) {
								case Dialog.BUTTON_NEGATIVE:
									pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
									break;
								case Dialog.BUTTON_POSITIVE:
									// Request code 1 is the code onRequestPermissionsResult
									// matches in order to finish the pending callback.
									ActivityCompat.requestPermissions(Custompage111003.this, locationPermissions, 1);
									break;

								default:
									break;
							}
						}
					};

					new AlertDialog.Builder(Custompage111003.this)
							.setMessage(message)
							.setPositiveButton(android.R.string.ok, buttonClickListener)
							.setNegativeButton(android.R.string.cancel, buttonClickListener)
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialogInterface) {
									pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
								}
							})
							.create().show();
				} else {
					// Directly request the necessary permissions
					ActivityCompat.requestPermissions(Custompage111003.this, locationPermissions, 1);
				}
			} else {
				// With geolocation off for this page, every origin is denied at once without
				// asking the user.
				callback.invoke(origin, false, false);
			}
		}
	}

	final class PageClient extends WebViewClient {
		/**
		 * Last address this client let load, handed to an app or reported as failing; the
		 * about:blank branch reloads or re-routes it. Starts empty.
		 */
		String lastUri = "";

		/**
		 * Returns true when the load is consumed (launched elsewhere, reported in a toast, or
		 * redirected) and false to let the WebView load it. The checks run in order: app URI, tel,
		 * sms, mailto, geo, market, vnd.youtube, then the generic branch.
		 */
		private boolean handleUrlOverride(final WebView webView, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();
			if (UriChecks.isAppUri(uri)) {
				if (!IntentLauncher.openAppUri(Custompage111003.this, uri))
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				lastUri = uri.toString();
				return true;
			}

			if ("tel".equals(scheme)) {
				launchAction(Intent.ACTION_DIAL, IntentFactory.transform(UriChecks.normalizeTel(uri), 5432), R.string.dialer_not_available);
				return true;
			}

			// When handleUnknownSchemes is true, sms and smsto skip this step and reach the
			// generic branch below instead.
			if (!handleUnknownSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchIntentForUri(IntentFactory.transform(uri, 5432), scheme);
				return true;
			}

			if ("mailto".equals(scheme)) {
				launchAction(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}

			if ("geo".equals(scheme)) {
				launchAction(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}

			if ("market".equals(scheme)) {
				launchAction(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}

			if ("vnd.youtube".equals(scheme)) {
				launchAction(Intent.ACTION_VIEW, IntentFactory.transform(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}


			// Hand all remaining URLs to other apps
			if (handleUnknownSchemes) {
				String openUriMsg = null;
				Uri openUri = null;

				try {
					// Web URLs stay in the WebView; any other address is resolved and opened in
					// another app.
					if (UriChecks.isWebUrl(uri)) {
						lastUri = url;
						return false;
					}

					openUri = IntentFactory.resolve(uri);
					openUriMsg = openUri.toString();
					try {
						// A missing handler only produces a toast; the load is still consumed and
						// lastUri becomes the resolved address.
						IntentLauncher.openUrl(webView.getContext(), openUriMsg);
					} catch (ActivityNotFoundException afe) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					lastUri = openUriMsg;
					return true;
				} catch (Exception e) {
					String msg;

					// A failure after resolving reports the resolved address. An earlier failure
					// reports the original address, shortened when it is a web URL.
					if (UriChecks.isWebUrl(uri)) {
						msg = getString(R.string.failed_to_open_url, UriChecks.shorten(UriChecks.toDisplayString(uri)));
					} else if (openUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(openUri)), Toast.LENGTH_SHORT).show();
						lastUri = openUriMsg;
						return true;
					} else {
						msg = getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri));
					}

					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
					lastUri = url;
					return true;
				}
			}

			String webkitPath = "file:///android_asset/webkit/";

			// The bundled webkit folder loads normally and leaves lastUri untouched.
			if (webkitPath.equals(url)) {
                return false;
            }

			// After an about:blank load, go back to the last URL; app-handled schemes are overridden again
			if ("about:blank".equalsIgnoreCase(url)) {
				// If lastUri was "tel:123", the link is routed to the dialer again instead of
				// being loaded; a web address such as a page URL is loaded again in the WebView.
				Uri importUrl = Uri.parse(lastUri);
				if (importUrl != null && isKnownMivorioScheme(importUrl)) {
						handleUrlOverride(webView, importUrl);
				} else {
					webView.loadUrl(lastUri);
				}
				return true;
			}

			lastUri = url;

			return false;
		}

		/**
		 * Covers the "mivorio" scheme plus the schemes handled explicitly above.
		 */
		private boolean isKnownMivorioScheme(Uri uri) {
			String scheme = uri.getScheme();
			if ("mivorio".equals(scheme)) {
				return true;
			}

			return "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme);
		}

		private boolean launchIntentForUri(Uri uri, String scheme) {
			// The address is recorded before the launch so the about:blank branch can return to it
			// even if the launch fails. Any exception, not only a missing activity, becomes the
			// same toast.
			lastUri = uri.toString();
			try {
				Intent intent = IntentLauncher.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e2) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		/**
		 * errorMessageId 0 suppresses the toast on failure.
		 */
		private boolean launchAction(String action, Uri uri, int errorMessageId) {
			// Like launchIntentForUri, records the address first and turns any launch exception
			// into a false result.
			lastUri = uri.toString();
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

		public void onLoadResource(WebView view, String url) {
		}

		public void onPageFinished(WebView view, String url) {
			// Marks the page as done so that onCreateOptionsMenu will not restart the animation,
			// and pushes cookies to storage.
			loading = false;
			stopRefreshAnimation();
			CookieSyncManager.getInstance().sync();
			// Once the blank page shown after a load error has finished, history is cleared, so
			// onKeyDown's goBack finds nothing to return to.
			if (url.equals(URL_ABOUT_BLANK)) {
				view.clearHistory();
			}
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is excluded so that refresh and Retry target the real page rather than
			// the error placeholder.
			if (!url.equals(URL_ABOUT_BLANK)) {
				lastUrl = url;
			}
			loading = true;
			startRefreshAnimation();
		}

		/**
		 * Older callback form; the request-based overload below serves newer platforms, and both
		 * lead to handleLoadError.
		 */
		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
			handleLoadError(webView, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
			String failingUrl = request.getUrl().toString();

			handleLoadError(webView, failingUrl);
		}

		private void handleLoadError(final WebView webView, String failingUrl) {
			// Only a failure of the main page recorded in lastUrl replaces the content; failing
			// sub-resources such as images have other URLs and are ignored.
			if (lastUrl != null && lastUrl.equals(failingUrl)) {
				webView.loadUrl(URL_ABOUT_BLANK);

				// The dialog is shown only while the activity is in the foreground and not
				// finishing; otherwise the blank page is shown silently.
				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage111003.this);

					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");

					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (lastUrl != null) {
								webView.loadUrl(lastUrl);
							}
						}
					});

					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					AlertDialog dialog = builder.create();
					dialog.show();
				}
			}
		}

		/**
		 * Returning true tells the system the app has dealt with the renderer loss. The field is
		 * nulled so that later code checking webView for null skips it.
		 */
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			if (webView != null) {
				webView.destroy();
				webView = null;
			}

			return true;
		}

		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Uri uri = request.getUrl();
			return handleUrlOverride(view, uri);
		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed without loading anything.
			if ((url == null) || (url.equals(""))) {
				lastUri = url;
				return true;
			}

			return handleUrlOverride(view, Uri.parse(url));
		}
	}

	private static String URL_ABOUT_BLANK = "about:blank";
	private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

	private static MivorioActivity.FeatureChecker themeChecker = new MivorioActivity.FeatureChecker();

	/**
	 * Set in onResume and cleared in onPause; handleLoadError reads it to decide whether to show
	 * its dialog.
	 */
	private boolean resumed;
	/**
	 * Main page address taken from onPageStarted, never about:blank; used by refresh, Retry and
	 * handleLoadError.
	 */
	private String lastUrl;

	MenuItem refreshItem;

	//cfg
	int themeId = -1;
	private int pageIndex = -1;
	/**
	 * When true, the generic branch of handleUrlOverride sends every non-web link to other apps.
	 */
	private boolean handleUnknownSchemes = true;
	/**
	 * Lets onCreateOptionsMenu restart the animation when the menu is built while a page is still
	 * loading.
	 */
	private boolean loading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	WebView webView;
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	/**
	 * Looks up a public no-argument WebView method by name and calls it. A missing method or a
	 * failing call is ignored, so the lifecycle callbacks carry on either way.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	protected final void stopRefreshAnimation() {
		if (refreshItem != null) {
			MenuItemCompat.collapseActionView(refreshItem);
		}
	}
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage111003_activity_title);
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
		return themeChecker.isEnabled(this, "material");
	}


	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// -1 marks the theme as not yet chosen.
		if (themeId == -1) {
			themeId = ActivityHelper.getThemeId(this);
		}

		setToolbarTitle(R.string.Custompage111003_activity_title);
		// The CookieSyncManager instance has to exist before the getInstance calls in
		// onPageFinished, onPause and onResume.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new PageClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);

		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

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

		// With zoomEnabled true, pinch zoom and the wide, overview viewport are enabled, while the
		// on-screen zoom buttons stay hidden.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);

		webView.getSettings().setDisplayZoomControls(false);

		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download is offered to any app that handles its URL and MIME type; if none exists, the
		// URL is opened through IntentLauncher instead.
		webView.setDownloadListener(new DownloadListener() {
			 @Override
			 public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
			 {
				 Intent i = new Intent(Intent.ACTION_VIEW);
				 i.setDataAndType(Uri.parse(url), mimetype);
				 try {
					 startActivity(i);
				 } catch(ActivityNotFoundException e) {
					 IntentLauncher.openUrl(webView.getContext(), url);
				 }
			 }
		 });

		String pageName = "";

		Intent intent = getIntent();
		if (intent != null) {
			pageName = intent.getStringExtra("com.mivorio.dev292981.app278825.NAVIGATION_PAGE");
		}

		// Without a page name, a saved WebView state is restored if one exists; otherwise the
		// default URL from resources is loaded.
		if (pageName == null || pageName.equals("")) {
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Custompage111003_webview_content));
			}
		} else {
			String pageUrl = "file:///android_asset/" + "Custompage111003" + pageName;
			webView.loadUrl(pageUrl);
		}

		findViewById(R.id.contentAdLayout);
		int adType = AdConfig.Settings.adType;
		AdLoader.load();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// Kept so that startRefreshAnimation and stopRefreshAnimation can expand and collapse its
		// action view.
		refreshItem = menu.findItem(R.id.refresh);

		// if previously started and we came back
		if (loading)
			startRefreshAnimation();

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
			// The WebView is destroyed before the activity's own teardown.
			webView.destroy();
		}
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history and leaves the activity only when no
		// earlier page remains.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && (webView.canGoBack())) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Called whenever an item in your options menu is selected.
	 *
	 * @param item The menu item that was selected
	 * @return boolean for callback status
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id != R.id.refresh) {
			return super.onOptionsItemSelected(item);
		}

		if (webView != null) {

			// Loading lastUrl instead of reloading means that after an error has replaced the page
			// with about:blank, refresh returns to the failed page.
			if (lastUrl != null) {
				webView.loadUrl(lastUrl);
			} else {
				webView.reload();
			}
		}

		return true;
	}

	public void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");

		// Cookie syncing pauses while the activity is in the background and resumes in onResume.
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1 with a pending prompt is answered here; anything else goes to the
		// superclass.
		if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
			boolean result = true;

			// An empty result array counts as denial, and any single denial denies the request;
			// fine granted with coarse denied, for example, gives false.
			if (grantResults.length > 0) {
				for (int geoResult : grantResults) {
					if (geoResult != PackageManager.PERMISSION_GRANTED) {
						result = false;
						break;
					}
				}
			} else {
				result = false;
			}

			pendingGeoCallback.invoke(pendingGeoOrigin, result, false);
			// Cleared so that a later result cannot reach a callback that has already been
			// answered.
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// The saved state is what onCreate restores when it is started without a page name.
			webView.saveState(outState);
		}
	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	//passing resource-id for layout
	protected void setContentView() {
		// The layout must contain webView1, which onCreate looks up and configures.
		setContentView(R.layout.webview_main);
	}

}

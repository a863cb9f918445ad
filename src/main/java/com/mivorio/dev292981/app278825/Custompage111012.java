/*
 * Hosts a WebView that shows a bundled asset page named by an intent extra, a restored saved
 * state, or a start URL from resources, and decides for each link whether the WebView loads it or
 * another app opens it. The chrome client answers geolocation prompts and parks the WebView
 * callback and origin in fields until a dialog button or onRequestPermissionsResult settles them.
 * The web view client keeps currentUrl and lastUrl up to date, swaps a failed current page for
 * about:blank with a retry dialog, and drives the refresh item's action view through the loading
 * flag. Lifecycle methods pause and resume the WebView by reflection, start and stop cookie sync,
 * and save its state.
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

public class Custompage111012 extends MivorioActivity {
  /**
   * Matched in onRequestPermissionsResult to tell location results apart from requests the base
   * activity handles.
   */
  private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
  /**
   * Both permissions are requested together, and a prompt is granted without asking only when both
   * are already held.
   */
  private static String[] locationPermissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
  /**
   * Static, so one checker serves every instance; isParentReachable asks it about the "material"
   * feature.
   */
  private static MivorioActivity.FeatureChecker navigationChecker = new MivorioActivity.FeatureChecker();

  /**
   * Last URL whose load started, excluding about:blank. Because the error placeholder never
   * overwrites it, retry and refresh go back to the page that failed, and handleLoadError compares
   * against it to ignore errors from other URLs.
   */
  private String currentUrl;
  /**
   * True between onResume and onPause; handleLoadError shows its dialog only while this is set.
   */
  private boolean resumed;
  /**
   * -1 means unset; onCreate fills it from the theme id only in that case.
   */
  int parentId = -1;

  WebView webView;
  private int lastId = -1;
  MenuItem refreshItem;
  /**
   * When true, unmatched non-web links are resolved and sent out of the app, and the about:blank
   * and asset branches of handleUrl are never reached. When false, sms and smsto links go through
   * openIntent instead.
   */
  private boolean handleExternalSchemes = true;
  /**
   * Set in onPageStarted and cleared in onPageFinished; onCreateOptionsMenu reads it to restart
   * the refresh animation when the menu is built mid-load.
   */
  private boolean loading = false;
  /**
   * While false, every geolocation prompt is denied and onCreate leaves WebView geolocation off.
   */
  private boolean geolocationEnabled = false;
  /**
   * One flag drives built-in zoom, zoom support, overview mode and wide viewport together in
   * onCreate.
   */
  private boolean zoomEnabled = true;
  /**
   * Pending WebView callback while a permission request or rationale dialog is open; with
   * geoOrigin it is answered and cleared in onRequestPermissionsResult.
   */
  private GeolocationPermissions.Callback geoCallback = null;
  private String geoOrigin = null;

  final class CustomPageChromeClient extends WebChromeClient {

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier,
        long currentQuota, long estimatedSize,
        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

      // Set the new quota to twice the estimated size.
      long totalQuota = estimatedSize * 2;
      // For an estimated size of 3,000,000 bytes the quota becomes 6,000,000.
      quotaUpdater.updateQuota(totalQuota);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
      if (geolocationEnabled) {
        if (ContextCompat.checkSelfPermission(Custompage111012.this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(Custompage111012.this, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
          callback.invoke(origin, true, false);
        } else {
          // Kept in fields because the answer arrives later through the dialog or
          // onRequestPermissionsResult; a second prompt before then replaces them.
          geoCallback = callback;
          geoOrigin = origin;

          // Request directly when no rationale needs to be shown.
          if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage111012.this,
                                                                   Manifest.permission.ACCESS_FINE_LOCATION)
              && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage111012.this,
                                                                      Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.requestPermissions(Custompage111012.this, locationPermissions, LOCATION_PERMISSION_REQUEST_CODE);
          } else {
            String message = getString(R.string.location_permission_request);

            // One listener serves both buttons, told apart by the which argument.
            DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                  ActivityCompat.requestPermissions(Custompage111012.this, locationPermissions,
                                                    LOCATION_PERMISSION_REQUEST_CODE);
                  break;
                case DialogInterface.BUTTON_NEGATIVE:
                  // Denies without asking the system, so the page gets an answer instead of
                  // waiting.
                  geoCallback.invoke(geoOrigin, false, false);
                  break;
                }
              }
            };

            // Dismissing the dialog with Back or by touching outside counts as a denial.
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
              @Override
              public void onCancel(DialogInterface dialog) {
                geoCallback.invoke(geoOrigin, false, false);
              }
            };

            new AlertDialog.Builder(Custompage111012.this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, positiveClickListener)
                .setNegativeButton(android.R.string.cancel, positiveClickListener)
                .setOnCancelListener(cancelListener)
                .create()
                .show();
          }
        }
      } else {
        callback.invoke(origin, false, false);
      }
    }
  }

  final class CustomPageWebViewClient extends WebViewClient {

    String lastUrl = "";

    /**
     * Acts only when failingUrl equals currentUrl, so failed subresources or other frames leave
     * the page alone. The page is swapped for about:blank and the dialog is offered only while the
     * activity is resumed and not finishing.
     */
    private void handleLoadError(final WebView view, String failingUrl) {
      // Only handle the error if it is for the current page
      if (currentUrl != null && currentUrl.equals(failingUrl)) {
        // onPageStarted skips about:blank, so currentUrl still holds the failed URL for Retry;
        // onPageFinished then clears history for the blank page.
        view.loadUrl("about:blank");

        // Only show the error dialog if we are not finishing and we are currently visible
        if (resumed && !isFinishing()) {
          AlertDialog.Builder builder = new AlertDialog.Builder(Custompage111012.this);
          builder.setTitle("No Internet connection");
          builder.setMessage("Please check your connection and try again.");
          builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              if (currentUrl != null) {
                view.loadUrl(currentUrl);
              }
            }
          });
          builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              dialog.dismiss();
            }
          });
          builder.create().show();
        }
      }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public boolean onRenderProcessGone(WebView view, final RenderProcessGoneDetail detail) {
      // Destroys and drops the WebView; returning true tells the system the app handled the crash,
      // so it is not killed. Later callers such as onKeyDown, refresh, onSaveInstanceState and
      // onDestroy check webView for null.
      if (webView != null) {
        webView.destroy();
        webView = null;
      }
      return true;
    }

    /**
     * Listen for errors
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      handleLoadError(view, failingUrl);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
      error.getErrorCode();
      // The request may be for a subresource; handleLoadError compares this URL with currentUrl,
      // so only main-page failures take effect.
      String url = request.getUrl().toString();
      handleLoadError(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      loading = false;
      if (refreshItem != null) {
        // Collapsing the action view ends the loading indicator started in startRefreshAnimation.
        MenuItemCompat.collapseActionView(refreshItem);
      }
      // Flushes cookies set by the page to storage after each load.
      CookieSyncManager.getInstance().sync();
      if (url.equals("about:blank")) {
        // about:blank is the error placeholder here; clearing history means Back in onKeyDown
        // cannot return to it.
        view.clearHistory();
      }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      if (!url.equals("about:blank")) {
        currentUrl = url;
      }
      loading = true;
      startRefreshAnimation();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      // Newer overload; hands the request Uri straight to handleUrl.
      return handleUrl(view, request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
      // A null or empty URL is recorded and consumed (true), so the WebView loads nothing.
      if (urlString == null || urlString.equals("")) {
        lastUrl = urlString;
        return true;
      }
      Uri uri = Uri.parse(urlString);
      return handleUrl(view, uri);
    }

    /**
     * Returns true when the link was dealt with here and the WebView must not load it, false to
     * let the WebView load it. Branch order matters: app URIs, then tel, sms (only when external
     * handling is off), mailto, geo, market and vnd.youtube, then general external handling.
     * Example: a tel link reaches the second branch and returns true whether or not a dialer
     * exists, since openActivity's result is not used.
     */
    private boolean handleUrl(WebView view, Uri uri) {
      String scheme = uri.getScheme();
      String urlString = uri.toString();

      boolean linkHandled = false;

      // A link that fails to open still counts as handled; the user gets a toast instead.
      if (UriChecks.isAppUri(uri)) {
        if (!IntentLauncher.openAppUri(Custompage111012.this, uri)) {
          Toast.makeText(getApplicationContext(),
                         getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)),
                         Toast.LENGTH_SHORT).show();
        }
        linkHandled = true;
        lastUrl = uri.toString();
      } else if ("tel".equals(scheme)) {
        Uri target = IntentFactory.transform(UriChecks.normalizeTel(uri), 5432);
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        openActivity(Intent.ACTION_DIAL, target, R.string.dialer_not_available);
        linkHandled = true;
      } else if (!handleExternalSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
        // With handleExternalSchemes on, sms links skip this branch and fall through to the
        // general external branch.
        openIntent(IntentFactory.transform(uri, 5432), scheme);
        linkHandled = true;
      } else if ("mailto".equals(scheme)) {
        Uri target = IntentFactory.transform(uri, 5418);
        openActivity(Intent.ACTION_VIEW, target, R.string.no_email_clients_configured);
        linkHandled = true;
      } else if ("geo".equals(scheme)) {
        Uri target = IntentFactory.transform(uri, 5418);
        openActivity(Intent.ACTION_VIEW, target, R.string.no_app_found_to_open_map_location);
        linkHandled = true;
      } else if ("market".equals(scheme)) {
        Uri target = IntentFactory.transform(uri, 5432);
        openActivity(Intent.ACTION_VIEW, target, R.string.no_app_found_to_open_market_link);
        linkHandled = true;
      } else if ("vnd.youtube".equals(scheme)) {
        Uri target = IntentFactory.transform(uri, 5383);
        openActivity(Intent.ACTION_VIEW, target, R.string.no_app_found_to_open_url);
        linkHandled = true;
      } else if (handleExternalSchemes) {
        Uri fallbackUri = null;
        try {

          if (UriChecks.isWebUrl(uri)) {
            lastUrl = urlString;
            return false;
          }
          fallbackUri = IntentFactory.resolve(uri);
          String fallbackUrl = fallbackUri.toString();

          try {
            IntentLauncher.openUrl(view.getContext(), fallbackUrl);
          } catch (ActivityNotFoundException ignored) {
            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
          }
          lastUrl = fallbackUrl;
          linkHandled = true;
        } catch (Exception e) {
          // If we get here then we couldn't open the url in an app or a browser
          if (UriChecks.isWebUrl(uri)) {
            Toast.makeText(getApplicationContext(),
                           getString(R.string.failed_to_open_url, UriChecks.shorten(UriChecks.toDisplayString(uri))),
                           Toast.LENGTH_SHORT).show();
            lastUrl = urlString;
          } else {
            // A non-null fallbackUri means resolving worked and opening failed, so the message
            // names the resolved target.
            if (fallbackUri != null) {
              Toast.makeText(getApplicationContext(),
                             getString(R.string.failed_to_open_url, UriChecks.toDisplayString(fallbackUri)),
                             Toast.LENGTH_SHORT).show();
              lastUrl = fallbackUri.toString();
            } else {
              Toast.makeText(getApplicationContext(),
                             getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)),
                             Toast.LENGTH_SHORT).show();
              lastUrl = urlString;
            }
          }
          linkHandled = true;
        }
      } else if ("file:///android_asset/webkit/".equals(urlString)) {
        // Ignore this internal asset URL
        linkHandled = false;
      } else if ("about:blank".equalsIgnoreCase(urlString)) {
        // Replays the last recorded link. Example: after a tel link, lastUrl is "tel:…", so
        // wasKnown is true and the tel branch runs again; any other lastUrl is simply loaded into
        // the WebView.
        uri = Uri.parse(lastUrl);
        boolean wasKnown = false;
        if (uri != null) {
          scheme = uri.getScheme();
          // Lists the schemes the earlier branches dispatch, plus one app scheme.
          wasKnown = ("mivorio".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo"
              .equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto"
              .equals(scheme));
        }
        if (wasKnown) {
          handleUrl(view, uri);
        } else {
          view.loadUrl(lastUrl);
        }
        linkHandled = true;
      } else {
        // Anything left is recorded and loaded by the WebView.
        lastUrl = urlString;
        linkHandled = false;
      }
      return linkHandled;
    }

    /**
     * Records lastUrl before trying, so an about:blank navigation can replay it. Any exception
     * counts as failure, and a messageId of 0 suppresses the toast.
     */
    private boolean openActivity(String action, Uri uri, int messageId) {
      lastUrl = uri.toString();
      boolean linkHandled = false;
      try {
        Intent intent = new Intent(action, uri);
        startActivity(intent);
        linkHandled = true;
      } catch (Exception e) {
        if (messageId != 0) {
          Toast.makeText(getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
        }
        linkHandled = false;
      }
      return linkHandled;
    }

    /**
     * Same shape as openActivity, but the intent is built from the scheme instead of a fixed
     * action.
     */
    private boolean openIntent(Uri uri, String scheme) {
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

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Custompage111012_activity_title);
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
    // Names of possible parent activities come from an array resource.
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isDetailActivity() {
    return false;
  }

  @Override
  protected boolean isParentReachable() {
    return navigationChecker.isEnabled(this, "material");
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
  public void onCreate( Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A parentId set before onCreate is kept.
    if (parentId == -1) {
      parentId = ActivityHelper.getThemeId(this);
    }

    setToolbarTitle(R.string.Custompage111012_activity_title);

    // CookieSyncManager.getInstance throws until createInstance has run, and onPageFinished,
    // onPause and onResume all call it.
    CookieSyncManager.createInstance(this);

    webView = (WebView) findViewById(R.id.webView1);
    // Clients are installed before any loadUrl below, so the first navigation already goes through
    // them.
    webView.setWebChromeClient(new CustomPageChromeClient());
    if (geolocationEnabled) {
      webView.getSettings().setGeolocationEnabled(true);
    }

    webView.setWebViewClient(new CustomPageWebViewClient());

    // Ensure javascript enabled
    webView.getSettings().setJavaScriptEnabled(true);

    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    webView.getSettings().setLightTouchEnabled(true);

    webView.getSettings().setDatabaseEnabled(true);
    // Database files go under the app's own data directory, built from the package name.
    String databasePath = "/data/data/" + getPackageName() + "/databases/";
    webView.getSettings().setDatabasePath(databasePath);
    webView.getSettings().setDomStorageEnabled(true);

    CookieManager.getInstance().setAcceptCookie(true);
    CookieManager.getInstance().setAcceptFileSchemeCookies(true);
    // Mixed-content mode and third-party cookies are set only from API 21, where these calls
    // exist.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }

    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
      webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }

    webView.getSettings().setBuiltInZoomControls(zoomEnabled);
    // Pinch zoom works, but no on-screen zoom buttons appear.
    webView.getSettings().setDisplayZoomControls(false);
    webView.getSettings().setSupportZoom(zoomEnabled);
    webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
    webView.getSettings().setUseWideViewPort(zoomEnabled);

    // Downloads are handed to another app by URL and MIME type; with no matching viewer the URL is
    // opened through IntentLauncher.
    webView.setDownloadListener(new DownloadListener() {

      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                  long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), mimetype);
        try {
          startActivity(intent);
        } catch (ActivityNotFoundException e) {
          IntentLauncher.openUrl(webView.getContext(), url);
        }
      }
    });

    String pageName = "";
    Intent intent = getIntent();
    if (intent != null) {
      // getStringExtra returns null when the extra is absent; the check below treats null like an
      // empty name.
      pageName = intent.getStringExtra("com.mivorio.dev292981.app278825.NAVIGATION_PAGE");
    }

    if (pageName != null && !pageName.equals("")) {
      String urlString = "file:///android_asset/Custompage111012" + pageName;
      webView.loadUrl( urlString);
    } else if (savedInstanceState != null) {
      // Saved state is used only when no page was requested, so the extra takes precedence.
      webView.restoreState(savedInstanceState);
    } else {
      webView.loadUrl( getString(R.string.Custompage111012_webview_content));
    }

    findViewById(R.id.contentAdLayout);
    int adMode = AdConfig.Settings.adType;
    AdLoader.load();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.webview_options_menu, menu);
    // Kept so page callbacks can expand and collapse it as a loading indicator.
    refreshItem = menu.findItem(R.id.refresh);
    // A load may already be running when the menu is built.
    if (loading) {
      startRefreshAnimation();
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();

    findViewById(R.id.contentAdLayout);
    int adMode = AdConfig.Settings.adType;
    AdLoader.load();
  }

  @Override
  public void onDestroy() {
     if (this.webView != null) {
       webView.destroy();
     }
     super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back walks the WebView history first and falls through to the activity when there is none or
    // the WebView was destroyed.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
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
        // Loads currentUrl instead of reloading, so after an error swapped in about:blank the
        // failed page is requested again.
        if (currentUrl != null) {
          webView.loadUrl(currentUrl);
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
    invokeWebViewMethod("onPause");
    // Cookie sync runs only while resumed; onResume restarts it.
    CookieSyncManager.getInstance().stopSync();
    resumed = false;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Handles only location results with a pending callback; all others go to the base activity.
    if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && geoCallback != null && geoOrigin != null) {
      boolean allow = false;
      // An empty result means denial. Example: [GRANTED, DENIED] gives false, [GRANTED, GRANTED]
      // gives true.
      if (grantResults.length > 0) {
        allow = true;
        for (int item : grantResults) {
          if (item != PackageManager.PERMISSION_GRANTED) {
            allow = false;
            break;
          }
        }
      }

      geoCallback.invoke(geoOrigin, allow, false);
      // Cleared so a later result cannot answer the same prompt twice.
      geoCallback = null;
      geoOrigin = null;
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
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
    if (this.webView != null) {
      // Saves the back and forward list; onCreate restores it only when no page extra is given.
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
    // This layout must contain webView1 and contentAdLayout, which onCreate looks up.
    this.setContentView(R.layout.webview_main);
  }

  /**
   * Looks up a public no-argument WebView method by name and calls it; if the lookup or the call
   * fails, nothing happens.
   */
  private void invokeWebViewMethod(String name) {
    if (webView != null) {
      try {
        Method method = WebView.class.getMethod(name);
        method.invoke(webView);
      } catch (NoSuchMethodException e) {
      } catch (IllegalAccessException e) {
      } catch (InvocationTargetException e) {
      }
    }
  }

  /**
   * Does nothing until onCreateOptionsMenu has stored refreshItem; onPageFinished collapses it
   * again.
   */
  protected final void startRefreshAnimation() {
    if (refreshItem != null) {
      MenuItemCompat.expandActionView(refreshItem);
    }
  }
}// End Activity Class

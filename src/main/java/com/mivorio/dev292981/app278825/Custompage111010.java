/*
 * Hosts a WebView that shows one page and decides, link by link, whether the WebView loads a URL
 * or another app handles it. onCreate sets up the WebView (JavaScript, storage, cookies, zoom,
 * downloads). It then loads an asset page named by an intent extra, a saved state, or a default
 * URL from resources. PageViewClient tracks pageUrl and lastLoadedUrl for refresh, retry and
 * about:blank recovery, and drives the refresh action view through the shared loading flag.
 * ChromeViewClient grants storage quota and runs the geolocation prompt; a pending callback and
 * origin wait in fields until onRequestPermissionsResult finishes the request with code 1.
 * Lifecycle methods pause and resume the WebView and cookie sync, and keep isResumed, which
 * decides whether the connection error dialog may appear.
 */
package com.mivorio.dev292981.app278825;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import java.lang.reflect.Method;
import java.util.List;

public class Custompage111010 extends MivorioActivity
{
	WebView webView;
	MenuItem refreshItem;
	/**
	 * Last URL whose load started, other than about:blank. Refresh and the retry button reload it,
	 * and only failures of this exact URL raise the connection dialog.
	 */
	private String pageUrl;
	/**
	 * Set in onResume and cleared in onPause. The connection error dialog is shown only while this
	 * is true.
	 */
	private boolean isResumed;
	/**
	 * -1 means not yet computed; onCreate fills it from ActivityHelper on first use.
	 */
	int windowColor = -1;
	private int pendingIndex = -1;
	/**
	 * When true, non-web links that no earlier branch of handleUrl claims are opened outside the
	 * WebView. When false, the WebView loads them, and sms/smsto links get their own intent.
	 */
	private boolean externalLinksEnabled = true;
	/**
	 * Set by onPageStarted and cleared by onPageFinished, so onCreateOptionsMenu can start the
	 * refresh indicator if the menu is built in the middle of a load.
	 */
	private boolean loading = false;
	/**
	 * Controls both the WebView geolocation setting and the prompt handler; while false, every
	 * geolocation prompt is denied.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * One flag for built-in zoom, zoom support, overview mode and wide viewport, so these settings
	 * always agree.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Holds the WebView callback between a permission request and its result;
	 * onRequestPermissionsResult invokes it and then clears it and pendingGeoOrigin.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	/**
	 * Both location permissions are requested together with request code 1, the code
	 * onRequestPermissionsResult checks for.
	 */
	private static String[] locationPermissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	
	/**
	 * Static, so every instance of this activity shares one checker.
	 */
	private static FeatureChecker parentChecker = new MivorioActivity.FeatureChecker();
	
	private static boolean staysInAssetFolder( String url )
	{
		List<String> segments = Uri.parse( url ).getPathSegments();
		if( segments.isEmpty() || !"android_asset".equals( segments.get( 0 ) ) )
		{
			return false;
		}
		for( String segment : segments )
		{
			// Each segment is also split on backslashes, so a segment such as a\..\b is rejected
			// too.
			for( String part : segment.split( "\\\\" ) )
			{
				if( "..".equals( part ) )
				{
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Calls a public no-argument WebView method by name, through reflection. It does nothing when
	 * webView is null, for example after the render process is gone, and it ignores the three
	 * reflection failures.
	 */
	private void invokeWebViewMethod( String methodName )
	{
		if( webView != null )
		{
			try
			{
				Method method = WebView.class.getMethod( methodName );
				method.invoke( webView );
			}
			catch( NoSuchMethodException e )
			{
				// catch this and do nothing it may not be present in this version of android so we can move on
			}
			catch( IllegalAccessException e )
			{
				// catch this and do nothing it may not be present in this version of android so we can move on
			}
			catch( InvocationTargetException e )
			{
				// catch this and do nothing it may not be present in this version of android so we can move on
			}
		}
	}
	
	/**
	 * Does nothing until onCreateOptionsMenu has stored refreshItem; that method replays the call
	 * if a load is already under way.
	 */
	protected final void startRefreshing()
	{
		if( refreshItem != null )
		{
			MenuItemCompat.expandActionView( refreshItem );
		}
	}
	
	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}
	
	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Custom Page";
	}
	
	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Custompage111010_activity_title);
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray( R.array.activity_000_classes );		
	}

	@Override
	protected void setContentView()
	{
		setContentView( R.layout.webview_main );
	}

	@Override
	protected boolean isDetailActivity() { return false; }
	
	@Override
	protected boolean isParentReachable()
	{
		// Parent navigation is available only when the shared checker reports the "material"
		// feature enabled.
		return parentChecker.isEnabled( this, "material");
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if ( windowColor == -1 )
		{
			windowColor = ActivityHelper.getWindowColor( this );
		}
		
		setToolbarTitle( R.string.Custompage111010_activity_title );
		
		// CookieSyncManager.getInstance in onPause, onResume and onPageFinished needs this
		// instance to exist first.
		CookieSyncManager.createInstance(this);

		// Get the web view from the layout file
		webView = (WebView) findViewById( R.id.webView1 );
		webView.setWebChromeClient( new ChromeViewClient() );
		
		// The prompt handler in ChromeViewClient checks the same flag, so both stay off together.
		if ( geolocationEnabled )
		{
			webView.getSettings().setGeolocationEnabled( true );
		}

		// Set the web view client that handles links and page loads
		webView.setWebViewClient( new PageViewClient() );

		// Enable JavaScript in the web view
		webView.getSettings().setJavaScriptEnabled( true );

		// Let JavaScript open windows
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically( true );

		// Enable light touch for WebKit
		webView.getSettings().setLightTouchEnabled( true );

		webView.getSettings().setDatabaseEnabled( true );
		// The database path is built from the package name, under the app's private data folder.
		webView.getSettings().setDatabasePath( "/data/data/" + getPackageName() + "/databases/" );
		webView.getSettings().setDomStorageEnabled( true );

		CookieManager.getInstance().setAcceptCookie( true );
		CookieManager.getInstance().setAcceptFileSchemeCookies( true );
		
		// Mixed content mode and third-party cookie settings exist only from API 21.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
		{
			webView.getSettings().setMixedContentMode( WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE );
			CookieManager.getInstance().setAcceptThirdPartyCookies( webView, true );
		}

		// The plugin state is set only above API 7.
		if( Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 )
		{
			webView.getSettings().setPluginState( WebSettings.PluginState.ON );
		}
		
		webView.getSettings().setBuiltInZoomControls( zoomEnabled );

		// Hide the on-screen zoom controls
		webView.getSettings().setDisplayZoomControls( false );
		
		webView.getSettings().setSupportZoom( zoomEnabled );
		webView.getSettings().setLoadWithOverviewMode( zoomEnabled);
		webView.getSettings().setUseWideViewPort( zoomEnabled );
		
		// Hands the download URL and MIME type to any app that can view them. If no activity
		// matches, it falls back to IntentLauncher.openUrl with the bare URL.
		webView.setDownloadListener( new DownloadListener()
		{
		    @Override
		    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength )
		    {
		    	try
		    	{
			    	// Create an intent to handle the download, basically just let Android do it.
	        		Intent intent = new Intent( Intent.ACTION_VIEW );
	        		intent.setDataAndType( Uri.parse( url ), mimetype );
	        		startActivity( intent );
			    }
				catch( ActivityNotFoundException e )
				{
					// No app handles the download, fall back to opening the URL
					IntentLauncher.openUrl( webView.getContext(), url );
				}
		    }
		});

		Intent intent = getIntent();
		String navigationPageTag = "";

		if( intent != null )
		{
			// The extra is a path suffix that is appended to the page's asset folder URL.
			navigationPageTag = intent.getStringExtra( "com.mivorio.dev292981.app278825.NAVIGATION_PAGE" );
		}

		if( ( navigationPageTag != null ) && ( !navigationPageTag.equals( "" ) )
				&& staysInAssetFolder( "file:///android_asset/Custompage111010" + navigationPageTag ) )
		{
			// A specific page was requested
			String urlStringPrefix = "file:///android_asset/Custompage111010";
			String fullUrlString = urlStringPrefix + navigationPageTag;

			webView.loadUrl( fullUrlString );
		}
		else
		{
			if( savedInstanceState != null )
			{
				// Pairs with webView.saveState in onSaveInstanceState.
				webView.restoreState( savedInstanceState );
			}
			else
			{
				webView.loadUrl( getString( R.string.Custompage111010_webview_content ) );
			}
		}

		findViewById( R.id.contentAdLayout );
		int adNetwork = AdConfig.Settings.adType;
		AdLoader.load();

	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		getMenuInflater().inflate( R.menu.webview_options_menu, menu );
		refreshItem = menu.findItem( R.id.refresh );
		// A load that started before the menu existed found refreshItem null in startRefreshing,
		// so the indicator is started here instead.
		if ( loading )
		{
			startRefreshing();
		}
		return super.onCreateOptionsMenu( menu );
	}
	
    @Override
    public void onDelayedAdLoad()
    {
    	super.onDelayedAdLoad();
    	findViewById( R.id.contentAdLayout );
		int adNetwork = AdConfig.Settings.adType;
		AdLoader.load();
    }

	@Override
	public void onDestroy()
	{
		// webView may already be null if onRenderProcessGone destroyed it.
		if( webView != null )
		{
			webView.destroy();
		}
		super.onDestroy();;
	}

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        // The back key first steps back through WebView history. Only when there is no history, or
        // no WebView, does the activity's default handling run.
        if( ( keyCode == KeyEvent.KEYCODE_BACK ) && webView != null && webView.canGoBack() )
        {
            webView.goBack();
            return true;
        }

        return super.onKeyDown( keyCode, event );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if( item.getItemId() != R.id.refresh )
        {
            return super.onOptionsItemSelected( item );
        }

        if (webView != null)
        {
            // pageUrl is reloaded instead of the current page, so after a connection error has
            // replaced the page with about:blank, refresh returns to the page that failed.
            // reload() is used when no page has started yet.
            if (pageUrl != null)
            {
                webView.loadUrl(pageUrl);
            }
            else
            {
                webView.reload();
            }
        }
        return true;
    }

	@Override
	public void onPause()
	{
		super.onPause();

		invokeWebViewMethod( "onPause" );

		// Pauses cookie syncing while in the background; onResume starts it again.
		CookieSyncManager.getInstance().stopSync();

		isResumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
	{
		// Only a request-code-1 result with a parked callback and origin is handled here; anything
		// else goes to the superclass.
		if ( ( requestCode == 1 ) && ( pendingGeoCallback != null ) && ( pendingGeoOrigin != null ) )
		{
			// No results means the request was not granted
			boolean allowed = grantResults.length > 0;
			if ( grantResults.length > 0 ) 
			{
				for ( int grantResult : grantResults )
				{
					if ( grantResult != PackageManager.PERMISSION_GRANTED ) 
					{
						allowed = false;
						break;
					}
				}
			}

			// The last argument, false, means the WebView does not retain the decision, so the
			// page's next request asks again.
			pendingGeoCallback.invoke( pendingGeoOrigin, allowed, false );
			// Clearing both fields means a later code-1 result with nothing pending goes to the
			// superclass.
			pendingGeoCallback = null;
			pendingGeoOrigin = null; 
		}
		else
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

		invokeWebViewMethod( "onResume" );
		
		CookieSyncManager.getInstance().startSync();

		isResumed = true;
	}

	@Override
	public void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );
		if( webView != null )
		{
			webView.saveState( outState );
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

    final class PageViewClient extends WebViewClient
    {
		/**
		 * URL that handleUrl last let load or sent to another app. The about:blank branch
		 * navigates back to it.
		 */
		String lastLoadedUrl = "";

 		@Override
        public boolean shouldOverrideUrlLoading( WebView view, String url )
        {
        	// Null or empty URLs are consumed and recorded as they are, without reaching
        	// handleUrl.
        	if(( url == null ) || ( url.equals( "" )))
        	{
        		// Ignore empty urls
        		lastLoadedUrl = url;
        		return true;
        	}
        	
            return handleUrl( view, Uri.parse( url ) );
        }

 		@TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading( WebView view, WebResourceRequest request )
        {
            Uri uri = request.getUrl();
            return handleUrl( view, uri );
        }
        
        /**
         * Returns true when the navigation was consumed and false when the WebView should load it.
         * Checks run in order: app URIs, tel, sms/smsto (only with external links off), mailto,
         * geo, market, vnd.youtube, then one of the two externalLinksEnabled branches.
         */
        private boolean handleUrl(WebView view, Uri uri)
        {
        	String scheme = uri.getScheme();
        	String url = uri.toString();
        	
            if( UriChecks.isAppUri( uri ) )
        	{
        		// Launch it via IntentLauncher and return
        		if(! IntentLauncher.openAppUri( Custompage111010.this, uri ))
            	{
        			Toast.makeText(getApplicationContext(), getString( R.string.failed_to_open_url , UriChecks.toDisplayString( uri ) ), Toast.LENGTH_SHORT).show();
            	}
        		lastLoadedUrl = uri.toString();
        		return true;
        	}
        	else if( "tel".equals( scheme ) )
            {
        		// The tel URI is normalized before it is transformed, and ACTION_DIAL opens the
        		// dialer without placing the call.
        		launchActionOrToast( Intent.ACTION_DIAL, IntentFactory.transform( UriChecks.normalizeTel( uri ), 5432 ), R.string.dialer_not_available );
       			return true;
            }
        	else if( !externalLinksEnabled && ( "sms".equals( scheme ) || "smsto".equals( scheme ) ))
        	{
        		launchIntentForUri( IntentFactory.transform( uri, 5432 ), scheme );
        		return true;
        	}
            else if( "mailto".equals( scheme ) )
            {
        		launchActionOrToast( Intent.ACTION_VIEW, IntentFactory.transform( uri, 5418 ), R.string.no_email_clients_configured );
       			return true;
            }
            else if( "geo".equals( scheme ) )
            {      	
        		launchActionOrToast( Intent.ACTION_VIEW, IntentFactory.transform( uri, 5418 ), R.string.no_app_found_to_open_map_location );
       			return true;
            }
            else if( "market".equals( scheme ) )
            {      	
        		launchActionOrToast( Intent.ACTION_VIEW, IntentFactory.transform( uri, 5432 ), R.string.no_app_found_to_open_market_link );
       			return true;
            }
            else if( "vnd.youtube".equals( scheme ))
            {
            	launchActionOrToast( Intent.ACTION_VIEW, IntentFactory.transform( uri, 5383 ), R.string.no_app_found_to_open_url );
            	return true;
            }

            if( externalLinksEnabled )
        	{
        		// Open the link outside the WebView
        		Uri attemptedFeatureUri = null;
        		String uriString = null;
        		try
            	{
        			// Web URLs stay in the WebView even when external links are enabled; other
        			// schemes are resolved and opened outside.
        			if( UriChecks.isWebUrl( uri ) )
        			{
        				// Let the WebView load this URI itself
        				lastLoadedUrl = url;
            			
        				return false;
        			}

        			// resolve or openUrl may throw. Any such exception goes to the outer catch,
        			// which still consumes the navigation.
        			attemptedFeatureUri = IntentFactory.resolve( uri );
        			uriString = attemptedFeatureUri.toString();

            		try
            		{
            			Context context = view.getContext();
            			IntentLauncher.openUrl( context, uriString );
            		}
            		catch ( ActivityNotFoundException e )
            		{
			        	Toast.makeText( getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT ).show();
            		}

        			lastLoadedUrl = uriString;
    			
        			return true;
            	}
            	catch(Exception e)
            	{
            		// Show an error and return true (i.e. don't let the WebView load the page)
            		if( UriChecks.isWebUrl( uri ) )
                	{
            			Toast.makeText( getApplicationContext(), getString( R.string.failed_to_open_url , UriChecks.shorten( UriChecks.toDisplayString( uri ) ) ), Toast.LENGTH_SHORT ).show();
                	}
            		else if( attemptedFeatureUri != null)
                	{
            			Toast.makeText( getApplicationContext(), getString( R.string.failed_to_open_url , UriChecks.toDisplayString( attemptedFeatureUri ) ), Toast.LENGTH_SHORT ).show();
            			lastLoadedUrl = uriString;
            			return true;
                	}
            		else
            		{
            			Toast.makeText( getApplicationContext(), getString( R.string.failed_to_open_url , UriChecks.toDisplayString( uri ) ), Toast.LENGTH_SHORT ).show();
            		}
            		lastLoadedUrl = url;
            		return true;
            	}
        	}
            else
            {
                // Branch used when external links are disabled: everything not claimed above loads
                // inside the WebView, apart from the about:blank handling below.
                if("file:///android_asset/webkit/".equals( url ))
        		{
					// Let the WebView handle this internal url
					return false;
        		}
	            else
        		if ("about:blank".equalsIgnoreCase( url ))
        		{
        			// Don't show the blank page, go back to the last url instead
        			Uri lastUri = Uri.parse( lastLoadedUrl );
        			boolean isAppLink = false;
        			if ( lastUri != null )
        			{
        				String lastScheme = lastUri.getScheme();
        				if ( "mivorio".equals( lastScheme ) || "tel".equals( lastScheme ) || "mailto".equals( lastScheme )
        						|| "geo".equals( lastScheme ) || "market".equals( lastScheme ) || "vnd.youtube".equals( lastScheme )
        						|| "sms".equals( lastScheme ) || "smsto".equals( lastScheme ) )
        				{
        					isAppLink = true;
        				}
        			}

        			if ( isAppLink )
        			{
        				handleUrl( view, lastUri );
        			}
        			else
        			{
        				view.loadUrl( lastLoadedUrl );
        			}
	        			
        			return true;
        		}
        			
        		// Recording the URL here lets a later about:blank navigation come back to this
        		// page.
        		lastLoadedUrl = url;
            	return false;
            }
        }
        
        /**
         * Records the URI before launching so the about:blank recovery can re-dispatch it. Any
         * launch exception becomes a toast and a false result.
         */
        private boolean launchIntentForUri( Uri uri, String label )
        {
			lastLoadedUrl = uri.toString();
			try
			{
            	Intent intent = IntentLauncher.createIntent( uri, label );
            	startActivity( intent );
            	return true;
        	}
        	catch( Exception e )
        	{
        		// No app could handle the intent
        		Toast.makeText( getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT ).show();
            	return false;
        	}
        }
        
        /**
         * Same pattern as launchIntentForUri, but it builds a plain intent from the action; an
         * errorResourceId of 0 suppresses the toast.
         */
        private boolean launchActionOrToast( String action, Uri uri, int errorResourceId )
        {
			lastLoadedUrl = uri.toString();
			try
			{
            	Intent intent = new Intent( action, uri );
            	startActivity( intent );
            	return true;
        	}
        	catch( Exception e )
        	{
        		// No app could handle the intent
        		if (errorResourceId != 0)
        		{
        			Toast.makeText( getApplicationContext(), errorResourceId, Toast.LENGTH_SHORT ).show();
        		}
            	return false;
        	}
        }
        
        @Override
        public void onLoadResource( WebView view, String url )
        {
        }

		/**
		 * Failures of sub-resources are ignored because only a URL equal to pageUrl triggers it.
		 */
		private void showConnectionError( final WebView view, String url )
		{
			// The error dialog is shown only while the activity is in the foreground
        	if (pageUrl != null && pageUrl.equals( url ) )
			{
				// Blanking the page hides the WebView's own error page. onPageStarted skips
				// about:blank, so pageUrl still names the failed page for Retry.
				view.loadUrl( "about:blank" );

				// The page is blanked even when the dialog is not shown, for example while the
				// activity is paused or finishing.
				if ( isResumed && !isFinishing() )
				{
					AlertDialog.Builder reconnect = new AlertDialog.Builder( Custompage111010.this );
					reconnect.setTitle( "No Internet connection" );
					reconnect.setMessage( "Please check your connection and try again." );
					reconnect.setPositiveButton("Retry", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick( DialogInterface dialog, int which )
						{
							if (pageUrl != null)
							{
								view.loadUrl( pageUrl );
							}
						}
					});
					reconnect.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick( DialogInterface dialog, int which )
						{
							dialog.dismiss();
						}
					});
					reconnect.create().show();
				}
			}
		}

		@Override
		@SuppressWarnings("deprecation")
		public void onReceivedError( WebView view, int errorCode, String description, String failingUrl )
		{
			showConnectionError( view, failingUrl );
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError( WebView view, WebResourceRequest request, WebResourceError error )
		{
			error.getErrorCode();
			// Both the deprecated and the API 24 error callbacks reduce to the failing URL and
			// share showConnectionError.
			showConnectionError( view, request.getUrl().toString() );
		}

        @Override
        public void onPageFinished( WebView view, String url )
        {
        	loading = false;
			
			if ( refreshItem != null )
			{
				MenuItemCompat.collapseActionView( refreshItem );
			}
        	
        	// Flushes cookies after each finished page, which needs the instance created in
        	// onCreate.
        	CookieSyncManager.getInstance().sync();
        	
        	// Clearing history after the blank error page keeps the back key from landing on it.
        	if( url.equals("about:blank") )
        	{
        		// Clear the history so no navigation can happen back to 'about:blank'
        		view.clearHistory();
        	}
        }

        @Override
        public void onPageStarted( WebView view, String url, Bitmap favicon )
        {
        	// Store this for refreshing the page later
        	if (!url.equals("about:blank"))
        	{
        		pageUrl = url;
        	}

        	loading = true;
        	// Starts the refresh indicator; onPageFinished collapses it.
        	startRefreshing();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest( WebView view, String url )
        {
        	return super.shouldInterceptRequest( view, url );
        }
        
        @TargetApi(Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
        {
        	if (webView != null)
            {
                webView.destroy();
                webView = null;
            }
        	
            return true;
        }
    }
    
    final class ChromeViewClient extends WebChromeClient
    {
        @Override
        public void onExceededDatabaseQuota( String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                             long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater )
        {
            // Grant twice the estimated size
            quotaUpdater.updateQuota( estimatedSize * 2 );
        }
        
        @Override
        public void onGeolocationPermissionsShowPrompt (String origin, GeolocationPermissions.Callback callback)
        {
        	// If both location permissions are already granted, the origin is allowed at once.
        	// Otherwise the callback is parked, and the permissions are requested directly, or
        	// after a rationale dialog when the system asks for one.
        	if ( geolocationEnabled )
        	{
        		if ( ( ContextCompat.checkSelfPermission( Custompage111010.this, Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED )
        				&& ( ContextCompat.checkSelfPermission( Custompage111010.this, Manifest.permission.ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED ) )
        		{
        			callback.invoke(origin, true, false);
        			return;
        		}
        		
        		pendingGeoCallback = callback;
        		pendingGeoOrigin =  origin;
        		// The rationale dialog is skipped only when neither permission needs a rationale.
        		if ( !ActivityCompat.shouldShowRequestPermissionRationale( Custompage111010.this, Manifest.permission.ACCESS_FINE_LOCATION ) &&
        				!ActivityCompat.shouldShowRequestPermissionRationale( Custompage111010.this, Manifest.permission.ACCESS_COARSE_LOCATION ) )
        		{
        			ActivityCompat.requestPermissions( Custompage111010.this, locationPermissions, 1);
        			return;
        		}
				
        		String message = getString( R.string.location_permission_request );
        		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
        		{
        			@Override
        			public void onClick( DialogInterface dialog, int which )
        			{
        				// OK requests the permissions, and the result arrives in
        				// onRequestPermissionsResult. Cancel denies the origin at once.
        				switch (which)
        				{
        				case DialogInterface.BUTTON_POSITIVE:
        					// Positive button pressed
        					ActivityCompat.requestPermissions( Custompage111010.this, locationPermissions, 1);
        					return;

        				case DialogInterface.BUTTON_NEGATIVE:
        					// Negative button pressed
        					pendingGeoCallback.invoke( pendingGeoOrigin, false, false );
        					break;
        				}
        			}
        		};
        		// Dismissing the dialog without a button press, for example with back, also denies
        		// the origin.
        		DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
        		{
        			@Override
        			public void onCancel( DialogInterface dialog )
        			{
        				// Dialog cancelled: Cancel request
        				pendingGeoCallback.invoke( pendingGeoOrigin, false, false );
        			}
        		};
        		AlertDialog.Builder builder = new AlertDialog.Builder( Custompage111010.this );
        		builder	
        		.setMessage( message )
        		.setPositiveButton(android.R.string.ok,  listener )
        		.setNegativeButton(android.R.string.cancel,  listener )
        		.setOnCancelListener( cancelListener )
        		.create().show();
        	}
        	else
        	{
        		// Geolocation is disabled for this page, so every origin is denied and the
        		// decision is not retained.
        		callback.invoke(origin, false, false);
        	}
        }

    }
}

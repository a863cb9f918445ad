/*
 * Runs one set of Robolectric checks against each custom page activity listed in pages. Each page
 * is opened either through the dashboard row titled Page plus its number or by an explicit intent.
 * The checks read the WebView shadow: the loaded asset URL, the WebViewClient's answers for links,
 * downloads, errors and renderer loss, the back key, Up and refresh. Started intents are read with
 * getNextStartedActivity, and toasts with ShadowToast.
 */
package com.mivorio.dev292981.app278825;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collection;

/** The custom-page job, run over each joined page class. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CustomPageTest {
    /**
     * Spelled out rather than taken from IntentLauncher, so a change to the key there makes these
     * checks fail.
     */
    private static final String NAVIGATION_PAGE = "com.mivorio.dev292981.app278825.NAVIGATION_PAGE";

    /**
     * {0} names each run after its page class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> pages() {
        return Arrays.asList(new Object[][] {
            {"Custompage110992"}, {"Custompage110994"}, {"Custompage110995"}, {"Custompage110997"},
            {"Custompage110998"}, {"Custompage111000"}, {"Custompage111001"}, {"Custompage111002"},
            {"Custompage111003"}, {"Custompage111004"}, {"Custompage111005"}, {"Custompage111006"}, {"Custompage111008"}, {"Custompage111009"},
            {"Custompage111010"}, {"Custompage111011"}, {"Custompage111012"}, {"Custompage_1623056872_af66e4280a"},
        });
    }

    private final String page;

    public CustomPageTest(String page) {
        this.page = page;
    }

    private String title() {
        // Keeps the first run of digits after any non-digits: Custompage110992 gives Page 110992,
        // and Custompage_1623056872_af66e4280a gives Page 1623056872, since .* drops the rest.
        return "Page " + page.replaceAll("\\D*(\\d+).*", "$1");
    }

    @SuppressWarnings("unchecked")
    private ActivityController<Activity> start(Intent intent) throws Exception {
        // The class comes from the intent's component, so whatever class the intent names is what
        // gets built.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (ActivityController<Activity>) Robolectric.buildActivity(cls, intent).setup();
    }

    /** Opens the page from the launcher, as a user does. */
    private Activity openFromLauncher() throws Exception {
        Intent intent = DashboardTest.open(DashboardTest.launch(), title());
        // The row must lead to the class of the same name in this package.
        assertEquals(getClass().getPackage().getName() + "." + page, intent.getComponent().getClassName());
        return start(intent).get();
    }

    private static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.webView1);
    }

    private static WebViewClient client(Activity activity) {
        return shadowOf(webView(activity)).getWebViewClient();
    }

    @Test
    public void opensFromLauncherAndLoadsItsAssetPage() throws Exception {
        Activity activity = openFromLauncher();
        assertEquals(title(), activity.getTitle().toString());
        // Each page loads index.html from the asset folder named after its class.
        assertEquals("file:///android_asset/" + page + "/index.html", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void navigationPageExtraLoadsThatPage() throws Exception {
        // Built directly, not through the dashboard, to carry the NAVIGATION_PAGE extra that
        // IntentLauncher.openAppUri sets.
        Intent intent = new Intent().setClassName("com.mivorio.dev292981.app278825", getClass().getPackage().getName() + "." + page);
        intent.putExtra(NAVIGATION_PAGE, "/other.html");
        Activity activity = start(intent).get();
        // The extra's path replaces index.html under the same asset folder.
        assertEquals("file:///android_asset/" + page + "/other.html", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    private Intent follow(Activity activity, String url) {
        WebView webView = webView(activity);
        // True means the page took the link itself instead of letting the WebView load it.
        assertTrue(url, client(activity).shouldOverrideUrlLoading(webView, url));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(url, started);
        return started;
    }

    @Test
    public void externalLinksStartTheirIntents() throws Exception {
        Activity activity = openFromLauncher();
        Intent dial = follow(activity, "tel:555-0100");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0100", dial.getDataString());
        // Each of these must start ACTION_VIEW with the link's own scheme, the unknown foo scheme
        // included.
        String[] viewed = {"mailto:info@example.com", "geo:0,0?q=Main%20Street", "market://details?id=com.example",
            "vnd.youtube:abc123", "foo:bar"};
        for (String url : viewed) {
            Intent intent = follow(activity, url);
            assertEquals(url, Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url.substring(0, url.indexOf(':')), intent.getData().getScheme());
        }
        // An intent: link with a browser_fallback_url opens the decoded fallback, the result
        // IntentFactory.resolve gives.
        Intent fallback = follow(activity, "intent://example.com/app#Intent;scheme=myapp;"
                + "S.browser_fallback_url=https%3A%2F%2Fexample.com%2Fget;end");
        assertEquals(Intent.ACTION_VIEW, fallback.getAction());
        assertEquals("https://example.com/get", fallback.getDataString());
        Intent sms = follow(activity, "sms:555-0101");
        // Either action is accepted; only the data must come through unchanged.
        assertTrue(Intent.ACTION_VIEW.equals(sms.getAction()) || Intent.ACTION_SENDTO.equals(sms.getAction()));
        assertEquals("sms:555-0101", sms.getDataString());
    }

    @Test
    public void withNoAppTheLinkShowsThePagesToast() throws Exception {
        Activity activity = openFromLauncher();
        // From here on unresolved intents throw, so each link must end in the page's toast rather
        // than a crash.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client(activity).shouldOverrideUrlLoading(webView(activity), "tel:555-0100"));
        assertEquals(activity.getString(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());
        assertTrue(client(activity).shouldOverrideUrlLoading(webView(activity), "market://details?id=com.example"));
        assertEquals(activity.getString(R.string.no_app_found_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadIsHandedToAnotherApp() throws Exception {
        Activity activity = openFromLauncher();
        // The arguments are URL, user agent, content disposition, MIME type and length; the
        // started intent must keep the URL and the type.
        shadowOf(webView(activity)).getDownloadListener().onDownloadStart("https://example.com/a.pdf", "agent", "", "application/pdf", 10);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/a.pdf", intent.getDataString());
        assertEquals("application/pdf", intent.getType());
    }

    @Test
    public void backStepsThroughThePageHistory() throws Exception {
        Activity activity = openFromLauncher();
        // With history to go back to, the back key must step back once and leave the activity
        // open.
        shadowOf(webView(activity)).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAfterTheRendererIsGoneLeavesThePage() throws Exception {
        Activity activity = openFromLauncher();
        // Returning true tells the WebView that the app handled the lost renderer, so the process
        // is not killed.
        assertTrue(client(activity).onRenderProcessGone(webView(activity), new RenderProcessGoneDetail() {
            @Override public boolean didCrash() { return true; }
            @Override public int rendererPriorityAtExit() { return 0; }
        }));
        // Both down and up are sent, as the back press completes on key up; with the renderer
        // gone, it must finish the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedStateKeepsTheScreensViews() throws Exception {
        ActivityController<Activity> controller = start(DashboardTest.open(DashboardTest.launch(), title()));
        Bundle state = new Bundle();
        // pause comes before saveInstanceState, as in a real lifecycle.
        controller.pause().saveInstanceState(state);
        // android:viewHierarchyState is the key under which Activity saves its views' state.
        assertTrue(state.containsKey("android:viewHierarchyState"));
    }

    @Test
    public void webLinkStaysInThePage() throws Exception {
        Activity activity = openFromLauncher();
        // An https link returns false, so the WebView loads it and no intent is started.
        assertFalse(client(activity).shouldOverrideUrlLoading(webView(activity), "https://example.com/"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void appLinkOpensTheNamedScreenOrToastsWhenMissing() throws Exception {
        Activity activity = openFromLauncher();
        Intent intent = follow(activity, "mivorio://Custompage111000/index.html");
        assertEquals(getClass().getPackage().getName() + ".Custompage111000", intent.getComponent().getClassName());
        assertEquals("/index.html", intent.getStringExtra(NAVIGATION_PAGE));
        // An unknown screen is still taken by the page; it starts nothing and shows
        // failed_to_open_url with the link.
        assertTrue(client(activity).shouldOverrideUrlLoading(webView(activity), "mivorio://NoSuchScreen/x.html"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.failed_to_open_url, "mivorio://NoSuchScreen/x.html"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upReturnsToTheLauncher() throws Exception {
        Activity activity = openFromLauncher();
        // android.R.id.home is the Up button; MivorioActivity.onOptionsItemSelected answers it
        // with the Dashboard and CLEAR_TOP.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    @SuppressWarnings("deprecation")
    public void loadErrorShowsConnectionDialogAndRetryReloads() throws Exception {
        Activity activity = openFromLauncher();
        WebView webView = webView(activity);
        String url = "https://example.com/news";
        // onPageStarted comes first, so the page knows which URL failed and can retry it.
        client(activity).onPageStarted(webView, url, null);
        client(activity).onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", url);
        // The failed page is replaced by about:blank while the dialog shows.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work queued by the Retry click run before the URL is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void refreshReloadsThePage() throws Exception {
        Activity activity = openFromLauncher();
        WebView webView = webView(activity);
        String url = "file:///android_asset/" + page + "/index.html";
        client(activity).onPageStarted(webView, url, null);
        // Loading about:blank first makes the assertion meaningful: only a reload brings back the
        // started URL.
        webView.loadUrl("about:blank");
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}

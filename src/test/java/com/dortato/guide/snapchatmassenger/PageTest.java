/*
 * Tests the four page activities, each built from the intent its home button sends. The tests
 * cover the bundled HTML each page loads, the wait dialog around a load, and which links stay in
 * the WebView. They also cover pull-to-refresh timing, back handling, and the AdMob and StartApp
 * ads on each page. Pages are built with App.created when only onCreate matters and with App.start
 * when resume-time work must run. Counts over the StartAppStandIn log across all four pages check
 * which ads show only once in a test.
 */
package com.dortato.guide.snapchatmassenger;

import static com.dortato.guide.snapchatmassenger.App.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The four page screens, each opened from its home button. */
@RunWith(RobolectricTestRunner.class)
public class PageTest {

    /**
     * These are parallel arrays: BUTTONS[i] opens the page whose asset name is the string
     * BLOGS[i], so openPages must keep this order.
     */
    private static final int[] BUTTONS = {R.id.button, R.id.button2, R.id.button3, R.id.button4};
    private static final int[] BLOGS = {R.string.blog1, R.string.blog2, R.string.blog3, R.string.blog4};

    /** The intent that each home button sends to open its page. */
    private static List<Intent> openPages() throws Exception {
        // Each call goes through the splash again, waiting up to 5 s, so every test gets a fresh
        // home screen.
        MainActivity home = App.home().get();
        List<Intent> pages = new ArrayList<>();
        for (int button : BUTTONS) {
            home.findViewById(button).performClick();
            // The intents are only recorded, not started, and the list keeps the order of BUTTONS.
            pages.add(shadowOf(home).getNextStartedActivity());
        }
        return pages;
    }

    private static WebView webView(Activity page) {
        return (WebView) page.findViewById(R.id.webView);
    }

    private static TextView freeApp(Activity page) {
        return (TextView) page.findViewById(R.id.txtFreeApp);
    }

    @Test
    public void eachPageLoadsItsAssetAndShowsWaitWhileLoading() throws Exception {
        List<Intent> pages = openPages();
        for (int i = 0; i < pages.size(); i++) {
            Activity page = App.created(pages.get(i)).get();
            String name = page.getString(BLOGS[i]) + ".html";
            WebView web = webView(page);
            assertEquals("file:///android_asset/" + name, shadowOf(web).getLastLoadedUrl());
            assertTrue(page.getAssets().open(name).read() > 0);
            assertTrue(web.getSettings().getJavaScriptEnabled());
            assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());

            WebViewClient client = shadowOf(web).getWebViewClient();
            // The client's callbacks are invoked by hand to check that a ProgressDialog shows on
            // start and is dismissed on finish.
            client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
            ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing());
            client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            assertFalse(wait.isShowing());
        }
    }

    @Test
    public void googleAndBundledLinksStayAndOtherLinksGoToAnotherApp() throws Exception {
        List<Intent> pages = openPages();
        for (int i = 0; i < pages.size(); i++) {
            Activity page = App.created(pages.get(i)).get();
            WebView web = webView(page);
            WebViewClient client = shadowOf(web).getWebViewClient();

            // Returning false lets the WebView load the link itself. Google and bundled asset
            // links must start no activity.
            assertFalse(client.shouldOverrideUrlLoading(web, "https://www.google.com/search?q=guide"));
            assertFalse(client.shouldOverrideUrlLoading(web, "file:///android_asset/blog1.html"));
            assertNull(shadowOf(page).getNextStartedActivity());

            // Any other link must be handed out as ACTION_VIEW with the same URI, while the
            // WebView keeps its asset URL.
            assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/"));
            Intent handedOut = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, handedOut.getAction());
            assertEquals(Uri.parse("https://example.org/"), handedOut.getData());
            assertEquals("file:///android_asset/" + page.getString(BLOGS[i]) + ".html",
                    shadowOf(web).getLastLoadedUrl());

            // No app here answers mailto:, so the tap is dropped instead of crashing the page.
            shadowOf(page.getApplication()).checkActivities(true);
            assertTrue(client.shouldOverrideUrlLoading(web, "mailto:guide@example.org"));
            // Checking is switched off again, so the next page's hand-outs are recorded without
            // needing a matching app.
            shadowOf(page.getApplication()).checkActivities(false);
        }
    }

    @Test
    public void pullToRefreshSpinsFor1500msThenRequestsAdsAndTriesAnInterstitial() throws Exception {
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener is
        // read by reflection to fire a refresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        for (Intent intent : openPages()) {
            Activity page = App.start(intent).get();
            App.idle();
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(R.id.swipe);
            int dialogs = ShadowDialog.getShownDialogs().size();

            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            assertTrue(swipe.isRefreshing());
            // Time advances on the paused main looper: at 1499 ms the spinner still runs, and the
            // one more millisecond that reaches 1500 stops it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
            assertTrue(swipe.isRefreshing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertFalse(swipe.isRefreshing());
            App.idle();
            // The page's native ad object numbers titles from its own served counter. The first
            // answer after creation is "Free App 1", so the refresh's new request yields "Free App
            // 2".
            assertEquals("Free App 2", freeApp(page).getText().toString());
            assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        }
        // Every refresh adds a dialog, yet across all four pages only one "interstitial shown"
        // message is expected.
        assertEquals(1, logs("StartAppStandIn").stream().filter("interstitial shown"::equals).count());
    }

    @Test
    public void backWalksHistoryThenLeavesWithAdsRequestedAgain() throws Exception {
        for (Intent intent : openPages()) {
            Activity page = App.start(intent).get();
            App.idle();
            ShadowWebView web = shadowOf(webView(page));
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

            // With history, back must call goBack once, be consumed, and leave the page open.
            web.setCanGoBack(true);
            assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals(1, web.getGoBackInvocations());
            assertFalse(page.isFinishing());

            // Without history, back must clear the history, show one dialog and finish the page.
            web.setCanGoBack(false);
            int dialogs = ShadowDialog.getShownDialogs().size();
            assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertTrue(web.wasClearHistoryCalled());
            assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
            assertTrue(page.isFinishing());
            App.idle();
            // "Free App 2" shows the native ad was requested again on the way out.
            assertEquals("Free App 2", freeApp(page).getText().toString());
        }
        // Only one "back ad shown" message is expected across all four pages.
        assertEquals(1, logs("StartAppStandIn").stream().filter("back ad shown"::equals).count());
    }

    @Test
    public void pageAdsShowOnceLoadedAndFollowTheLifecycle() throws Exception {
        List<Intent> pages = openPages();
        // Clearing after openPages drops the home screen's logs, so the counts below cover only
        // the four pages.
        ShadowLog.clear();
        for (Intent intent : pages) {
            ActivityController<? extends Activity> controller = App.created(intent);
            Activity page = controller.get();
            View nativeExpress = page.findViewById(R.id.adView2);
            View banner = page.findViewById(R.id.adView);
            // Both AdMob views stay GONE until resume and an idle deliver their posted onAdLoaded.
            assertEquals(View.GONE, nativeExpress.getVisibility());
            assertEquals(View.GONE, banner.getVisibility());
            assertTrue(((FrameLayout) page.findViewById(R.id.frame_startapp)).getChildAt(0) instanceof Banner);

            controller.start().resume();
            App.idle();
            assertEquals(View.VISIBLE, nativeExpress.getVisibility());
            assertEquals(View.VISIBLE, banner.getVisibility());
            controller.pause().stop().destroy();
        }
        // NativeExpressAdView logs under its own class name, so only the AdView banners match. One
        // pause, resume and destroy per page gives 4.
        assertEquals(4, logs("AdMobStandIn").stream().filter("AdView paused"::equals).count());
        assertEquals(4, logs("AdMobStandIn").stream().filter("AdView resumed"::equals).count());
        assertEquals(4, logs("AdMobStandIn").stream().filter("AdView destroyed"::equals).count());
    }

    @Test
    public void freeAppSlotShowsTheNativeAdAndSendsItsClickOnlyOnceArrived() throws Exception {
        for (Intent intent : openPages()) {
            ActivityController<? extends Activity> controller = App.created(intent);
            // The log is cleared after create, so the checks below see only this page's impression
            // and click messages.
            ShadowLog.clear();
            Activity page = controller.get();
            TextView text = freeApp(page);
            // Until the posted native ad answer is delivered, the slot shows its loading text and
            // a tap sends no click.
            assertTrue(text.getText().toString().startsWith("Loading"));
            text.performClick();
            assertFalse(logs("StartAppStandIn").stream().anyMatch(m -> m.startsWith("click")));

            App.idle();
            // A new ad object's counter starts at 0, so its first answer is "Free App 1".
            // SIZE150X150 with bitmap download on gives a 150 px wide image.
            assertEquals("Free App 1", text.getText().toString());
            assertEquals(150, ((android.graphics.drawable.BitmapDrawable)
                    ((ImageView) page.findViewById(R.id.imgFreeApp)).getDrawable()).getBitmap().getWidth());
            assertTrue(logs("StartAppStandIn").contains("impression: Free App 1"));
            page.findViewById(R.id.imgFreeApp).performClick();
            assertTrue(logs("StartAppStandIn").contains("click: Free App 1"));
            controller.destroy();
        }
    }
}

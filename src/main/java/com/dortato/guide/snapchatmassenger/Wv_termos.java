/*
 * Shows a bundled HTML page in a WebView inside a swipe-to-refresh layout, with AdMob and StartApp
 * ads around it. The page name comes from a string resource. onCreate starts the ad loads and the
 * page load. Later, ad callbacks reveal the hidden AdMob views and fill the StartApp native image
 * and title. Flags read from MainActivity decide whether the AdMob banner, the StartApp banner and
 * the interstitials are used, and the lifecycle methods repeat the same checks. A swipe refresh,
 * or a back press with no WebView history, reloads the ads and calls showInter; the back press
 * then leaves the activity.
 */
package com.dortato.guide.snapchatmassenger;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class Wv_termos extends AppCompatActivity {


    private WebView mwebView;
    /**
     * Package-private. It is created in onPageStarted for each page load and dismissed on page
     * finish and in onDestroy, so it is null until the first page starts.
     */
    ProgressDialog prDialog;
    private AdView adView;
    private NativeExpressAdView adView2;
    /**
     * Both StartApp objects are built during field initialization, with this activity as context,
     * before onCreate runs.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Holds the first native ad of the latest successful StartApp load and stays null until then.
     * A later load that returns an empty list keeps the previous ad.
     */
    private NativeAdDetails nativeAd = null;
    /**
     * Null until onCreate looks them up. The native-ad callback fills them only when both are
     * non-null.
     */
    private ImageView imgFreeApp = null;
    private TextView txtFreeApp = null;

    /**
     * Receives the result of the StartApp native load started in onCreate.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
            if (nativeAdsList.size() > 0) {
                nativeAd = nativeAdsList.get(0);
            }

            // The impression is sent whenever an ad is held, even if the views are missing.
            if (nativeAd != null) {
                nativeAd.sendImpression(Wv_termos.this);

                if (imgFreeApp != null && txtFreeApp != null) {
                    imgFreeApp.setEnabled(true);
                    txtFreeApp.setEnabled(true);
                    // The bitmap is the 150x150 image that onCreate asked to be downloaded
                    // automatically.
                    imgFreeApp.setImageBitmap(nativeAd.getImageBitmap());
                    txtFreeApp.setText(nativeAd.getTitle());
                }
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            if (txtFreeApp != null) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_wv_main);

        // ---- ADMOB NATIVE ----
        adView2 = (NativeExpressAdView) findViewById(R.id.adView2);
        // GONE takes no layout space, so a failed load leaves no empty gap; only onAdLoaded makes
        // the view visible.
        adView2.setVisibility(View.GONE);

        Log.d("Admob NativeExpress", "Status: Setup Listener");

        adView2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                Log.d("Admob NativeExpress", "Status: NativeExpress onAdClosed");
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                Log.d("Admob NativeExpress", "Status: NativeExpress onAdFailedToLoad " + errorCode);
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {

                // Code to be executed when an ad finishes loading.
                adView2.setVisibility(View.VISIBLE);
                Log.d("Admob NativeExpress", "Status: NativeExpress onAdLoaded");
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {

                Log.d("Admob NativeExpress", "Status: NativeExpress onAdOpened");
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {

                Log.d("Admob NativeExpress", "Status: NativeExpress onAdLeftApplication");
                super.onAdLeftApplication();
            }
        });
        AdRequest request = new AdRequest.Builder().build();

        adView2.loadAd(request);
        // ---- STARTAPP NATIVE ----
        imgFreeApp = (ImageView) findViewById(R.id.imgFreeApp);
        txtFreeApp = (TextView) findViewById(R.id.txtFreeApp);

        // The placeholder stays until a native ad arrives and its title replaces it.
        if (txtFreeApp != null)
            txtFreeApp.setText("Loading Native Ad...");

        // Asks for a single ad with its image fetched automatically, which is why the listener
        // only reads index 0.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(1)
                        .setAutoBitmapDownload(true)
                        .setImageSize(NativeAdPreferences.NativeAdBitmapSize.SIZE150X150),
                nativeAdListener);

        final SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeView.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // ---- ADMOB BANNER ----
        adView = (AdView) findViewById(R.id.adView);
        // The banner stays hidden unless its flag is 1 and a load succeeds.
        adView.setVisibility(View.GONE);

        Log.d("Admob BANNER", "Status: " + MainActivity.getAdmob_Ban());
        // When the flag is not 1, no listener or request is set up, and onPause, onResume,
        // onDestroy and both reload paths skip the banner under the same check.
        if (MainActivity.getAdmob_Ban() == 1) {
            Log.d("Admob BANNER", "Status: Setup Listener");
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    Log.d("Admob BANNER", "Status: Banner onAdClosed");
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    Log.d("Admob BANNER", "Status: Banner onAdFailedToLoad " + errorCode);
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {

                    // Code to be executed when an ad finishes loading.
                    adView.setVisibility(View.VISIBLE);
                    Log.d("Admob BANNER", "Status: Banner onAdLoaded");
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {

                    Log.d("Admob BANNER", "Status: Banner onAdOpened");
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {

                    Log.d("Admob BANNER", "Status: Banner onAdLeftApplication");
                    super.onAdLeftApplication();
                }
            });
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Start loading the ad in the background.
            adView.loadAd(adRequest);
            Log.d("Admob BANNER", "Status: Load Ads Request");
        }

        // The StartApp banner is built in code and added to the frame_startapp container only when
        // its flag is 1; otherwise the frame stays empty.
        if(MainActivity.getStartApp_Ban() == 1){

            // StartApp Banner
            FrameLayout stapLayout = (FrameLayout) findViewById(R.id.frame_startapp);
            Banner startAppBanner = new Banner(this);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            stapLayout.addView(startAppBanner, layoutParams);
        }
        mwebView = (WebView) findViewById(R.id.webView);
        mwebView.setWebViewClient(new MyWebViewClient());
        String baseurl = "file:///android_asset/" + getResources().getString(R.string.blog4) +
                ".html";

        mwebView.getSettings().setJavaScriptEnabled(true);
        // A cached copy is used whenever one exists, even if expired; the network is used only
        // when nothing is cached.
        mwebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mwebView.loadUrl(baseurl);

        // Set up an OnRefreshListener to refresh the list when the user
        // swipes the list down.
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A Handler on the main thread holds the spinner for 1500 ms, then reloads every
                // ad. The WebView page itself is not reloaded.
                swipeView.setRefreshing(true);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeView.setRefreshing(false);

                        //Load Ads / Requests new Ad
                        adView2.loadAd(new AdRequest.Builder().build());
                        // The AdMob banner is reloaded only under the same flag that decided
                        // whether it was set up in onCreate.
                        if (MainActivity.getAdmob_Ban() == 1) {
                            adView.loadAd(new AdRequest.Builder().build());
                        }
                        startAppNativeAd.loadAd();
                        startAppAd.loadAd();
                        //Inter then
                        showInter();
                    }
                }, 1500);
            }
        });
    }
    /**
     * The two checks are independent, so with both flags at 1 the AdMob interstitial and then the
     * StartApp one are requested in turn.
     */
    private void showInter() {
        Log.d("INTERS", "VOID SHOW");
        // ---- SHOW INTER ADMOB ----
        if (MainActivity.getAdmob_Inter() == 1) {
            AdmInters.show();
        }
        //---- STARTAPP INTER ----
        if (MainActivity.getStartApp_inter() == 1) {
            startAppAd.showAd();
        }
    }
    private class MyWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            boolean override = false;

            // Carries the current zoom to the next page: a getScale() of 1.5 gives an initial
            // scale of 150 percent.
            view.setInitialScale((int) (100 * view.getScale()));

            // Check if you want to override the default action
            String host = Uri.parse(url).getHost();
            // Returning false lets the WebView load the URL itself, so bundled pages and links to
            // this host stay inside the app.
            if (url.startsWith("file:///android_asset/"))
            {
                override = false;
            }
            else if ("www.google.com".equals(host)) {
                override = false;
            }
            else
            {
                // Open any other link outside the app
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    // If no app handles the URL, the ActivityNotFoundException is caught and
                    // ignored, so the tap simply does nothing.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {}
                // Returning true tells the WebView not to load this URL, because another app is
                // already opening it, or none can.
                override = true;
            }
            return override;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon){
            super.onPageStarted(view, url, favicon);
            // A new dialog is made on every page start, after an earlier one still showing is
            // dismissed, so the field holds the one that onPageFinished dismisses.
            if (prDialog != null) {
                prDialog.dismiss();
            }
            prDialog = new ProgressDialog(Wv_termos.this);
            prDialog.setMessage("Please wait ...");
            prDialog.show();
        }
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // The null check covers a finish callback that arrives with no dialog yet made.
            if (prDialog != null){
                prDialog.dismiss();
            }
        }
    }
    @Override
    protected void onPause() {
        // AdMob banner pausing happens before super.onPause, while StartApp pausing follows it,
        // and each is gated by its own flag.
        if (adView != null && MainActivity.getAdmob_Ban() == 1) {
            adView.pause();
        }
        super.onPause();

        // getStartApp is a separate flag from the StartApp banner and interstitial flags, and it
        // alone controls the StartApp lifecycle calls.
        if (MainActivity.getStartApp() == 1) {
            startAppAd.onPause();
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        if (MainActivity.getStartApp() == 1) {
            startAppAd.onResume();
        }

        if (adView != null && MainActivity.getAdmob_Ban() == 1) {
            adView.resume();
        }
    }
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null && MainActivity.getAdmob_Ban() == 1) {
            adView.destroy();
        }
        // The native view is destroyed unconditionally because onCreate always looks it up and
        // loads it.
        adView2.destroy();
        if (prDialog != null) {
            prDialog.dismiss();
        }
        super.onDestroy();
    }
    /**
     * Sends a click for the held native ad and does nothing before one has loaded.
     */
    public void freeAppClick(View view) {
        if (nativeAd != null) {
            nativeAd.sendClick(this);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled here. With history, the WebView steps back.
        // Without history, the WebView is cleared, interstitials are shown, ads are reloaded, and
        // onBackPressed leaves the activity. Returning true consumes the key either way.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if(mwebView.canGoBack()){
                        mwebView.goBack();
                    }else{
                        mwebView.clearHistory();
                        mwebView.clearFormData();
                        mwebView.clearMatches();
                        mwebView.removeAllViewsInLayout();
                        mwebView.removeAllViews();
                        mwebView.canGoBack();

                        // ---- SHOW INTER ADMOB ----
                        showInter();
                        //Load Ads / Requests new Ad
                        adView2.loadAd(new AdRequest.Builder().build());
                        if (MainActivity.getAdmob_Ban() == 1) {
                            adView.loadAd(new AdRequest.Builder().build());
                        }
                        startAppNativeAd.loadAd();
                        startAppAd.loadAd();
                        super.onBackPressed();
                    }
                    return true;
            }
        }
        // Other keys, and back key events other than ACTION_DOWN, get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}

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

/**
 * Fields are shared between onCreate, the ad listeners, the WebView client and the lifecycle
 * methods. mwebView and adView2 are used without null checks, so they must exist in
 * R.layout.content_wv_main.
 */
public class Wv_main_web extends AppCompatActivity {

    private WebView mwebView;
    /**
     * Holds the latest progress dialog, or null before the first page starts. onPageStarted
     * dismisses the old one before replacing it, so at most one dialog is showing at a time.
     */
    ProgressDialog prDialog;
    /**
     * Built during field initialisation, before onCreate runs. It loads and shows StartApp ads on
     * refresh and receives the pause, resume and Back events.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    // StartApp native ad
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Set by nativeAdListener to the first ad received and read by freeAppClick. It stays null
     * until a load returns at least one ad, and it keeps the previous ad when a later load returns
     * an empty list.
     */
    private NativeAdDetails nativeAd = null;
    /**
     * Both views are null-checked before every use, so the layout may omit them without a crash.
     */
    private ImageView imgFreeApp = null;
    private TextView txtFreeApp = null;

    /**
     * Unlike adView, this view is set up and requested on every path, with no flag check.
     */
    private NativeExpressAdView adView2;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.content_wv_main);

        adView2 = (NativeExpressAdView) findViewById(R.id.adView2);
        // GONE takes the view out of the layout until its listener's onAdLoaded makes it VISIBLE.
        // A failed request therefore leaves no empty gap.
        adView2.setVisibility(View.GONE);

        Log.d("Admob NativeExpress", "Status: Setup Listener");
        adView2.setAdListener(new AdListener() {


                                  @Override
                                  public void onAdClosed() {
                                      // Code to be executed when when the user is about to return
                                      // to the app after tapping on an ad.
                                      Log.d("Admob NativeExpress", "Status: NativeExpress onAdClosed");
                                      super.onAdClosed();
                                  }

                                  @Override
                                  public void onAdFailedToLoad(int errorCode) {
                                      // Code to be executed when an ad request fails.
                                      Log.d("Admob NativeExpress", "Status: NativeExpress onAdFailedToLoad " + errorCode);
                                      super.onAdFailedToLoad(errorCode);
                                  }

                                  @Override
                                  public void onAdLoaded() {
                                      // The only place this view becomes visible. Each reload on
                                      // refresh or Back also ends here when it succeeds.
                                      adView2.setVisibility(View.VISIBLE);
                                      Log.d("Admob NativeExpress", "Status: NativeExpress onAdLoaded");
                                      super.onAdLoaded();
                                  }

                                  @Override
                                  public void onAdOpened() {
                                      // Code to be executed when an ad opens an overlay that
                                      // covers the screen.
                                      Log.d("Admob NativeExpress", "Status: NativeExpress onAdOpened");
                                      super.onAdOpened();
                                  }

                                  @Override
                                  public void onAdLeftApplication() {
                                      // Code to be executed when the user has left the app.
                                      Log.d("Admob NativeExpress", "Status: NativeExpress onAdLeftApplication");
                                      super.onAdLeftApplication();
                                  }
                              }
        );

        AdRequest adRequest2 = new AdRequest.Builder().build();
        // The first request; refresh and Back send fresh requests to the same view.
        adView2.loadAd(adRequest2);

        imgFreeApp = (ImageView) findViewById(R.id.imgFreeApp);
        txtFreeApp = (TextView) findViewById(R.id.txtFreeApp);

        // The placeholder stays until nativeAdListener.onReceiveAd replaces it with the ad title.
        // The following request asks for a single ad with its 150x150 bitmap downloaded
        // automatically, so getImageBitmap has an image ready when the listener runs.
        if (txtFreeApp != null){
            txtFreeApp.setText("Loading...");
        }

        // StartApp Native Ads
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setImageSize(NativeAdPreferences.NativeAdBitmapSize.SIZE150X150)
                , nativeAdListener);

        // Declared final because the refresh listener and its delayed runnable both use it.
        final SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeView.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Unlike adView2, this banner gets its listener and requests, here and on refresh and Back,
        // only when getAdmob_Ban() returns 1. Otherwise nothing ever sets it VISIBLE.
        adView = (AdView) findViewById(R.id.adView);
        adView.setVisibility(View.GONE);

        Log.d("Admob BANNER", "Status: " + MainActivity.getAdmob_Ban());
        if(MainActivity.getAdmob_Ban() == 1) {
            Log.d("Admob BANNER", "Status: Setup Listener");
            adView.setAdListener(new AdListener() {


                                     @Override
                                     public void onAdClosed() {
                                         // Code to be executed when when the user is about to return
                                         // to the app after tapping on an ad.
                                         Log.d("Admob BANNER", "Status: Banner onAdClosed");
                                         super.onAdClosed();
                                     }

                                     @Override
                                     public void onAdFailedToLoad(int errorCode) {
                                         // Code to be executed when an ad request fails.
                                         Log.d("Admob BANNER", "Status: Banner onAdFailedToLoad " + errorCode);
                                         super.onAdFailedToLoad(errorCode);
                                     }

                                     @Override
                                     public void onAdLoaded() {
                                         adView.setVisibility(View.VISIBLE);
                                         Log.d("Admob BANNER", "Status: Banner onAdLoaded");
                                         super.onAdLoaded();
                                     }

                                     @Override
                                     public void onAdOpened() {
                                         // Code to be executed when an ad opens an overlay that
                                         // covers the screen.
                                         Log.d("Admob BANNER", "Status: Banner onAdOpened");
                                         super.onAdOpened();
                                     }

                                     @Override
                                     public void onAdLeftApplication() {
                                         // Code to be executed when the user has left the app.
                                         Log.d("Admob BANNER", "Status: Banner onAdLeftApplication");
                                         super.onAdLeftApplication();
                                     }
                                 }
            );
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            Log.d("Admob BANNER", "Status: Load Ads Request");
        }

        // StartApp Banners
        if(MainActivity.getStartApp_Ban() == 1) {
            // The banner is added only when getStartApp_Ban() returns 1; otherwise frame_startapp
            // stays empty.
            FrameLayout stapLayout = (FrameLayout) findViewById(R.id.frame_startapp);
            Banner startAppBanner = new Banner(this);
            RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            stapLayout.addView(startAppBanner, bannerParameters);
        }

        mwebView = ( WebView ) findViewById( R.id.webView);
        mwebView.setWebViewClient(new MyWebViewClient());
        String url = "file:///android_asset/" + this.getResources().getString(R.string.blog2) + ".html";
        mwebView.getSettings().setJavaScriptEnabled(true);
        // Cached resources are used even when stale; the network is tried only for resources that
        // are not in the cache.
        mwebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // This first load passes through MyWebViewClient.onPageStarted, so a progress dialog
        // appears at once.
        mwebView.loadUrl(url);

        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page itself is never reloaded. The gesture only keeps the spinner up for
                // 1500 ms and then runs the ad requests below.
                swipeView.setRefreshing(true);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The order is: stop the spinner, request both AdMob views (adView only
                        // under the flag that gave it a listener), request the native and StartApp
                        // ads, then call showAd on startAppAd.
                        swipeView.setRefreshing(false);
                        adView2.loadAd(new AdRequest.Builder().build());
                        if (MainActivity.getAdmob_Ban() == 1) {
                            adView.loadAd(new AdRequest.Builder().build());
                        }
                        startAppNativeAd.loadAd();
                        startAppAd.loadAd();
                        startAppAd.showAd();
                    }
                }, 1500);
            }
        });
    }


    /**
     * Created when the field is initialised, but only passed to loadAd in onCreate. When an ad
     * arrives, this listener takes the first ad, reports an impression for it and fills the
     * free-app views.
     */
    private AdEventListener nativeAdListener  = new AdEventListener() {

        @Override
        public void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
            // An empty list leaves nativeAd unchanged, which is null on the first load.
            if (nativeAdsList.size() > 0){
                nativeAd = nativeAdsList.get(0);
            }
            if(nativeAd != null){
                // The impression is sent on every received ad, even when the image and text views
                // are missing.
                nativeAd.sendImpression(Wv_main_web.this);
                if (imgFreeApp != null && txtFreeApp != null){
                    imgFreeApp.setEnabled(true);
                    txtFreeApp.setEnabled(true);
                    imgFreeApp.setImageBitmap(nativeAd.getImageBitmap());
                    txtFreeApp.setText(nativeAd.getTitle());
                }
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            if (txtFreeApp != null){
            }
        }
    };


    /**
     * The flags are checked one after the other, so when getAdmob_Inter() and getStartApp_inter()
     * both return 1, one call shows both AdmInters and the StartApp ad.
     */
    private void showInter(){
        Log.d("INTERS","VOID SHOW");
        if(MainActivity.getAdmob_Inter() == 1) {
            AdmInters.show();
        }
        if(MainActivity.getStartApp_inter() == 1) {
            startAppAd.showAd();
        }
    }



    @Override
    protected void onPause() {
        // Uses the same condition as onCreate, so the banner is paused only when it was set up and
        // requested.
        if (adView != null && MainActivity.getAdmob_Ban() == 1) {
            adView.pause();
        }
        super.onPause();
        // StartApp
        if (MainActivity.getStartApp() == 1) {
            startAppAd.onPause();
        }
    }



    @Override
    public void onResume() {
        super.onResume();

        // StartApp
        if (MainActivity.getStartApp() == 1) {
            startAppAd.onResume();
        }

        // Resumes the banner under the same condition as onPause and onDestroy.
        if (adView != null && MainActivity.getAdmob_Ban() == 1) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null && MainActivity.getAdmob_Ban() == 1) {
            adView.destroy();
        }
        // adView2 is always requested, so it is destroyed without a flag check.
        adView2.destroy();
        // A dialog still showing from a page load is dismissed before the activity goes away, so
        // its window does not outlive the activity.
        if (prDialog != null) {
            prDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Reports a tap on the current native ad to StartApp. It does nothing before any ad has
     * arrived.
     */
    public void freeAppClick(View view){
        if (nativeAd != null){
            nativeAd.sendClick(this);
        }
    }

    /**
     * Decides which links stay in the WebView and keeps prDialog in step with page loads.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            // True tells the WebView not to load the URL because it was handed to another app.
            // False lets the WebView load it.
            boolean override = false;

            // Fixes the next page's starting zoom to the current one, given as a percentage. A
            // getScale() of 1.5 gives 150, and the cast truncates, so 1.234 gives 123.
            view.setInitialScale((int) (100 * view.getScale()));

            if (!url.startsWith("file:///android_asset/") &&
               !("www.google.com".equals(Uri.parse(url).getHost()))) {
                //Link is external; it is dropped when no app can open it
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {}

                override = true;
            }
            return override;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);

            // A page can start again, for example after a redirect, before the last one finished.
            // Dismissing the old dialog first keeps dialogs from stacking.
            if (prDialog != null) {
                prDialog.dismiss();
            }
            prDialog = new ProgressDialog(Wv_main_web.this);
            prDialog.setMessage("Please wait ..." );
            prDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // The reference is kept after dismissing, so the next onPageStarted or onDestroy
            // dismisses it again.
            if (prDialog != null) {
                prDialog.dismiss();
            }
        }

    }

    /**
     * Only ACTION_DOWN of KEYCODE_BACK is handled and consumed here; every other key or action
     * goes to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

        switch( event.getAction() )
        {
            case KeyEvent.ACTION_DOWN:
                switch( keyCode )
                {
                    case KeyEvent.KEYCODE_BACK:
                        // While the WebView has history, Back steps back one page and the activity
                        // stays open.
                        if( mwebView.canGoBack() )
                        {
                            mwebView.goBack();
                        }
                        else{
                            // On the first page, the WebView is cleared, StartApp is told about
                            // the Back press, all ads are requested again, and the activity then
                            // leaves through super.onBackPressed().
                            mwebView.clearHistory();
                            mwebView.clearFormData();
                            mwebView.clearMatches();
                            mwebView.removeAllViewsInLayout();
                            mwebView.removeAllViews();
                            mwebView.canGoBack();
                            startAppAd.onBackPressed();
                            adView2.loadAd(new AdRequest.Builder().build());
                            if (MainActivity.getAdmob_Ban() == 1) {
                                adView.loadAd(new AdRequest.Builder().build());
                            }
                            startAppNativeAd.loadAd();
                            startAppAd.loadAd();
                            super.onBackPressed();
                        }

                        // Returning true consumes the key, so the default Back handling does not
                        // run a second time after super.onBackPressed().
                        return true;
                }
                break;
        }
        return super.onKeyDown( keyCode, event );
    }

}

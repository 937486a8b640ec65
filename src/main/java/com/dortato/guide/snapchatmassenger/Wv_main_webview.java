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
 * The fields are shared by onCreate, the listeners, the WebView client and the lifecycle methods.
 * mwebView and adView2 are used unchecked, so R.layout.content_wv_main must contain them.
 */
public class Wv_main_webview extends AppCompatActivity {

    private WebView mwebView;
    /**
     * The most recent progress dialog, or null before any page has started. onPageStarted
     * dismisses it before creating a new one, so no more than one shows at a time.
     */
    ProgressDialog prDialog;
    /**
     * Created at field initialisation, before onCreate. showInter shows this ad, and the lifecycle
     * methods pass pause and resume events to it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    // StartApp native ad
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Written by nativeAdListener with the first ad it receives and read by freeAppClick. It stays
     * null until an ad arrives, and an empty later result keeps the old ad.
     */
    private NativeAdDetails nativeAd = null;
    /**
     * Both views are null-checked wherever they are used, so a layout without them does not crash.
     */
    private ImageView imgFreeApp = null;
    private TextView txtFreeApp = null;

    /**
     * Requested on every path without a flag, unlike adView.
     */
    private NativeExpressAdView adView2;
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before the findViewById calls, which would return null without an inflated
        // layout.
        setContentView(R.layout.content_wv_main);


        adView2 = (NativeExpressAdView) findViewById(R.id.adView2);
        // Starts GONE, so it takes no space until onAdLoaded shows it; a failed load leaves the
        // layout unchanged.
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
                                      // The only place that makes this view visible; later reloads
                                      // on refresh or Back also arrive here.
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
        // The initial request; refresh and Back send new ones to the same view.
        adView2.loadAd(adRequest2);

        imgFreeApp = (ImageView) findViewById(R.id.imgFreeApp);
        txtFreeApp = (TextView) findViewById(R.id.txtFreeApp);

        // "Loading..." remains until onReceiveAd writes the ad title. The following request asks
        // for one ad and downloads its 150x150 image automatically, so getImageBitmap returns a
        // picture inside the listener.
        if (txtFreeApp != null){
            txtFreeApp.setText("Loading...");
        }

        // StartApp Native Ads
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setImageSize(NativeAdPreferences.NativeAdBitmapSize.SIZE150X150)
                , nativeAdListener);

        // final so the anonymous refresh listener and its runnable can use it.
        final SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeView.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The banner listener and its requests, here and on refresh and Back, are made only when
        // getAdmob_Ban() is 1. Without them the banner never turns VISIBLE.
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
            // The banner is created only when getStartApp_Ban() returns 1; otherwise
            // frame_startapp holds nothing.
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
        String url = "file:///android_asset/" + this.getResources().getString(R.string.blog3)+ ".html";
        mwebView.getSettings().setJavaScriptEnabled(true);
        // Resources in the cache are used even when stale; the network is tried only for resources
        // that are not cached.
        mwebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // This load goes through MyWebViewClient.onPageStarted, so the progress dialog shows right
        // away.
        mwebView.loadUrl(url);


        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The WebView content is not reloaded; the spinner is held for 1500 ms and then
                // the runnable refreshes the ads.
                swipeView.setRefreshing(true);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the spinner stops, both AdMob views are requested (adView only
                        // when its flag is 1), the native and StartApp ads are requested, and then
                        // showInter shows whichever ads its flags allow.
                        swipeView.setRefreshing(false);
                        adView2.loadAd(new AdRequest.Builder().build());
                        if (MainActivity.getAdmob_Ban() == 1) {
                            adView.loadAd(new AdRequest.Builder().build());
                        }
                        startAppNativeAd.loadAd();
                        startAppAd.loadAd();
                        showInter();
                    }
                }, 1500);
            }
        });
    }


    /**
     * Built at field initialisation and handed to loadAd in onCreate. When an ad arrives, it keeps
     * the first ad, sends its impression and fills the free-app views.
     */
    private AdEventListener nativeAdListener  = new AdEventListener() {

        @Override
        public void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
            // With an empty list, nativeAd keeps its old value, which is null before the first ad.
            if (nativeAdsList.size() > 0){
                nativeAd = nativeAdsList.get(0);
            }
            if(nativeAd != null){
                // The impression is reported whether or not the image and text views exist.
                nativeAd.sendImpression(Wv_main_webview.this);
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
     * Each flag is tested separately, so with getAdmob_Inter() and getStartApp_inter() both at 1,
     * AdmInters.show() and startAppAd.showAd() both run in one call. It is called on refresh and
     * on Back from the first page.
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
        // Same condition as in onCreate, so only a banner that was set up gets paused.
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

        // Mirrors the check in onPause and onDestroy.
        if (adView != null && MainActivity.getAdmob_Ban() == 1) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null && MainActivity.getAdmob_Ban() == 1) {
            adView.destroy();
        }
        // Always requested in onCreate, so it is always destroyed.
        adView2.destroy();
        // Dismisses a progress dialog left open by an unfinished page load, so its window does not
        // outlive the activity.
        if (prDialog != null) {
            prDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Tells StartApp the current native ad was tapped; it is ignored while no ad has been
     * received.
     */
    public void freeAppClick(View view){
        if (nativeAd != null){
            nativeAd.sendClick(this);
        }
    }

    /**
     * Keeps some links inside the WebView and ties prDialog to page start and finish.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            // Returning true means the link went to another app and the WebView must not load it;
            // returning false lets the WebView load it.
            boolean override = false;

            // Carries the current zoom over to the next page as a percentage. For example, a
            // getScale() of 2.0 gives 200, and 0.875 truncates to 87.
            view.setInitialScale((int) (100 * view.getScale()));

            if (!url.startsWith("file:///android_asset/") &&
                    !("www.google.com".equals(Uri.parse(url).getHost()))) {
                //Link is external; it is dropped when no app can open it
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {}

                // Set even when no app could open the link, so such a link is neither opened nor
                // loaded.
                override = true;
            }
            return override;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);

            // A second start before the first finish, such as a redirect, would otherwise stack
            // dialogs.
            if (prDialog != null) {
                prDialog.dismiss();
            }
            prDialog = new ProgressDialog(Wv_main_webview.this);
            prDialog.setMessage("Please wait ..." );
            prDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // The dismissed dialog stays referenced, and a later onPageStarted or onDestroy
            // dismisses it once more.
            if (prDialog != null) {
                prDialog.dismiss();
            }
        }

    }

    /**
     * Only ACTION_DOWN with KEYCODE_BACK is handled and consumed; every other key event is passed
     * to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

        switch( event.getAction() )
        {
            case KeyEvent.ACTION_DOWN:
                switch( keyCode )
                {
                    case KeyEvent.KEYCODE_BACK:
                        // Back steps through the WebView history first and closes nothing while
                        // history remains.
                        if( mwebView.canGoBack() )
                        {
                            mwebView.goBack();
                        }
                        else{
                            // With no history left, the WebView is cleared, showInter runs, every
                            // ad is requested again, and the activity leaves through
                            // super.onBackPressed().
                            mwebView.clearHistory();
                            mwebView.clearFormData();
                            mwebView.clearMatches();
                            mwebView.removeAllViewsInLayout();
                            mwebView.removeAllViews();
                            mwebView.canGoBack();
                            showInter();
                            adView2.loadAd(new AdRequest.Builder().build());
                            if (MainActivity.getAdmob_Ban() == 1) {
                                adView.loadAd(new AdRequest.Builder().build());
                            }
                            startAppNativeAd.loadAd();
                            startAppAd.loadAd();
                            super.onBackPressed();
                        }

                        // Consuming the key stops the default Back handling from running again
                        // after super.onBackPressed().
                        return true;
                }
                break;
        }
        return super.onKeyDown( keyCode, event );



    }

}

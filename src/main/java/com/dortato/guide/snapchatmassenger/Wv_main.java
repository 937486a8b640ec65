/*
 * Content screen that shows, in a WebView, a bundled HTML page named by the blog1 string, with ads
 * around it. The AdMob native express ad always loads, the AdMob and StartApp banners depend on
 * MainActivity's flags, and a StartApp native ad fills an image view and a text view.
 * Pull-to-refresh and backing out of the page both reload the ads and call showInter.
 * MyWebViewClient keeps bundled pages and the google host in the WebView, hands other links to
 * other apps, and shows a progress dialog while a page loads. The flags come from MainActivity's
 * static getters, so the splash screen must have set them.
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

public class Wv_main extends AppCompatActivity {

    private AdView adView;
    private NativeExpressAdView adView2;
    private StartAppAd startAppAd = new StartAppAd(this);


    private WebView mwebView;
    ProgressDialog prDialog;




    // StartApp native ad
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Set by nativeAdListener from the first ad received and read by freeAppClick; null until an
     * ad arrives.
     */
    private NativeAdDetails nativeAd = null;
    /**
     * Null if the layout has no such view, so the listener checks both before using them.
     */
    private ImageView imgFreeApp = null;
    private TextView txtFreeApp = null;

    /**
     * Receives the result of the native ad load started in onCreate and of each later reload; a
     * failure changes nothing on screen.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            // Only the first ad is used, matching setAdsNumber(1). On an empty list nativeAd keeps
            // any earlier ad, and that ad gets another impression.
            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
            if (nativeAdsList.size() > 0) {

                nativeAd = nativeAdsList.get(0);
            }

            if (nativeAd != null) {
                nativeAd.sendImpression(Wv_main.this);

                // The views are enabled and filled only here, so they keep the loading text if no
                // ad arrives.
                if(imgFreeApp != null && txtFreeApp != null){
                    imgFreeApp.setEnabled(true);
                    txtFreeApp.setEnabled(true);
                    imgFreeApp.setImageBitmap(nativeAd.getImageBitmap());
                    txtFreeApp.setText(nativeAd.getTitle());
                }
            }
        }
        @Override
        public void onFailedToReceiveAd(Ad ad) {
            if(txtFreeApp != null){
            }

        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.content_wv_main);



        // The native express ad is requested whatever the ad flags say, and stays hidden until
        // onAdLoaded shows it.
        adView2 = (NativeExpressAdView) this.findViewById(R.id.adView2);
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

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView2.loadAd(adRequest);





        imgFreeApp = (ImageView) findViewById(R.id.imgFreeApp);
        txtFreeApp = (TextView) findViewById(R.id.txtFreeApp);
        if(txtFreeApp != null){
            txtFreeApp.setText("Loading Native Ad...");
        }

        // Asks for one ad with its 150x150 image downloaded automatically, so onReceiveAd can set
        // the bitmap at once.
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

        // Set up as on the home screen: hidden until loaded, and requested only when the AdMob
        // banner flag is 1.
        adView = (AdView) this.findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        Log.d("Admob BANNER", "Status: " + MainActivity.getAdmob_Ban());

        if (MainActivity.getAdmob_Ban()==1){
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

            AdRequest bannerRequest = new AdRequest.Builder()
                    .build();

            adView.loadAd(bannerRequest);
            Log.d("Admob BANNER", "Status: Load Ads Request");
        }


        if (MainActivity.getStartApp_Ban()==1){

            FrameLayout stapLayout = (FrameLayout) findViewById(R.id.frame_startapp);
            Banner startAppBanner = new Banner(this);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            stapLayout.addView(startAppBanner,bannerParameters);
        }

        mwebView = (WebView) findViewById(R.id.webView);
        mwebView.setWebViewClient(new MyWebViewClient());
        String url = "file:///android_asset/"+ getResources().getString(R.string.blog1) + ".html";
        WebSettings webSettings = mwebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Cached content is used whenever present, even if stale, and the network only when
        // nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mwebView.loadUrl(url);

        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner runs for a fixed 1500 ms. After that every ad is requested again and
                // an interstitial is shown, but the page itself is not reloaded.
                swipeView.setRefreshing(true);
                (new Handler()).postDelayed(new Runnable() {
                    @Override public void run() {
                        swipeView.setRefreshing(false);

                        adView2.loadAd(new AdRequest.Builder().build());
                        if (MainActivity.getAdmob_Ban()==1){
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

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean override = false;
            // Carries the current zoom over as the initial scale of the next page; for example, a
            // scale of 1.5 gives 150.
            view.setInitialScale((int) (100 * view.getScale()));
            String host = Uri.parse(url).getHost();
            // Bundled pages stay here too. Links without a host (mailto:, tel:) are opened
            // externally as well
            if (url.startsWith("file:///android_asset/") || "www.google.com".equals(host)) {
                // Returning false lets this WebView load the URL itself.
                return false;

            }else{
                // The URL is handed to whatever app answers ACTION_VIEW, and dropped when none
                // does. Returning true stops the WebView from also loading it.
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {}
                override = true;

            }

            return override;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            // A dialog from an earlier page start is dismissed first, so repeated page starts
            // leave at most one dialog on screen.
            if (prDialog != null) {
                prDialog.dismiss();
            }
            prDialog = new ProgressDialog(Wv_main.this);
            prDialog.setMessage("Please wait ...");
            // The dialog stays up until onPageFinished, the next page start or onDestroy
            // dismisses it.
            prDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            if (prDialog != null){
                prDialog.dismiss();
            }

        }
    }

    /**
     * Same logic as MainActivity.showInter, but it uses this activity's own StartAppAd instance.
     */
    private void showInter(){
        Log.d("INTERS", "VOID SHOW");
        if(MainActivity.getAdmob_Inter()==1){
            AdmInters.show();
        }

        if(MainActivity.getStartApp_inter()==1){
            startAppAd.showAd();
        }
    }

    @Override
    protected void onPause() {
        if(adView != null && MainActivity.getAdmob_Ban()==1){
            adView.pause();
        }
        super.onPause();
        if(MainActivity.getStartApp()==1){
            startAppAd.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(MainActivity.getStartApp()==1){startAppAd.onResume();}
        if(adView != null && MainActivity.getAdmob_Ban()==1){
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if(adView != null && MainActivity.getAdmob_Ban()==1){
            adView.destroy();
        }
        // adView2 is destroyed without a flag check, because onCreate always sets it up.
        adView2.destroy();
        if (prDialog != null) {
            prDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Reports a click on the current native ad to StartApp; does nothing before an ad has arrived.
     */
    public void freeAppClick(View view) {
        if(nativeAd != null){
            nativeAd.sendClick(Wv_main.this);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled here; key-up and other actions fall through to the
        // default handler.
        switch(event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // Back steps through the WebView history first. Only at its start does it
                        // clear the WebView, show an interstitial, reload every ad and leave
                        // through onBackPressed, which finishes this activity.
                        if(mwebView.canGoBack()) {
                            mwebView.goBack();
                        } else {
                            mwebView.clearHistory();
                            mwebView.clearFormData();
                            mwebView.clearMatches();
                            mwebView.removeAllViewsInLayout();
                            mwebView.removeAllViews();
                            mwebView.canGoBack();
                            this.showInter();
                            adView2.loadAd(new AdRequest.Builder().build());
                            if (MainActivity.getAdmob_Ban()==1){
                                adView.loadAd(new AdRequest.Builder().build());
                            }
                            startAppNativeAd.loadAd();
                            startAppAd.loadAd();
                            super.onBackPressed();
                        }
                        // Returning true in both cases consumes the key, so the default back
                        // handling does not also run.
                        return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }
}

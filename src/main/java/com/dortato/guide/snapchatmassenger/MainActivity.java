/*
 * Home screen that shows the ad banners chosen at launch and sends four buttons to content
 * screens. The ad choices live in static int flags: the splash screen writes them through the
 * setters here, and this screen and the content screens read them through the getters, where 1
 * means on and any other value means off. onCreate starts the StartApp SDK and its optional splash
 * ad, sets up the AdMob and StartApp banners, and wires the buttons. Each button press and the
 * back key call showInter, which shows whichever interstitial has its flag on. The lifecycle
 * methods pause, resume and destroy the banner and the StartApp ad only when their flags are set.
 */
package com.dortato.guide.snapchatmassenger;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private AdView adView;
    /**
     * Built at field initialisation with this activity as its context; showInter uses it for
     * interstitials, and onPause and onResume forward to it.
     */
    private  StartAppAd startAppAd = new StartAppAd(this);
    /**
     * The flags are static so values written by SplashAct before this activity is created are
     * still there when it reads them; each defaults to 0, meaning no ads, if nothing sets it.
     */
    private static int startAppAdOn = 0;
    private static int startApp_ban = 0;
    private static int startApp_inter = 0;
    private static int startApp_in = 0;
    private static int startApp_out = 0;
    private static int admob_inter = 0;
    private static int admob_ban = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The SDK is initialised before setContentView and before the splash ad, which depends on
        // it; startApp_in matters only when StartApp is on.
        if (getStartApp()==1) {

            StartAppSDK.init(this, getResources().getString(R.string.startapp_id), true);

            if (startApp_in == 1){
                StartAppAd.showSplash(this, savedInstanceState);
            }
        }

        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        adView = (AdView) this.findViewById(R.id.adView);
        // Hidden until onAdLoaded makes it visible, so a failed load leaves no empty banner space.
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

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adView.loadAd(adRequest);
            Log.d("Admob BANNER", "Status: Load Ads Request");
        }

        // The StartApp banner is built in code and added to the frame_startapp container at
        // wrap-content size.
        if (MainActivity.getStartApp_Ban()==1){

            FrameLayout stapLayout = (FrameLayout) findViewById(R.id.frame_startapp);
            Banner startAppBanner = new Banner(this);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            stapLayout.addView(startAppBanner,bannerParameters);
        }

        findViewById(R.id.button).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);

    }

    /**
     * If both flags are 1, both networks are asked to show in one call; AdmInters.show does
     * nothing until its ad has loaded.
     */
    private void showInter(){
        Log.d("INTERS", "VOID SHOW");
        if(getAdmob_Inter()==1){
            AdmInters.show();
        }

        if(getStartApp_inter()==1){
            startAppAd.showAd();
        }
    }


    @Override
    protected void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it runs
        // only while this activity is in the foreground.
        if(adView != null && getAdmob_Ban()==1){
            adView.pause();
        }
        super.onPause();
        if(getStartApp()==1){
            startAppAd.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getStartApp()==1){startAppAd.onResume();}
        if(adView != null && getAdmob_Ban()==1){
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if(adView != null && getAdmob_Ban()==1){
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * SplashAct calls these setters before this activity is created. The values stay in static
     * fields for the life of the process, so a changed flag takes effect at the next onCreate or
     * lifecycle call that reads it.
     */
    public static void setStartApp(int stat) { startAppAdOn = stat;}
    public static int getStartApp() { return startAppAdOn; }
    public static void setStartApp_Ban(int stat) { startApp_ban = stat;}
    public static int getStartApp_Ban() { return startApp_ban; }
    public static void setStartApp_Inter(int stat) { startApp_inter = stat;}
    public static int getStartApp_inter() { return startApp_inter; }
    public static void setStartApp_In(int stat) { startApp_in = stat;}
    public static void setStartApp_Out(int stat) { startApp_out = stat;}
    public static void setadmob_ban(int stat) {admob_ban = stat;}
    public static int getAdmob_Ban() { return admob_ban; }
    public static void setadmob_inter(int stat) { admob_inter = stat;}
    public static int getAdmob_Inter() { return admob_inter; }

    @Override
    public void onClick(View v) {
        // One explicit intent is filled in per button; a click from a view id not listed leaves it
        // unused and starts nothing.
        Intent intent = new Intent();

        switch (v.getId()) {

            case R.id.button:
                intent.setClass(this, Wv_main.class);
                startActivity(intent);
                // Each button opens its screen and then asks showInter for an interstitial.
                showInter();
                break;
            case R.id.button2:
                intent.setClass(this, Wv_main_web.class);
                startActivity(intent);
                showInter();
                break;
            case R.id.button3:
                intent.setClass(this, Wv_main_webview.class);
                startActivity(intent);
                showInter();
                break;
            case R.id.button4:
                intent.setClass(this, Wv_termos.class);
                startActivity(intent);
                showInter();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;

        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // Back shows an interstitial and an exit prompt. Only the Yes button finishes the
                // activity; No just closes the dialog, because the listener ignores every other
                // button.
                showInter();
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                MainActivity.this.finish();
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure to Exit?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
                handled = super.onKeyDown(keyCode, event);
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;

    }

}

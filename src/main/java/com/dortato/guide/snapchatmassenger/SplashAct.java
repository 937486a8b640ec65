/*
 * Full-screen launch screen that reads ad switches from integer resources and resolves them into
 * MainActivity's static flags. If enabled, it also prepares the AdMob interstitial, and after a
 * delay it starts MainActivity and finishes itself. The resolution depends on order: later blocks
 * overwrite earlier ones, so an AdMob interstitial or banner setting turns the StartApp
 * interstitial flag off. The wait runs on a background thread in 100 ms steps.
 */
package com.dortato.guide.snapchatmassenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

public class SplashAct extends Activity {

    private int waiter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);

        int stapp = getResources().getInteger(R.integer.stapp);
        int admob_ban = getResources().getInteger(R.integer.admob_ban);
        int admob_inter = getResources().getInteger(R.integer.admob_inter);
        int stapp_ban = getResources().getInteger(R.integer.stapp_ban);
        int stapp_inter = getResources().getInteger(R.integer.stapp_inter);

        MainActivity.setStartApp(stapp);

        int stin = getResources().getInteger(R.integer.stapp_in);
        int stout = getResources().getInteger(R.integer.stapp_out);

        // The wait is 1500 ms when the StartApp splash ad is on (stapp_in = 1), which MainActivity
        // then shows; otherwise it is 2500 ms.
        if (stin == 1){
            waiter = 1500;
        }else {
            waiter = 2500;
        }

        if (stapp_ban == 1){
            MainActivity.setStartApp_Ban(stapp_ban);
            MainActivity.setadmob_ban(admob_ban);
            MainActivity.setadmob_inter(0);

            if (stapp_inter == 1){
                MainActivity.setStartApp_Inter(1);
            }else {
                MainActivity.setStartApp_Inter(0);
            }
        }

        if (stapp_inter == 1){
            MainActivity.setStartApp_Inter(stapp_inter);
            MainActivity.setadmob_ban(admob_ban);
            MainActivity.setadmob_inter(0);

            if (stapp_ban == 1){
                MainActivity.setStartApp_Ban(1);
            }else {
                MainActivity.setStartApp_Ban(0);
            }
        }

        // Worked case: with stapp_inter = 1 and admob_inter = 1, the block above sets the StartApp
        // interstitial flag to 1, then this block sets it back to 0 and turns the AdMob one on.
        if (admob_inter == 1){
            AdmInters.setInters(this, getResources().getString(R.string.admob_inters));
            AdmInters.load();
            MainActivity.setadmob_inter(1);

            if (admob_ban == 1) {
                MainActivity.setadmob_ban(1);
            }else {
                MainActivity.setadmob_ban(0);
            }
            MainActivity.setStartApp_Ban(stapp_ban);
            MainActivity.setStartApp_Inter(0);
        }

        if (admob_ban == 1){
            MainActivity.setadmob_ban(1);
            if(admob_inter == 1) {
                MainActivity.setadmob_inter(1);
                // When both AdMob switches are 1, setInters and load run here a second time, and
                // the interstitial built in the block above is replaced.
                AdmInters.setInters(this, getResources().getString(R.string.admob_inters));
                AdmInters.load();
            }else {
                MainActivity.setadmob_inter(0);
            }
            MainActivity.setStartApp_Ban(stapp_ban);
            MainActivity.setStartApp_Inter(0);
        }


        MainActivity.setStartApp_In(stin);
        MainActivity.setStartApp_Out(stout);


        Thread splashThread = new Thread() {
            @Override
            public void run() {
                int waited = 0;
                try {
                    // Waiting stops at the first multiple of 100 at or above waiter. An interrupt
                    // skips the rest of the wait, and finally still opens MainActivity.
                    while (waited < waiter) {
                        sleep(100);
                        waited += 100;
                    }
                } catch (InterruptedException e) {}
                finally {
                    SplashAct.this.finish();
                    Intent intent = new Intent(SplashAct.this, MainActivity.class);
                    SplashAct.this.startActivity(intent);
                }
            }
        };
        splashThread.start();
    }
}

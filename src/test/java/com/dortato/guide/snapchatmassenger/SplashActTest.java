/*
 * Tests the launcher activity: it goes full screen, shows the app name, and loads the AdMob
 * interstitial at once. It also hands on to MainActivity around 1500 ms. Further tests check how
 * the resource ad flags end up in MainActivity's static getters, one of them with admob_ban forced
 * to 0 by a resources shadow.
 */
package com.dortato.guide.snapchatmassenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
public class SplashActTest {

    @Test
    public void launcherGoesFullScreenLoadsTheInterstitialAndHandsOnToHomeAfter1500ms() throws Exception {
        long start = System.currentTimeMillis();
        Activity splash = App.launch().get();

        assertTrue(splash instanceof SplashAct);
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
        assertEquals(splash.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText());
        assertTrue(App.logs("INTERS").contains("LOADED & SHOW"));

        // Uses wall-clock time, because handOn sleeps the thread. At about 1200 ms after start the
        // splash must not be finishing yet. handOn then polls up to 1100 ms more, to about 2300
        // ms, for the MainActivity intent.
        Thread.sleep(Math.max(0, 1200 - (System.currentTimeMillis() - start)));
        assertFalse(splash.isFinishing());
        String next = App.handOn(splash, 1100).getComponent().getClassName();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next);
    }

    @Test
    public void adMobFlagsOverwriteTheStartAppInterstitialFlag() throws Exception {
        App.launch();

        // The stapp_inter resource reads 1, yet getStartApp_inter returns 0, because the AdMob
        // flags overwrite it.
        assertEquals(1, App.context().getResources().getInteger(R.integer.stapp_inter));
        assertEquals(0, MainActivity.getStartApp_inter());
        assertEquals(1, MainActivity.getStartApp());
        assertEquals(1, MainActivity.getStartApp_Ban());
        assertEquals(1, MainActivity.getAdmob_Ban());
        assertEquals(1, MainActivity.getAdmob_Inter());
    }

    @Test
    @Config(shadows = AdMobBannerOff.class)
    public void adMobInterstitialIsTurnedOnWithoutTheBanner() throws Exception {
        App.launch();

        // With admob_ban read as 0, the banner flag stays off while the interstitial flag is still
        // turned on.
        assertEquals(0, MainActivity.getAdmob_Ban());
        assertEquals(1, MainActivity.getAdmob_Inter());
    }

    /** The app's resources with the admob_ban flag read as 0. */
    @Implements(Resources.class)
    public static class AdMobBannerOff extends ShadowResources {
        /**
         * This is the Resources instance being shadowed.
         */
        @RealObject private Resources real;

        @Implementation
        protected int getInteger(int id) {
            // Only admob_ban is replaced. Other ids go through the @Direct reflector call to the
            // real getInteger, which would otherwise re-enter this shadow.
            return id == R.integer.admob_ban ? 0 : reflector(ResourcesDirect.class, real).getInteger(id);
        }
    }

    @ForType(Resources.class)
    interface ResourcesDirect {
        @Direct
        int getInteger(int id);
    }
}

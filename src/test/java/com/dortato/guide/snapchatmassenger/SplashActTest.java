package com.dortato.guide.snapchatmassenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

        Thread.sleep(Math.max(0, 1200 - (System.currentTimeMillis() - start)));
        assertFalse(splash.isFinishing());
        String next = App.handOn(splash, 1100).getComponent().getClassName();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next);
    }

    @Test
    public void adMobFlagsOverwriteTheStartAppInterstitialFlag() throws Exception {
        App.launch();

        assertEquals(1, App.context().getResources().getInteger(R.integer.stapp_inter));
        assertEquals(0, MainActivity.getStartApp_inter());
        assertEquals(1, MainActivity.getStartApp());
        assertEquals(1, MainActivity.getStartApp_Ban());
        assertEquals(1, MainActivity.getAdmob_Ban());
        assertEquals(1, MainActivity.getAdmob_Inter());
    }
}

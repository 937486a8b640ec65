/*
 * Tests the AdmInters interstitial helper under Robolectric. The AdMob interstitial posts each
 * load's answer to the main looper, so App.idle() is what delivers it. Load requests are counted
 * as "LOADED & SHOW" messages under the INTERS tag.
 */
package com.dortato.guide.snapchatmassenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdmIntersTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static long requests() {
        return App.logs("INTERS").stream().filter("LOADED & SHOW"::equals).count();
    }

    @Test
    public void showWaitsForTheLoadAndAClosedAdLoadsTheNext() {
        AdmInters.setInters(activity, activity.getString(R.string.admob_inters));
        AdmInters.show();
        // Before any load has been answered, show() must open no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        AdmInters.load();
        App.idle();
        // This second load comes after the first answer was delivered, so a count of 1 shows that
        // an ad already loaded blocks a new request.
        AdmInters.load();
        assertEquals("no new request while an ad is loaded", 1, requests());

        AdmInters.show();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.dismiss();
        // Dismissing the dialog clears the loaded flag and calls onAdClosed. After idling, a
        // second request is expected, so the count reaches 2.
        App.idle();
        assertEquals(2, requests());
        AdmInters.show();
        assertNotSame(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedLoadIsLoggedAndNothingShows() {
        // With an empty ad unit id, the load fails with ERROR_CODE_INVALID_REQUEST, which is 1.
        // That is why the logged message ends in "code:1".
        AdmInters.setInters(activity, "");
        AdmInters.load();
        App.idle();

        assertTrue(App.logs("INTERS").contains("onAdFailedToLoad - code:1"));
        AdmInters.show();
        assertNull(ShadowDialog.getLatestDialog());
    }
}

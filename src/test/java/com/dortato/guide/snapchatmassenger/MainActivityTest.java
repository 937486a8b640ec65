/*
 * Tests the home screen reached through the splash: the toolbar title, the page each of the four
 * buttons opens, the exit dialog on back, and how the home ads follow their flags and the
 * lifecycle. ShadowDialog.getShownDialogs() is counted before each action, so each assertion
 * checks only the dialogs that action added.
 */
package com.dortato.guide.snapchatmassenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.dortato.guide.snapchatmassenger.App.logs;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void toolbarShowsTheAppNameAndEachButtonOpensItsPageThenTriesAnInterstitial() throws Exception {
        MainActivity home = App.home().get();

        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        assertEquals(home.getString(R.string.app_name), home.getSupportActionBar().getTitle());
        assertEquals(home.getString(R.string.app_name), toolbar.getTitle());
        // These are parallel arrays: the button at index i must open the page class at the same
        // index.
        int[] buttons = {R.id.button, R.id.button2, R.id.button3, R.id.button4};
        Class<?>[] pages = {Wv_main.class, Wv_main_web.class, Wv_main_webview.class, Wv_termos.class};
        for (int i = 0; i < buttons.length; i++) {
            Button button = (Button) home.findViewById(buttons[i]);
            assertFalse(button.getText().toString().isEmpty());
            int dialogs = ShadowDialog.getShownDialogs().size();
            button.performClick();
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the activity its own click started.
            assertEquals(pages[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // Each click is expected to add exactly one shown dialog, the interstitial tried after
            // opening a page.
            assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void backAsksBeforeExitNoStaysAndYesFinishes() throws Exception {
        MainActivity home = App.home().get();

        AlertDialog exit = pressBack(home);
        assertEquals("Are you sure to Exit?",
                ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // The negative answer must only close the dialog. Idling lets the dismissal run before the
        // checks.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        // A second back press shows a fresh exit dialog, and its positive answer must finish the
        // activity.
        pressBack(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(home.isFinishing());
    }

    private static AlertDialog pressBack(MainActivity home) {
        int dialogs = ShadowDialog.getShownDialogs().size();
        // onKeyDown is called directly rather than dispatched, so only the activity's own key
        // handling is exercised.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The latest of the two new dialogs is the exit dialog, so that is the one returned and
        // cast to AlertDialog.
        assertEquals("an interstitial and the exit dialog", dialogs + 2, shown.size());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeAdsFollowTheirFlagsAndTheLifecycle() throws Exception {
        // Only create() runs here, so the checks below see the state before start. The banner's
        // onAdLoaded is posted to the main looper and has not been delivered yet.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, App.handOn(App.launch().get(), 5000)).create();
        MainActivity home = controller.get();

        assertTrue(logs("StartAppStandIn").contains("init with app id " + home.getString(R.string.startapp_id)));
        assertTrue(logs("StartAppStandIn").contains("splash ad shown"));
        View banner = home.findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getVisibility());
        FrameLayout frame = (FrameLayout) home.findViewById(R.id.frame_startapp);
        // The StartApp banner is expected as the first child of the frame.
        assertTrue(frame.getChildAt(0) instanceof Banner);

        controller.start().resume();
        App.idle();
        // Visibility changes only after resume and an idle deliver the posted onAdLoaded.
        assertEquals(View.VISIBLE, banner.getVisibility());
        controller.pause().resume().stop().destroy();
        // Messages use getClass().getSimpleName(), so "AdView" entries come from the AdView class
        // alone. The order is resume at start, then pause, resume and destroy.
        assertEquals(List.of("AdView resumed", "AdView paused", "AdView resumed", "AdView destroyed"),
                logs("AdMobStandIn"));
        // Keeping only messages ending in "ed" drops the init and "splash ad shown" entries and
        // leaves the lifecycle calls.
        assertEquals(List.of("resumed", "paused", "resumed"), logs("StartAppStandIn").stream()
                .filter(m -> m.endsWith("ed")).collect(Collectors.toList()));
    }
}

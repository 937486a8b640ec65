package com.dortato.guide.snapchatmassenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Starts activities the way the phone does: from the manifest and from the intents they send. */
final class App {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher activity of the manifest, created and resumed. */
    static ActivityController<? extends Activity> launch() throws Exception {
        return start(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
    }

    /** Waits for the splash to start the next activity and returns the intent it sent. */
    static Intent handOn(Activity splash, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    /** The home screen, reached through the splash as at a real start. */
    static ActivityController<MainActivity> home() throws Exception {
        Intent next = handOn(launch().get(), 5000);
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** An activity built from the intent that started it, and created only. */
    static ActivityController<? extends Activity> created(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).create();
    }

    static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        return created(intent).start().postCreate(null).resume().visible();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under a tag. */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }
}

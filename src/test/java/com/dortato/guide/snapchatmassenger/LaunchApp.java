/*
 * Runs the app's start path as a printed demonstration rather than a set of assertions. It
 * launches the manifest's launcher activity, waits up to ten seconds for the activity it starts,
 * and starts that one. It then prints the class, the toolbar title and every button text, and
 * draws the window into a 480 x 800 PNG. NATIVE graphics mode makes the drawing render real
 * pixels.
 */
package com.dortato.guide.snapchatmassenger;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app the way the phone does, with Robolectric as the phone: the manifest's launcher
 * activity first, then the activity it hands on to. Prints what shows and saves a picture of it.
 * Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Activity splash = App.launch().get();
        System.out.println("Started " + splash.getClass().getSimpleName());
        // If nothing is started within the timeout, handOn returns null, and App.start then fails
        // when it reads the intent's component.
        Activity activity = App.start(App.handOn(splash, 10000)).get();
        App.idle();

        System.out.println("Showing " + activity.getClass().getSimpleName());
        // The cast requires the handed-on activity to be an AppCompatActivity with a support
        // action bar.
        System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        View screen = activity.getWindow().getDecorView();
        printButtons(screen);

        // The decor view is measured and laid out at exactly the bitmap's 480 x 800 px, so the
        // drawing fills the picture.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream does not create the
        // target directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    /**
     * Walks the tree depth first. A Button is printed and not descended into, each ViewGroup is
     * visited child by child in order, and any other view is skipped.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

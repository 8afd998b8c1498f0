/*
 * Drives the app as a user would, as a command-line program run through the test runner. It finds
 * the launcher activity from the manifest, shows it, and, if a button label is given, clicks that
 * button, builds the activity the click asked for, plays it for a while and shows that screen too.
 * To show a screen, its view tree is printed and its full draw is saved as a PNG. NATIVE graphics
 * mode makes the draws produce real pixels.
 */
package com.melneren.MathGames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (not a test): launches the manifest's launcher activity under Robolectric,
 * prints what the screen shows and what it started, and writes target/screen-launcher.png.
 * -Dpress=Medium (a button's label) then presses that button, plays the mode for -Dseconds=2 and
 * prints and draws that screen too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest must declare a launcher activity whose class extends Activity; asSubclass
        // throws ClassCastException otherwise.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        show("launcher", activity);
        // getNextStartedActivity takes the intent off the queue. The later read after the click
        // then sees only what the click started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("started: " + (started == null ? "nothing" : started.getComponent().getClassName()));
        String press = System.getProperty("press");
        // Without -Dpress the run ends after the launcher screen.
        if (press == null || press.isEmpty()) {
            return;
        }
        View button = find(activity.getWindow().getDecorView(), press);
        if (button == null) {
            System.out.println("no button labelled " + press);
            return;
        }
        // performClick runs the click listener at once. The click must start an activity, and
        // Robolectric only records that intent, so the mode activity is built from it here.
        button.performClick();
        Intent mode = shadowOf(activity).getNextStartedActivity();
        Class<? extends Activity> modeClass = Class.forName(mode.getComponent().getClassName()).asSubclass(Activity.class);
        Activity game = Robolectric.buildActivity(modeClass, mode).setup().get();
        // With the default of 2 seconds this is 2000 ms, or 125 frames at t = 0, 16, …, 1984.
        run(game, Long.getLong("seconds", 2) * 1000);
        show(press, game);
    }

    /**
     * Plays the screen for ms of the main looper's clock, drawing a frame every 16 ms as a display
     * would (the views animate from their onDraw).
     */
    static void run(Activity activity, long ms) {
        View root = activity.getWindow().getDecorView();
        // One bitmap the size of the decor view is reused for every frame. It needs a laid-out,
        // non-zero size, or createBitmap throws.
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Each step advances the main looper by 16 ms and then draws, so animations that advance
        // in onDraw move one frame per step.
        for (long t = 0; t < ms; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(frame));
        }
    }

    static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Spaces in the name become underscores. The target directory must already exist, since
        // FileOutputStream does not create it.
        File file = new File("target/screen-" + name.replace(' ', '_') + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file);
    }

    static void print(View view) {
        // Visible TextViews with text print that text. Views of the app's own package print their
        // size. All other views print nothing, but their children are still visited, even under a
        // hidden group.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getClass().getName().startsWith("com.melneren")) {
            System.out.println("  " + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static View find(View view, String label) {
        // A depth-first search in child order returns the first TextView, buttons included, whose
        // text has exactly these characters, or null if none does.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

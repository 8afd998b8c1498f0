/*
 * Robolectric tests that start the launcher from the package's launch intent. They check its
 * background and seven coloured buttons, the tutorial that opens until it is completed, the mode
 * each button opens, the sound and exit menu, and the rate prompt's NO and YES. Preferences are
 * stored before launching, and launch clears the shared SoundManager so that each start builds its
 * own.
 */
package com.melneren.MathGames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ToneGenerator;

import app.game.RateDialog;

import game.GameBackground;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToneGenerator;

import sound.SoundManager;
import util.Checks;

/**
 * The launcher as the app starts it, from the manifest's launcher intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {
    static final String PREFS = "com.example.MathGames.PREFS_NAME";
    final Context context = RuntimeEnvironment.getApplication();

    MathGamesActivity launch() {
        // A SoundManager kept from an earlier launch or test would carry its enabled flag over;
        // once this is cleared, the next from call creates a new one.
        SoundManager.instance = null;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher intent must resolve to MathGamesActivity.
        assertEquals(MathGamesActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MathGamesActivity.class, intent).setup().get();
    }

    /**
     * Integers are stored with putInt; anything else is cast to Boolean, so any other type throws
     * ClassCastException.
     */
    void store(String key, Object value) {
        if (value instanceof Integer) {
            context.getSharedPreferences(PREFS, 0).edit().putInt(PREFS + key, (Integer) value).commit();
        } else {
            context.getSharedPreferences(PREFS, 0).edit().putBoolean(PREFS + key, (Boolean) value).commit();
        }
    }

    @Test
    public void showsSevenLabelledButtonsInDifferentColoursWithAPressedState() {
        MathGamesActivity launcher = launch();
        assertTrue(launcher.rootLayout.getBackground() instanceof GameBackground);
        String[] labels = {"Easy", "Medium", "Advance", "Expert", "Random", "Free Style", "Versus"};
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < labels.length; i++) {
            BlockButton button = (BlockButton) launcher.findViewById(launcher.buttonIds[i]);
            assertEquals(labels[i], button.getText().toString());
            // Collecting the colours into a set proves that all seven differ.
            colours.add(button.paint.getColor());
            int up = pixel(button);
            button.setPressed(true);
            int down = pixel(button);
            // The pressed state must change the drawn pixel.
            assertNotEquals("the pressed gradient shows", up, down);
        }
        assertEquals(7, colours.size());
    }

    /**
     * Renders the button into an ARGB bitmap and samples the pixel 4 px in from the left edge, at
     * mid-height.
     */
    static int pixel(BlockButton button) {
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, button.getHeight() / 2);
    }

    @Test
    public void opensTheTutorialOnTopUntilItIsCompleted() {
        MathGamesActivity first = launch();
        // Without the completion flag, the launcher starts the tutorial at once.
        assertEquals(TutorialActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        store(".COMPLETED_TUTORIAL", true);
        assertNull(shadowOf(launch()).getNextStartedActivity());
    }

    @Test
    public void eachButtonOpensItsMode() {
        store(".COMPLETED_TUTORIAL", true);
        MathGamesActivity launcher = launch();
        Class[] modes = {EasyActivity.class, MediumActivity.class, AdvanceActivity.class, ExpertActivity.class, RandomActivity.class, FreeStyleActivity.class, VersusActivity.class};
        for (int i = 0; i < modes.length; i++) {
            // buttonIds follows the order of the labels, so button i opens modes[i].
            launcher.findViewById(launcher.buttonIds[i]).performClick();
            assertEquals(modes[i].getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void menuTurnsSoundOffAndOnForGood_andExitFinishes() {
        MathGamesActivity launcher = launch();
        RoboMenu menu = new RoboMenu(launcher);
        launcher.onCreateOptionsMenu(menu);
        // While sound is on, the item offers to turn it off.
        assertEquals("Sound Off", menu.findItem(Checks.SOUND_ITEM).getTitle());
        launcher.onOptionsItemSelected(menu.findItem(Checks.SOUND_ITEM));
        assertFalse(SoundManager.from(launcher).enabled);
        assertEquals("Sound On", menu.findItem(Checks.SOUND_ITEM).getTitle());
        // The default of true means a false result proves the choice was written.
        assertFalse(launch().getSharedPreferences(PREFS, 0).getBoolean(PREFS + ".VOLUME_ON", true));
        SoundManager sound = SoundManager.from(context);
        // After that relaunch the shared SoundManager still reads disabled, so the stored choice
        // outlives the old instance.
        assertFalse("a restart keeps sound off", sound.enabled);
        ShadowToneGenerator.reset();
        sound.play(1);
        sound.play(2);
        sound.play(3);
        // While sound is disabled, play returns before any tone starts.
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());

        launcher.onOptionsItemSelected(menu.findItem(Checks.SOUND_ITEM));
        assertTrue(sound.enabled);
        sound.play(1);
        sound.play(2);
        sound.play(3);
        // Once re-enabled, the three sounds play in call order as ack, beep and nack.
        assertEquals(ToneGenerator.TONE_PROP_ACK, ShadowToneGenerator.getPlayedTones().get(0).type());
        assertEquals(ToneGenerator.TONE_PROP_BEEP, ShadowToneGenerator.getPlayedTones().get(1).type());
        assertEquals(ToneGenerator.TONE_PROP_NACK, ShadowToneGenerator.getPlayedTones().get(2).type());

        launcher.onOptionsItemSelected(menu.findItem(Checks.EXIT_ITEM));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void ratePromptAtEveryTenthLaunch_yesOpensTheStorePageAndStopsIt() {
        store(".COMPLETED_TUTORIAL", true);
        // With 9 stored, two launches end at 11: the first shows nothing, the second shows the
        // prompt, and NO only dismisses it.
        store(".APP_LAUNCH_COUNT", 9);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        MathGamesActivity launcher = launch();
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(rate.isShowing());
        assertEquals(11, context.getSharedPreferences(PREFS, 0).getInt(PREFS + ".APP_LAUNCH_COUNT", -1));

        // A stored 20 brings the prompt up on the very next launch.
        store(".APP_LAUNCH_COUNT", 20);
        launcher = launch();
        ((RateDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // YES opens a view intent for the app's store page.
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.melneren.MathGames", store.getDataString());
        // Clearing the recorded dialogs means the final null check sees only dialogs from the next
        // launch.
        ShadowDialog.reset();
        launch();
        // The count of 0 that YES stored keeps this relaunch from prompting.
        assertNull("no more prompts", ShadowDialog.getLatestDialog());
    }
}

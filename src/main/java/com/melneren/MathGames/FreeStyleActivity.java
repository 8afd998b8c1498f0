/*
 * Runs the free-style game screen: onCreate inflates the layout, connects the ad banner to a
 * dispatching callback, starts a chronometer that counts from creation time and hands the game
 * view its block labels, its event listener and a randomly chosen equation. Chronometer ticks go
 * to a TimerTickListener and game events from the view go to a TaskDispatcher. Both are built with
 * the activity itself as a field initialiser, so they exist before onCreate registers them. The
 * Back key opens the options menu, whose items Checks both adds and handles.
 */
package com.melneren.MathGames;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Chronometer;

import com.google.android.gms.ads.AdView;

import z1.f_2;
import app.core.DispatchingCallback;
import app.core.TaskDispatcher;
import app.game.BlockPalette;
import app.game.TimerTickListener;
import util.Checks;
import sound.SoundManager;

import java.util.Random;

/**
 * Activity for the free-style game: sets up the ad banner, a running chronometer and a
 * GameSpaceView fed with the digit and operator blocks.
 */
public class FreeStyleActivity extends Activity {
    public final static int startIndex = 0;
    public final long timeLimit = 3 * 60 * 1000;
    public final int maxLength = 26 * 4;

    /**************************************************************************
     *                                                                        *
     * Instance Variables                                                     *
     *                                                                        *
     **************************************************************************/
    public final Random random = new Random();

    /**
     * Receives the block labels, the event listener and one of the equations at the end of
     * onCreate.
     */
    public GameSpaceView gameSpaceView;

    public SoundManager soundManager;

    /**************************************************************************
     *                                                                        *
     * Ad Variables                                                           *
     *                                                                        *
     **************************************************************************/
    public AdView adView;

    /**************************************************************************
     *                                                                        *
     * Instance Variables                                                     *
     *                                                                        *
     **************************************************************************/
    public Chronometer chronometer;
    public long startTime;
    public long questionStartTime;
    public long score;
    /**
     * Receives each tick of the chronometer once onCreate registers it.
     */
    public final TimerTickListener tickListener = new TimerTickListener(this, 4);
    /**
     * Set as the game view's listener, so the view's game events are routed to this dispatcher.
     */
    public final TaskDispatcher eventListener = new TaskDispatcher(18, this);

    /**
     * Fifteen labels handed to the game view: the ten digits, plus, minus, the multiplication sign
     * U+00D7, the division sign U+00F7 and equals.
     */
    public final String[] blockStrings = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "+", "-", "\u00D7", "\u00F7", "="};
    /**
     * Two blank equations of five and six spaces; onCreate gives the game view one of them.
     */
    public final String[] equations = {"     ", "      "};

    /**************************************************************************
     *                                                                        *
     * Activity Override Methods                                              *
     *                                                                        *
     **************************************************************************/
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freestyle_game);

        /**
         * Loads new Adview
         */
        adView = (AdView) findViewById(R.id.ads_view);
        DispatchingCallback build = new DispatchingCallback(9);
        adView.a(new f_2(build));

        soundManager = SoundManager.from(getBaseContext());



        /**
         * Chronometer Instantiation
         */

        score = 0;
        // The chronometer base must be on the elapsedRealtime clock, so the same value seeds both
        // the base and questionStartTime.
        startTime = SystemClock.elapsedRealtime();
        questionStartTime = startTime;

        chronometer = (Chronometer) findViewById(R.id.chronometer);
        chronometer.setTypeface(BlockPalette.loadTypeface(getBaseContext()));
        chronometer.setBase(startTime);
        chronometer.setOnChronometerTickListener(tickListener);
        // Started only after the base and the listener are set, so the display counts up from zero
        // and tickListener sees the first tick.
        chronometer.start();

        /**
         * GameSpaceView Instantiation
         */
        gameSpaceView = (GameSpaceView) findViewById(R.id.game_space_view);
        gameSpaceView.setGameSpaceEventListener(eventListener);
        gameSpaceView.setBlockString(blockStrings);
        // random.nextInt(2) returns 0 or 1, so either blank equation is equally likely.
        gameSpaceView.setEquation(equations[random.nextInt(equations.length)]);
    }

    @Override
    public final void onBackPressed() {
        // Back does not call super, so the activity is not finished; the options menu opens
        // instead.
        openOptionsMenu();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Checks.addMenuItems(menu, this);
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Checks.handleMenuItem(item, this);
        // Every selected item is reported as handled, whatever Checks does with it.
        return true;
    }
}

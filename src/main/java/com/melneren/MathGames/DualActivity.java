/*
 * Sets up a timed round on a GameDualView with ten digit blocks and hands its game events to a
 * TaskDispatcher of kind 17. onCreate starts the chronometer at startTime and records the same
 * moment as questionStartTime, so the clock and the first question share one starting point;
 * UiTask's code 20 reads score when the round ends.
 */
package com.melneren.MathGames;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Chronometer;

import com.google.android.gms.ads.AdView;

import app.core.DispatchingCallback;
import app.core.TaskDispatcher;
import app.game.BlockPalette;
import app.game.TimerTickListener;

import util.Checks;

import sound.SoundManager;

import java.util.Random;

import z1.f_2;

/**
 * The two-row board without the computer and with one score; it has no launcher button.
 */
public class DualActivity extends Activity {

	public SoundManager soundManager;
	public final long timeLimit = 180000L;
	public final Random random = new Random();
	public Chronometer chronometer;
	public GameDualView board;
	public long startTime;
	public long questionStartTime;
	public long score;
	public AdView adView;
	/**
	 * Block labels given to the board, one per decimal digit, enough to spell every sum
	 * buildEquation can ask for, from 2 to 18.
	 */
	public final String[] blockStrings = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
	public final TimerTickListener tickListener = new TimerTickListener(this, 1);
	public final TaskDispatcher eventListener = new TaskDispatcher(17, this);

	@Override
	public final void onBackPressed() {
		// Back opens the options menu instead of leaving the round.
		openOptionsMenu();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dual_game);

		adView = (AdView) findViewById(R.id.ads_view);
		adView.a(new f_2(new DispatchingCallback(9)));

		soundManager = SoundManager.from(getBaseContext());
		board = (GameDualView) findViewById(R.id.game_space_view);
		board.setGameSpaceEventListener(eventListener);
		board.setBlockString(blockStrings);

		score = 0L;
		// The same elapsedRealtime reading becomes the chronometer base and the first question's
		// start.
		startTime = SystemClock.elapsedRealtime();
		questionStartTime = startTime;
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		chronometer.setTypeface(BlockPalette.loadTypeface(getBaseContext()));
		chronometer.setBase(startTime);
		chronometer.setOnChronometerTickListener(tickListener);
		chronometer.start();
	}

	/**
	 * "a+b=" with one blank per digit of the sum, laid out by BlockLayout as a triangle.
	 */
	public final String buildEquation() {
		final int a = random.nextInt(9) + 1;
		final int b = random.nextInt(9) + 1;
		// 9+9 gives 18, two digits, so "9+9=  " gets two blanks; 1+2 gives 3 and a single blank.
		return a + "+" + b + ((a + b) >= 10 ? "=  " : "= ");
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		Checks.addMenuItems(menu, this);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		Checks.handleMenuItem(item, this);
		return true;
	}
}

/*
 * Runs a timed multiplication round on one GameSpaceView. onCreate wires the view to a
 * TouchCallback of kind 20, starts the chronometer from the round's start time and sets the first
 * equation; TouchCallback then adds to score, restarts questionStartTime and calls nextEquation
 * for each later question, and UiTask's code 19 reads score for the end-of-round dialog.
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
import app.game.BlockPalette;
import app.game.TimerTickListener;

import events.TouchCallback;

import util.Checks;

import sound.SoundManager;

import java.util.Random;

import z1.f_2;

/**
 * Multiplication round with the same three-minute limit as MediumActivity.
 */
public class AdvanceActivity extends Activity {

	public SoundManager soundManager;
	public final long timeLimit = 180000L;
	public final Random random = new Random();
	public Chronometer chronometer;
	public GameSpaceView gameView;
	public long startTime;
	/**
	 * Start of the current question's five-second bonus window, read and reset by TouchCallback.
	 */
	public long questionStartTime;
	public long score;
	public AdView adView;
	public final TimerTickListener tickListener = new TimerTickListener(this, 0);
	public final TouchCallback touchListener = new TouchCallback(20, this);

	@Override
	public final void onBackPressed() {
		// Back opens the options menu instead of leaving the round.
		openOptionsMenu();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.advance_game);

		this.adView = (AdView)this.findViewById(R.id.ads_view);
		this.adView.a(new f_2(new DispatchingCallback(9)));

		soundManager = SoundManager.from(this.getBaseContext());
		gameView = (GameSpaceView)findViewById(R.id.game_space_view);
		gameView.setGameSpaceEventListener(touchListener);

		score = 0L;
		// One elapsedRealtime reading serves as both the chronometer base and the first question's
		// start, so the first bonus window begins with the clock.
		startTime = SystemClock.elapsedRealtime();
		questionStartTime = startTime;
		chronometer = (Chronometer)findViewById(R.id.chronometer);
		chronometer.setTypeface(BlockPalette.loadTypeface(this.getBaseContext()));
		chronometer.setBase(startTime);
		chronometer.setOnChronometerTickListener(tickListener);
		chronometer.start();

		gameView.setEquation(nextEquation());
	}

	/**
	 * Multiplies two numbers from 1 to 9, with one blank per digit of the product: "2\u00d74= " or "6\u00d77=  ".
	 */
	public final String nextEquation() {
		final int a = random.nextInt(9) + 1;
		final int b = random.nextInt(9) + 1;
		// Products run from 1 to 81; for 3 and 4 the product 12 has two digits, giving "3×4=  ".
		return a + "\u00d7" + b + ((a * b) >= 10 ? "=  " : "= ");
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

/*
 * Runs a timed GameDualView round in which the person plays against a computer player driven by a
 * GameSymbols bot. Block labels are the ten digits, game events go to a DispatchingCallback of
 * kind 20, and scoreView shows both scores through updateScores. UiTask's default branch reads
 * playerTwoScore, the person's score, for the end-of-round dialog.
 */
package com.melneren.MathGames;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Chronometer;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import app.core.DispatchingCallback;
import app.game.BlockPalette;
import app.game.GameSymbols;
import app.game.TimerTickListener;

import util.Checks;

import sound.SoundManager;

import java.util.Random;

import z1.f_2;

/**
 * The player (right row, player two) against the computer (left row, player one) for three
 * minutes.
 */
public class VersusActivity extends Activity {

	public SoundManager soundPlayer;
	public final long timeLimit = 180000L;
	public final Random random = new Random();
	public Chronometer chronometer;
	public GameDualView gameView;
	public TextView scoreView;
	public long startTime;
	/**
	 * Each player has its own question start; onCreate sets both to the round's start.
	 */
	public long playerOneStartTime;
	public long playerTwoStartTime;
	/**
	 * playerOne is the computer and playerTwo the person, matching the labels in updateScores;
	 * both start at the field default 0.
	 */
	public long playerOneScore;
	public long playerTwoScore;
	public AdView adView;
	public final String[] blockStrings = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
	public final TimerTickListener tickListener = new TimerTickListener(this, 8);
	public final DispatchingCallback touchListener = new DispatchingCallback(20, this);

	@Override
	public final void onBackPressed() {
		openOptionsMenu();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.versus_game);

		adView = (AdView) findViewById(R.id.ads_view);
		adView.a(new f_2(new DispatchingCallback(9)));

		soundPlayer = SoundManager.from(getBaseContext());
		scoreView = (TextView) findViewById(R.id.scores);
		gameView = (GameDualView) findViewById(R.id.game_space_view);
		gameView.setGameSpaceEventListener(touchListener);
		gameView.setBlockString(blockStrings);
		// A GameSymbols bot is what DelayedAction reads from the view as aiBot to pick the
		// computer's next digit.
		gameView.setAIBot(new GameSymbols());

		startTime = SystemClock.elapsedRealtime();
		playerOneStartTime = startTime;
		playerTwoStartTime = startTime;
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		chronometer.setTypeface(BlockPalette.loadTypeface(getBaseContext()));
		chronometer.setBase(startTime);
		chronometer.setOnChronometerTickListener(tickListener);
		chronometer.start();
		// Called once here so the score line shows 0 for both players from the start.
		updateScores();
	}

	/**
	 * "a+b=" with one blank per digit of the sum, laid out by BlockLayout as a triangle.
	 */
	public final String nextEquation() {
		final int a = random.nextInt(9) + 1;
		final int b = random.nextInt(9) + 1;
		// Sums run from 2 to 18; 6+7 gives 13, so "6+7=  " gets two blanks.
		return a + "+" + b + ((a + b) >= 10 ? "=  " : "= ");
	}

	public final void updateScores() {
		scoreView.setText("Computer " + playerOneScore + "   You " + playerTwoScore);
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

/*
 * Runs the tutorial round on one GameSpaceView with the fixed equation "2+8=  ", whose answer 10
 * fills both blanks. Game events go to a TaskDispatcher of kind 0, which advances count; a layout
 * listener shows the first tip with hint once the view has a size. UiTask's code 27 reads score at
 * the end of the round and records the tutorial as completed.
 */
package com.melneren.MathGames;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Chronometer;

import com.google.android.gms.ads.AdView;

import app.core.DispatchingCallback;
import app.core.TaskDispatcher;
import app.game.BlockPalette;
import app.game.TimerTickListener;

import util.Checks;

import sound.SoundManager;

import z1.f_2;

/**
 * The first-launch guide on the fixed equation "2+8=  ". count is the tip step that TaskDispatcher
 * advances: 1 after the first snap, 2 after a block is dragged out, 3 once the equation is solved.
 */
public class TutorialActivity extends Activity {

	public SoundManager soundManager;
	/**
	 * 180000 ms, three minutes, as in the other rounds.
	 */
	public final long timeLimit = 180000L;
	public Chronometer chronometer;
	public GameSpaceView gameSpaceView;
	public Drawable hint;
	public int count;
	/**
	 * Text shown with the hint; the first tip asks for a block to be dragged into a blank.
	 */
	public String currentTip = "drag a block into a blank";
	public long startTime;
	public long questionStartTime;
	public long score;
	public AdView adView;
	public final TimerTickListener tickListener = new TimerTickListener(this, 7);
	public final TaskDispatcher eventListener = new TaskDispatcher(0, this);

	@Override
	public final void onBackPressed() {
		openOptionsMenu();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial_game);

		adView = (AdView) findViewById(R.id.ads_view);
		adView.a(new f_2(new DispatchingCallback(9)));

		soundManager = SoundManager.from(getBaseContext());
		hint = getResources().getDrawable(R.drawable.hint);
		gameSpaceView = (GameSpaceView) findViewById(R.id.game_space_view);
		gameSpaceView.setGameSpaceEventListener(eventListener);
		// The first tip slides the hint from the columns down to the row once the view has a size.
		gameSpaceView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Fires on the layout where the view first gains a width, and only while count is
				// 0, so later layouts and later tip steps do not show the first tip again.
				if (oldRight == 0 && right > 0 && count == 0) {
					gameSpaceView.showIndicator(hint, 0, currentTip);
				}
			}
		});

		score = 0L;
		startTime = SystemClock.elapsedRealtime();
		questionStartTime = startTime;
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		chronometer.setTypeface(BlockPalette.loadTypeface(getBaseContext()));
		chronometer.setBase(startTime);
		chronometer.setOnChronometerTickListener(tickListener);
		chronometer.start();

		gameSpaceView.setEquation("2+8=  ");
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

/*
 * Runs the timed random-template mode. Each creation loads a banner ad, starts a chronometer from
 * zero and gives GameSpaceView one equation template picked at random from a fixed list. Ticks go
 * to tickListener and view events to touchListener.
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

import util.Checks;

import sound.SoundManager;

import java.util.Random;

import events.TouchCallback;
import z1.f_2;

public class RandomActivity extends Activity {

	public static final int mode = 0;
	public SoundManager soundManager;
	/**
	 * 180000 ms, three minutes.
	 */
	public final long timeLimit;
	public final Random random = new Random();
	public Chronometer timer;
	/**
	 * Templates whose spaces mark blanks. " - = " appears twice among the 21 entries, so it is
	 * picked with probability 2/21.
	 */
	public final String[] equations;
	public GameSpaceView gameView;
	public long startTime;
	public long questionStartTime;
	public long score;
	public AdView adView;
    public final int requestCode = 103;
    public final TimerTickListener tickListener = new TimerTickListener(this, 6);
	public final TouchCallback touchListener = new TouchCallback(21, this);
	
	@Override
	public final void onBackPressed() {
		openOptionsMenu();
	}
	
	public RandomActivity() {
		super();
		timeLimit = 180000L;
		equations = new String[] {" + = - ", " + = + ", " - = - ", " - = + ", " + - = ", " + \u00d7 = ", " + +1= ", " + -1= ", " \u00d7 + = ", " - + = ", " + + = ", "  - = ", " \u00d7 =  ", " + =  ", "  \u00f7 = ", " - = ", " +1= ", " + = ", " \u00f7 = ", " - = ", " \u00d7 = "};

	}
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.random_game);
        
        this.adView = (AdView)this.findViewById(R.id.ads_view);
        DispatchingCallback requestBuilder = new DispatchingCallback(9);
        this.adView.a(new f_2(requestBuilder));

		soundManager = SoundManager.from(this.getBaseContext());
        score = 0L;
        // startTime is also the chronometer base on the same elapsedRealtime clock, so the display
        // starts at zero.
        startTime = SystemClock.elapsedRealtime();
        questionStartTime = startTime;
        timer = (Chronometer)findViewById(R.id.chronometer);
        timer.setTypeface(BlockPalette.loadTypeface(this.getBaseContext()));
        timer.setBase(startTime);
        timer.setOnChronometerTickListener(tickListener);                               
        timer.start();	
        gameView = (GameSpaceView)findViewById(R.id.game_space_view);
        // Unlike the medium mode, no symbol list is set here, so the view keeps its default digits
        // 0 to 9.
        gameView.setGameSpaceEventListener(touchListener);
        
        // nextInt(equations.length) gives an index from 0 to 20, so each entry is equally likely.
        final String equation = equations[random.nextInt(equations.length)];
    	gameView.setEquation(equation);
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

/*
 * Runs the timed subtraction mode. On creation it loads a banner ad, starts a chronometer from
 * zero, builds a random subtraction with a non-negative answer and hands it, with the digit
 * symbols, to GameSpaceView. Events from the view go to touchListener and chronometer ticks to
 * tickListener, while score and the start times sit in public fields.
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

import z1.f_2;

public class MediumActivity extends Activity {

	public static final int mode = 0;
	public SoundManager soundManager;
	/**
	 * 180000 ms, three minutes.
	 */
	public final long timeLimit;
	public final Random random = new Random();
	public Chronometer timer;
	public GameSpaceView gameView;
	public long startTime;
	public long questionStartTime;
	public long score;
	/**
	 * The digits 0 to 9, one block symbol each, passed to the view in onCreate.
	 */
	public final String[] blockStrings;
	public AdView adView;
    public final int requestCode = 101;
    public final TimerTickListener tickListener = new TimerTickListener(this, 5);
    public final DispatchingCallback touchListener = new DispatchingCallback(19, this);
	
	@Override
	public final void onBackPressed() {
		// Back opens the options menu instead of leaving.
		openOptionsMenu();
	}
	
	public MediumActivity() {
		super();
		timeLimit = 180000L;
		blockStrings = new String[10];
        blockStrings[0] = "0";
        blockStrings[1] = "1";
        blockStrings[2] = "2";
        blockStrings[3] = "3";
        blockStrings[4] = "4";
        blockStrings[5] = "5";
        blockStrings[6] = "6";
        blockStrings[7] = "7";
        blockStrings[8] = "8";
        blockStrings[9] = "9";
	}
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.medium_game);
        
        this.adView = (AdView)this.findViewById(R.id.ads_view);
        DispatchingCallback requestBuilder = new DispatchingCallback(9);
        this.adView.a(new f_2(requestBuilder));

        soundManager = SoundManager.from(this.getBaseContext());
        gameView = (GameSpaceView)findViewById(R.id.game_space_view);
        // Must be set before the first touch, since the view calls the listener without a null
        // check.
        gameView.setGameSpaceEventListener(touchListener);
        
        score = 0L;
        // The base uses the same elapsedRealtime clock as Chronometer, so the display starts at
        // zero. questionStartTime starts equal to startTime, with nothing elapsed.
        startTime = SystemClock.elapsedRealtime();
        questionStartTime = startTime;
        timer = (Chronometer)findViewById(R.id.chronometer);
        timer.setTypeface(BlockPalette.loadTypeface(this.getBaseContext()));
        timer.setBase(startTime);
        timer.setOnChronometerTickListener(tickListener);                               
        timer.start();	
        
    	// With no board yet, setEquation only stores the equation and fixes the 6 by 6 grid. The
    	// view uses these values, with the symbols set next, at its first layout.
    	final String equation = generateEquation();
    	gameView.setEquation(equation);
	    gameView.setBlockString(blockStrings);
        gameView.setEnabled(true);
    }
    
    public final String generateEquation() {
    	int size1;
		int size2;
		do {
			final Random random = this.random;
			// The first operand is 1 to 19 and the second 1 to 9. Pairs with a negative difference
			// are drawn again; for example, 4 and 7 is rejected.
			size1 = random.nextInt(19) + 1;
			size2 = random.nextInt(9) + 1;
		} while ((size1 - size2) < 0);
		// One trailing space per digit of the answer: 15-3 gives "15-3=  " for 12, and 7-7 gives
		// "7-7= " for 0.
		final String equation = ((size1 - size2) >= 10) ? size1 + "-" + size2 + "=  " : size1 + "-" + size2 + "= ";
    	return equation;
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

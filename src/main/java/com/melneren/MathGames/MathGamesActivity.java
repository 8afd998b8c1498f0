/*
 * Builds the mode-selection screen: a title-less layout with a GameBackground drawable, ads SDK
 * initialization, and one coloured button per game mode drawn from a shuffled palette. It then
 * raises a stored launch counter that decides whether the rating dialog shows, starts the tutorial
 * until its completion flag is stored, and applies the stored volume setting to the shared
 * SoundManager. The back key opens the options menu, and menu building and handling go to the
 * Checks helpers.
 */
package com.melneren.MathGames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.ads.gs;
import com.google.android.gms.internal.ads.ol;
import com.google.android.gms.internal.ads.uf;
import com.google.android.gms.internal.ads.ve;
import com.google.android.material.datepicker.ModeButtonListener;

import util.GameUtils;

import game.AdInitListener;
import app.game.BlockPalette;
import game.GameBackground;
import app.game.RateDialog;

import g2.h2_2;
import g2.i2_2;
import g2.j2_2;
import g2.r_2;
import g2.u2_2;

import util.Checks;

import sound.SoundManager;

import i2.i0_2;

import java.util.ArrayList;
import java.util.Collections;

import z1.q_2;

public class MathGamesActivity extends Activity {

	public GameBackground backgroundDrawable;	
	/**
	 * activityClasses and buttonIds are parallel arrays of equal length, at most 19, since each
	 * index also picks a shuffled colour.
	 */
	public final Class[] activityClasses = { EasyActivity.class, MediumActivity.class, AdvanceActivity.class, ExpertActivity.class, RandomActivity.class, FreeStyleActivity.class, VersusActivity.class };
	public final int[] buttonIds = { R.id.easy_game, R.id.medium_game, R.id.advance_game, R.id.expert_game, R.id.random_game, R.id.freestyle_game, R.id.versus_game };
	public RelativeLayout rootLayout;
	
	@Override
	public final void onBackPressed() {
		// Back opens the options menu instead of leaving the activity.
		openOptionsMenu();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        // Android requires the no-title feature to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		setContentView(R.layout.main);
		
		// initialize the mobile ads SDK
		AdInitListener initListener = new AdInitListener();
		j2_2 adsManager = j2_2.c();
		boolean startInitialization = false;
		// Only the branch where both c and d are unset sets c and leads to the setup below. A
		// later creation after c is set only adds its listener.
		synchronized (adsManager.a) {
			if (adsManager.c) {
				adsManager.b.add(initListener);
			} else if (!adsManager.d) {
				adsManager.c = true;
				adsManager.b.add(initListener);
				startInitialization = true;
			} else {
				adsManager.b();
			}
		}
		if (startInitialization) {
			synchronized (adsManager.e) {
				// Remote failures are logged, and neither catch rethrows, so onCreate continues
				// either way.
				try {
					adsManager.a(this);
					adsManager.f.R2(new i2_2(adsManager));
					adsManager.f.g1(new ol());
					q_2 requestConfiguration = adsManager.g;
					if (requestConfiguration.a != -1 || requestConfiguration.b != -1) {
						try {
							adsManager.f.I2(new u2_2(requestConfiguration));
						} catch (RemoteException e) {
							i0_2.h("Unable to set request configuration parcel.", e);
						}
					}
				} catch (RemoteException e) {
					i0_2.k("MobileAdsSettingManager initialization failed", e);
				}
				ve.a(this);
				// Setup runs on one of two executors when the matching flag checks pass, and
				// otherwise synchronously on this thread.
				if ((Boolean) uf.a.k() && (Boolean) r_2.d.c.a(ve.p9)) {
					i0_2.e("Initializing on bg thread");
					gs.a.execute(new h2_2(adsManager, this, 0));
				} else if ((Boolean) uf.b.k() && (Boolean) r_2.d.c.a(ve.p9)) {
					gs.b.execute(new h2_2(adsManager, this, 1));
				} else {
					i0_2.e("Initializing on calling thread");
					adsManager.e(this);
				}
			}
		}
		
        float density = GameUtils.density(getBaseContext());
        
		rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
		// The background is sized to the display width in pixels, not to the layout's width.
		int displayWidth = getBaseContext().getResources().getDisplayMetrics().widthPixels;
		backgroundDrawable = new GameBackground(displayWidth, density);
		backgroundDrawable.setCallback(rootLayout);
		Typeface typeface = BlockPalette.loadTypeface(getBaseContext());
		backgroundDrawable.textPaint.setTypeface(typeface);
		rootLayout.setBackgroundDrawable(backgroundDrawable);

		final int[] buttonColors = BlockPalette.colors;
		final ArrayList indexes = new ArrayList();
		// Shuffling indexes 0 to 18 and using the first seven gives each button a distinct palette
		// colour, which differs from launch to launch. BlockPalette.colors must hold at least 19
		// entries.
		for (int i = 0; i < 19; i++)
			indexes.add(i);
		Collections.shuffle(indexes);
		final int[] chosenColorIndexes = new int[19];
		for (int i = 0; i < 19; i++) 
			chosenColorIndexes[i] = (Integer)indexes.get(i);
		
		int buttonCount = activityClasses.length;
		for (int i = 0; i < buttonCount; i++) {
			int buttonColor = buttonColors[chosenColorIndexes[i]];
			BlockButton button = (BlockButton)findViewById(buttonIds[i]);
			button.paint.setColor(buttonColor);
			float cornerRadius = 10.0F * density;
			// The masks make the first two stops translucent and dimmer. For red 0xFFFF0000 they
			// give 0x8FAF0000 and 0xCFDF0000, ending at the full colour.
			button.gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
					new int[] { 0x8fafafaf & buttonColor, 0xcfdfdfdf & buttonColor, buttonColor });
			button.gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			button.gradient.setCornerRadius(cornerRadius);
			// darker variant of the same color
			button.pressedGradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
					new int[] { ~0x505050 & buttonColor, buttonColor & ~0x202020, buttonColor });
			// With red 0xFFFF0000 the pressed stops are 0xFFAF0000 and 0xFFDF0000, fully opaque
			// unlike the normal gradient.
			button.pressedGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			button.pressedGradient.setCornerRadius(cornerRadius);
			// The listener receives this activity and the button's index i, its position in
			// activityClasses.
			button.setOnClickListener(new ModeButtonListener(this, i, 1));
		}
        
        RateDialog rate = new RateDialog(this);
		boolean shouldShowDialog = false;
		// The dialog shows only when the stored launch count is positive and a multiple of 10
		// before incrementing; for example, a stored 20 is saved as 21 and shows it. A count of 0,
		// the default when unset, is neither changed nor shown.
		SharedPreferences prefs = rate.getContext().getSharedPreferences("com.example.MathGames.PREFS_NAME", Context.MODE_PRIVATE);
	    int launchCount = prefs.getInt("com.example.MathGames.PREFS_NAME.APP_LAUNCH_COUNT", 0);

	    if (launchCount > 0 ) {
		    SharedPreferences settings = rate.getContext().getSharedPreferences("com.example.MathGames.PREFS_NAME", Context.MODE_PRIVATE);
		    SharedPreferences.Editor editor = settings.edit();
		    editor.putInt("com.example.MathGames.PREFS_NAME.APP_LAUNCH_COUNT", launchCount+1);
		    editor.commit();
	        if (launchCount % 10 == 0) shouldShowDialog = true;
	        }
	    if (shouldShowDialog) {
	    	rate.show();
	    }
	    
	    prefs = getBaseContext().getSharedPreferences("com.example.MathGames.PREFS_NAME", Context.MODE_PRIVATE);
	    
	 // get from prefs, default to false
	    boolean completedTutorial = prefs.getBoolean("com.example.MathGames.PREFS_NAME.COMPLETED_TUTORIAL", false);
	    // The tutorial opens on top of this screen at every creation until the completed flag is
	    // stored as true.
	    if (completedTutorial == false) { 
	    	Intent intent = new Intent(getBaseContext(), TutorialActivity.class);
	    	startActivity(intent);
	    }
	    
	    prefs = getBaseContext().getSharedPreferences("com.example.MathGames.PREFS_NAME", Context.MODE_PRIVATE);
	    // Volume defaults to on when never saved, and the value goes straight into
	    // SoundManager.enabled.
	    boolean volumeOn = prefs.getBoolean("com.example.MathGames.PREFS_NAME.VOLUME_ON", true); 
	    SoundManager soundManager = SoundManager.from(getBaseContext());
	    soundManager.enabled = volumeOn;
	    
	    
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public final void onStart() {
		super.onStart();
	}
	
	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Both menu hooks defer to Checks and always return true.
		Checks.addMenuItems(menu, this);
		return true;
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle().equals("Remove Ads")) {
			
		}
		Checks.handleMenuItem(item, this);
		return true;
	}

    
}

/*
 * Restarts a round when a dialog closes, on whichever game screen mode names. Each branch casts
 * activity to the screen type its mode expects, puts an equation on that screen's game view,
 * records start times, zeroes the score and sets the chronometer base to the new start time, which
 * is the base TimerTickListener counts down from. Modes 0 to 7 have their own branches; any other
 * value is handled as the versus screen.
 */
package app.game;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;

import app.core.DispatchingCallback;
import app.tasks.DelayedAction;

import com.melneren.MathGames.AdvanceActivity;
import com.melneren.MathGames.DualActivity;
import com.melneren.MathGames.EasyActivity;
import com.melneren.MathGames.ExpertActivity;
import com.melneren.MathGames.FreeStyleActivity;
import com.melneren.MathGames.GameDualView;
import com.melneren.MathGames.MediumActivity;
import com.melneren.MathGames.RandomActivity;
import com.melneren.MathGames.TutorialActivity;
import com.melneren.MathGames.VersusActivity;

import z1.f_2;

public final class ResumeOnDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;
    /**
     * Selects the branch in onDismiss; it must match the activity's real type or the cast there
     * throws ClassCastException.
     */
    public final int mode;

    public ResumeOnDismissListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Each case returns right after its work, so no branch falls through to the next.
        switch(this.mode) {
            case 0: {
                AdvanceActivity advance = (AdvanceActivity)this.activity;
                String equation = advance.nextEquation();
                advance.gameView.reset();
                advance.gameView.setEquation(equation);
                // questionStartTime and startTime each read the clock separately, so they can differ by a
                // few milliseconds.
                advance.questionStartTime = SystemClock.elapsedRealtime();
                advance.startTime = SystemClock.elapsedRealtime();
                advance.score = 0;
                // With the base equal to startTime the chronometer counts from the same instant
                // the round starts.
                advance.chronometer.setBase(advance.startTime);
                advance.chronometer.start();
                return;
            }
            case 1: {
                DualActivity dual = (DualActivity)this.activity;
                String equation = dual.buildEquation();
                dual.board.setEnabled(true);
                dual.board.resetPlayers();
                // Both players get the same equation after the board is re-enabled and its players
                // reset.
                dual.board.setEquation(equation, 1);
                dual.board.setEquation(equation, 2);
                dual.questionStartTime = SystemClock.elapsedRealtime();
                dual.startTime = SystemClock.elapsedRealtime();
                dual.score = 0;
                dual.chronometer.setBase(dual.startTime);
                dual.chronometer.start();
                return;
            }
            case 2: {
                EasyActivity easy = (EasyActivity)this.activity;
                String equation = easy.nextEquation();
                // Unlike the advance and expert branches, the easy and medium branches also
                // re-enable their game view.
                easy.gameView.setEnabled(true);
                easy.gameView.reset();
                easy.gameView.setEquation(equation);
                easy.questionStartTime = SystemClock.elapsedRealtime();
                easy.startTime = SystemClock.elapsedRealtime();
                easy.score = 0;
                easy.chronometer.setBase(easy.startTime);
                easy.chronometer.start();
                return;
            }
            case 3: {
                ExpertActivity expert = (ExpertActivity)this.activity;
                String equation = expert.nextEquation();
                expert.gameView.reset();
                expert.gameView.setEquation(equation);
                expert.questionStartTime = SystemClock.elapsedRealtime();
                expert.startTime = SystemClock.elapsedRealtime();
                expert.score = 0;
                expert.chronometer.setBase(expert.startTime);
                expert.chronometer.start();
                return;
            }
            case 4: {
                FreeStyleActivity freeStyle = (FreeStyleActivity)this.activity;
                // A new object is passed to the ad view before the next equation is chosen.
                freeStyle.adView.a(new f_2(new DispatchingCallback(9)));
                // nextInt gives an index from 0 to length-1; an empty equations array would make
                // it throw IllegalArgumentException.
                String equation = freeStyle.equations[freeStyle.random.nextInt(freeStyle.equations.length)];
                freeStyle.gameSpaceView.reset();
                freeStyle.gameSpaceView.setEquation(equation);
                freeStyle.questionStartTime = SystemClock.elapsedRealtime();
                freeStyle.startTime = SystemClock.elapsedRealtime();
                freeStyle.score = 0;
                freeStyle.chronometer.setBase(freeStyle.startTime);
                freeStyle.chronometer.start();
                return;
            }
            case 5: {
                MediumActivity medium = (MediumActivity)this.activity;
                String equation = medium.generateEquation();
                medium.gameView.setEnabled(true);
                medium.gameView.reset();
                medium.gameView.setEquation(equation);
                medium.questionStartTime = SystemClock.elapsedRealtime();
                medium.startTime = SystemClock.elapsedRealtime();
                medium.score = 0;
                medium.timer.setBase(medium.startTime);
                medium.timer.start();
                return;
            }
            case 6: {
                RandomActivity randomActivity = (RandomActivity)this.activity;
                // Same ad-view call and random pick as the free-style branch.
                randomActivity.adView.a(new f_2(new DispatchingCallback(9)));
                String equation = randomActivity.equations[randomActivity.random.nextInt(randomActivity.equations.length)];
                randomActivity.gameView.reset();
                randomActivity.gameView.setEquation(equation);
                randomActivity.questionStartTime = SystemClock.elapsedRealtime();
                randomActivity.startTime = SystemClock.elapsedRealtime();
                randomActivity.score = 0;
                randomActivity.timer.setBase(randomActivity.startTime);
                randomActivity.timer.start();
                return;
            }
            case 7: {
                TutorialActivity tutorial = (TutorialActivity)this.activity;
                tutorial.gameSpaceView.setEnabled(true);
                tutorial.gameSpaceView.reset();
                // The tutorial uses one fixed equation instead of generating one.
                tutorial.gameSpaceView.setEquation("2+8=  ");
                tutorial.questionStartTime = SystemClock.elapsedRealtime();
                tutorial.startTime = SystemClock.elapsedRealtime();
                tutorial.score = 0;
                // Only the base is set here; this branch does not call start on the chronometer.
                tutorial.chronometer.setBase(tutorial.startTime);
                return;
            }
            // Any mode other than 0 to 7 lands here, so such a value casts activity to
            // VersusActivity.
            default: {
                VersusActivity versus = (VersusActivity)this.activity;
                String equation = versus.nextEquation();
                versus.gameView.setEnabled(true);
                versus.gameView.resetPlayers();
                versus.gameView.setEquation(equation, 1);
                versus.gameView.setEquation(equation, 2);
                GameDualView dualView = versus.gameView;
                // AI play is switched on and a DelayedAction is posted to run on the view after
                // one second.
                dualView.aiEnabled = true;
                dualView.postDelayed(new DelayedAction(dualView, 2, 7), 1000L);
                versus.playerOneStartTime = SystemClock.elapsedRealtime();
                // Both players share one clock reading, so their question times start at exactly
                // the same instant.
                versus.playerTwoStartTime = versus.playerOneStartTime;
                versus.startTime = SystemClock.elapsedRealtime();
                versus.playerOneScore = 0;
                versus.playerTwoScore = 0;
                versus.chronometer.setBase(versus.startTime);
                versus.chronometer.start();
                return;
            }
        }
    }
}

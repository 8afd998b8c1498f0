/*
 * Runs one of two kinds of UI-thread work, picked by code. Code 24 treats target as a
 * GameSpaceView and, through nextEquation, clears the solved row's blocks from every column, lays
 * the board out again, unlocks touches and lets the view's listener set the next equation. Every
 * other code treats target as a TimerTickListener, reads the final score of its activity and shows
 * a ScoreDialog whose dismissal goes to a ResumeOnDismissListener for the same activity and mode.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;

import app.game.BlockStack;
import app.game.ResumeOnDismissListener;
import app.game.ScoreDialog;
import app.game.TimerTickListener;

import com.melneren.MathGames.AdvanceActivity;
import com.melneren.MathGames.DualActivity;
import com.melneren.MathGames.EasyActivity;
import com.melneren.MathGames.ExpertActivity;
import com.melneren.MathGames.FreeStyleActivity;
import com.melneren.MathGames.GameSpaceView;
import com.melneren.MathGames.MediumActivity;
import com.melneren.MathGames.RandomActivity;
import com.melneren.MathGames.TutorialActivity;
import com.melneren.MathGames.VersusActivity;

import util.GameUtils;

/**
 * Work posted to the UI thread. Code 24 follows a solved row of a GameSpaceView; codes 19 to 23
 * and 25 to 28 end the round of the TimerTickListener's activity with its score dialog.
 */
public final class UiTask implements Runnable {
    /**
     * Chooses the branch in run and, for the dialog branch, which activity class the score is read
     * from.
     */
    public final int code;
    public final Object target;

    public UiTask(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        if (code == 24) {
            nextEquation((GameSpaceView) target);
            return;
        }
        // Any code other than 24 needs a TimerTickListener here; a target of another type fails
        // this cast.
        TimerTickListener tickListener = (TimerTickListener) target;
        Activity activity = tickListener.activity;
        long score;
        // Each case casts the listener's activity to one class, so the code must match the
        // activity that posted the task.
        switch (code) {
            case 19:
                score = ((AdvanceActivity) activity).score;
                break;
            case 20:
                score = ((DualActivity) activity).score;
                break;
            case 21:
                score = ((EasyActivity) activity).score;
                break;
            case 22:
                score = ((ExpertActivity) activity).score;
                break;
            case 23:
                score = ((FreeStyleActivity) activity).score;
                break;
            case 25:
                score = ((MediumActivity) activity).score;
                break;
            case 26:
                score = ((RandomActivity) activity).score;
                break;
            case 27:
                // Finishing the tutorial's round completes it and starts the rate prompt's count.
                SharedPreferences prefs = activity.getSharedPreferences(GameUtils.PREFS_NAME, 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(GameUtils.PREFS_NAME + ".COMPLETED_TUTORIAL", true);
                // A launch count is written only when none exists yet, so finishing the tutorial
                // again leaves an existing count alone.
                if (!prefs.contains(GameUtils.PREFS_NAME + ".APP_LAUNCH_COUNT")) {
                    editor.putInt(GameUtils.PREFS_NAME + ".APP_LAUNCH_COUNT", 1);
                }
                editor.commit();
                score = ((TutorialActivity) activity).score;
                break;
            default:
                // Code 28 and any other unlisted value land here; the dialog shows player two's
                // score, which VersusActivity labels as the person's.
                score = ((VersusActivity) activity).playerTwoScore;
                break;
        }
        ScoreDialog dialog = new ScoreDialog(activity, tickListener.mode, score);
        dialog.setOnDismissListener(new ResumeOnDismissListener(activity, tickListener.mode));
        dialog.show();
    }

    /**
     * The solved row's blocks, detached when it was solved, are removed, the row is emptied,
     * touches are taken again and the listener sets the next equation.
     */
    private static void nextEquation(GameSpaceView view) {
        // Each column removes its marked blocks for this player before the board is laid out again
        // from the view's current equation.
        for (int i = 0; i < view.columns.size(); i++) {
            ((BlockStack) view.columns.get(i)).removeMarkedBlocks(view.board, view.playerId);
        }
        view.board.layout(view.equation, null);
        // Resetting lockState to 0 after the layout lets touches reach the fresh row again.
        view.gameState.lockState = 0;
        view.eventListener.onNextEquation(view.playerId);
        view.invalidate();
    }
}

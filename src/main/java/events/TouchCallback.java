/*
 * Turns board events of three single-row activities into score, floating text and sounds, and
 * feeds each activity its next question. kind picks the activity behind target, and the private
 * helpers read its questionStartTime, score, gameView, soundManager and question source. A solve
 * is scored against questionStartTime; onNextEquation restarts that time before showing the next
 * question, while onBoardLaidOut only sets a question.
 */
package events;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;

import app.game.GameListener;

import com.melneren.MathGames.AdvanceActivity;
import com.melneren.MathGames.ExpertActivity;
import com.melneren.MathGames.GameSpaceView;
import com.melneren.MathGames.RandomActivity;

import sound.SoundManager;

import z1.f_2;

import app.core.DispatchingCallback;

/**
 * Game events of the Advance (kind 20), Random (21) and Expert (22) boards, scored like
 * DispatchingCallback's kinds 18 and 19.
 */
public final class TouchCallback implements GameListener {
    public final int kind;
    /**
     * Must be the activity class that kind selects, since every helper casts it without checking.
     */
    public final Activity target;

    public TouchCallback(int kind, Activity target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A solved equation: 100 points plus 100 for every whole second left of the five-second
     * window since the question appeared.
     */
    @Override
    public final void onRowSolved(int player) {
        // The cast applies to the remaining milliseconds before the integer division, which
        // truncates: 1800 ms after the question gives 3200/1000 = 3 seconds, a 300 bonus; 4500 ms
        // gives 0 and 7000 ms gives -2, and neither earns a bonus.
        int secondsLeft = (int) (5000L - (SystemClock.elapsedRealtime() - questionStart())) / 1000;
        GameSpaceView view = view();
        if (secondsLeft > 0) {
            int bonus = secondsLeft * 100;
            addScore(bonus);
            view.addFloatingText((int) (view.getWidth() * 0.66d), (int) (view.getHeight() * 0.8d), Color.RED, "bonus +" + bonus);
        }
        // The base 100 is added on every solve, with or without a bonus; its text sits at a third
        // of the width, left of the bonus text at two thirds.
        addScore(100);
        view.addFloatingText((int) (view.getWidth() * 0.33d), (int) (view.getHeight() * 0.8d), Color.BLACK, "+100");
        sound().play(1);
    }

    @Override
    public final void onRowNotSolved() {
        sound().play(3);
    }

    @Override
    public final void onBlockSnapped() {
        sound().play(2);
    }

    /**
     * A block going back to the columns plays no sound.
     */
    @Override
    public final void onBlockReturned() {
    }

    @Override
    public final void onBoardLaidOut(int player) {
        // Sets an equation without restarting questionStartTime, unlike onNextEquation.
        view().setEquation(nextEquation());
    }

    /**
     * The next question restarts the bonus window before it is shown.
     */
    @Override
    public final void onNextEquation(int player) {
        long now = SystemClock.elapsedRealtime();
        // Only 20 and 21 are named; kind 22 and any other value use ExpertActivity, the same in
        // every helper below.
        switch (kind) {
            case 20:
                ((AdvanceActivity) target).questionStartTime = now;
                ((AdvanceActivity) target).adView.a(new f_2(new DispatchingCallback(9)));
                break;
            case 21:
                ((RandomActivity) target).questionStartTime = now;
                ((RandomActivity) target).adView.a(new f_2(new DispatchingCallback(9)));
                break;
            default:
                ((ExpertActivity) target).questionStartTime = now;
                ((ExpertActivity) target).adView.a(new f_2(new DispatchingCallback(9)));
                break;
        }
        view().setEquation(nextEquation());
    }

    private String nextEquation() {
        switch (kind) {
            case 20:
                return ((AdvanceActivity) target).nextEquation();
            case 21:
                RandomActivity random = (RandomActivity) target;
                // Random questions come from the activity's fixed equations array, picked
                // uniformly, so the same one can come twice in a row.
                return random.equations[random.random.nextInt(random.equations.length)];
            default:
                return ((ExpertActivity) target).nextEquation();
        }
    }

    private long questionStart() {
        switch (kind) {
            case 20:
                return ((AdvanceActivity) target).questionStartTime;
            case 21:
                return ((RandomActivity) target).questionStartTime;
            default:
                return ((ExpertActivity) target).questionStartTime;
        }
    }

    /**
     * The bonus and the base 100 arrive here as separate calls.
     */
    private void addScore(long points) {
        switch (kind) {
            case 20:
                ((AdvanceActivity) target).score += points;
                return;
            case 21:
                ((RandomActivity) target).score += points;
                return;
            default:
                ((ExpertActivity) target).score += points;
                return;
        }
    }

    private GameSpaceView view() {
        switch (kind) {
            case 20:
                return ((AdvanceActivity) target).gameView;
            case 21:
                return ((RandomActivity) target).gameView;
            default:
                return ((ExpertActivity) target).gameView;
        }
    }

    private SoundManager sound() {
        switch (kind) {
            case 20:
                return ((AdvanceActivity) target).soundManager;
            case 21:
                return ((RandomActivity) target).soundManager;
            default:
                return ((ExpertActivity) target).soundManager;
        }
    }
}

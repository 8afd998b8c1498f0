/*
 * Drives the countdown text on a game screen's chronometer on each tick. For modes 0 to 7, and for
 * the versus screen under any other mode, it subtracts now from the chronometer base plus the
 * screen's timeLimit; while that is not negative it replaces the chronometer text with the score
 * (none for versus) and the time left as m:ss, colouring only the time red. Once negative it posts
 * a UiTask with a number for that mode to the UI thread, stops the chronometer and blanks its
 * text. The mode-to-screen mapping matches ResumeOnDismissListener, which sets the base when a
 * round starts.
 */
package app.game;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.Chronometer;
import android.widget.TextView;

import app.ui.UiTask;

import com.melneren.MathGames.AdvanceActivity;
import com.melneren.MathGames.DualActivity;
import com.melneren.MathGames.EasyActivity;
import com.melneren.MathGames.ExpertActivity;
import com.melneren.MathGames.FreeStyleActivity;
import com.melneren.MathGames.MediumActivity;
import com.melneren.MathGames.RandomActivity;
import com.melneren.MathGames.TutorialActivity;
import com.melneren.MathGames.VersusActivity;

public final class TimerTickListener implements Chronometer.OnChronometerTickListener {
    public final Activity activity;
    /**
     * Must match the activity's real type, as onChronometerTick casts it per mode.
     */
    public final int mode;

    public TimerTickListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        // Shared by all branches to hold where the red span begins.
        int spanStart;
        switch(this.mode) {
            case 0: {
                AdvanceActivity advance = (AdvanceActivity) this.activity;
                // Milliseconds left: base 10000, timeLimit 60000 and now 25000 give 45000, shown
                // as 0:45; 125000 would show as 2:05.
                long remaining = chronometer.getBase() + advance.timeLimit - SystemClock.elapsedRealtime();
                // Exactly 0 still counts as running and shows 0:00; only a negative value ends the
                // round.
                if(remaining < 0) {
                    // The end-of-round work runs as UiTask 19 on the UI thread; stopping the
                    // chronometer ends the ticks and the blank text removes the countdown.
                    advance.runOnUiThread(new UiTask(19, this));
                    chronometer.stop();
                    chronometer.setText("");
                }
                else {
                    // Whole minutes and seconds left as m:ss, whatever the time zone.
                    CharSequence time = String.format("%d:%02d", remaining / 60000, remaining / 1000 % 60);
                    String prefix = advance.score + " points, time left ";
                    // Replaces the elapsed time the chronometer would show; BufferType.SPANNABLE
                    // makes getText return a Spannable, which the cast on the next line relies on.
                    chronometer.setText(prefix + time, TextView.BufferType.SPANNABLE);
                    Spannable text = (Spannable)chronometer.getText();
                    // With score 12 the prefix "12 points, time left " has 21 characters, so the
                    // time "0:45" is spanned from 21 to 25.
                    spanStart = prefix.length();
                    int spanEnd = prefix.length() + time.length();
                    ColorStateList red = ColorStateList.valueOf(Color.RED);
                    // The red colour overrides only the text colour.
                    text.setSpan(new TextAppearanceSpan(null, 0, 0, red, null), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chronometer.setText(text);
                }

                return;
            }
            case 1: {
                DualActivity dual = (DualActivity)this.activity;
                // Same countdown as mode 0, using the dual screen's timeLimit and score; UiTask 20
                // handles the end.
                long remaining = chronometer.getBase() + dual.timeLimit - SystemClock.elapsedRealtime();
                if(remaining < 0) {
                    dual.runOnUiThread(new UiTask(20, this));
                    chronometer.stop();
                    chronometer.setText("");
                }
                else {
                    CharSequence time = String.format("%d:%02d", remaining / 60000, remaining / 1000 % 60);
                    String prefix = dual.score + " points, time left ";
                    chronometer.setText(prefix + time, TextView.BufferType.SPANNABLE);
                    Spannable text = (Spannable)chronometer.getText();
                    spanStart = prefix.length();
                    int spanEnd = prefix.length() + time.length();
                    ColorStateList red = ColorStateList.valueOf(Color.RED);
                    text.setSpan(new TextAppearanceSpan(null, 0, 0, red, null), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chronometer.setText(text);
                }

                return;
            }
            case 2: {
                EasyActivity easy = (EasyActivity)this.activity;
                // The end time is computed in two steps, giving the same value as the one-line
                // form in the other branches.
                long end = chronometer.getBase() + easy.timeLimit;
                long remaining = end - SystemClock.elapsedRealtime();
                if(remaining < 0) {
                    // The easy screen ends with UiTask 21.
                    easy.runOnUiThread(new UiTask(21, this));
                    chronometer.stop();
                    chronometer.setText("");
                }
                else {
                    CharSequence time = String.format("%d:%02d", remaining / 60000, remaining / 1000 % 60);
                    String prefix = easy.score + " points, time left ";
                    chronometer.setText(prefix + time, TextView.BufferType.SPANNABLE);
                    Spannable text = (Spannable)chronometer.getText();
                    spanStart = prefix.length();
                    int spanEnd = prefix.length() + time.length();
                    ColorStateList red = ColorStateList.valueOf(Color.RED);
                    text.setSpan(new TextAppearanceSpan(null, 0, 0, red, null), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chronometer.setText(text);
                }

                return;
            }
            case 3: {
                ExpertActivity expert = (ExpertActivity)this.activity;
                // Expert countdown, ending with UiTask 22.
                long remaining = chronometer.getBase() + expert.timeLimit - SystemClock.elapsedRealtime();
                if(remaining < 0) {
                    expert.runOnUiThread(new UiTask(22, this));
                    chronometer.stop();
                    chronometer.setText("");
                }
                else {
                    CharSequence time = String.format("%d:%02d", remaining / 60000, remaining / 1000 % 60);
                    String prefix = expert.score + " points, time left ";
                    chronometer.setText(prefix + time, TextView.BufferType.SPANNABLE);
                    Spannable text = (Spannable)chronometer.getText();
                    spanStart = prefix.length();
                    int spanEnd = prefix.length() + time.length();
                    ColorStateList red = ColorStateList.valueOf(Color.RED);
                    text.setSpan(new TextAppearanceSpan(null, 0, 0, red, null), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chronometer.setText(text);
                }

                return;
            }
            case 4: {
                FreeStyleActivity freeStyle = (FreeStyleActivity)this.activity;
                // Free-style countdown, ending with UiTask 23.
                long remaining = chronometer.getBase() + freeStyle.timeLimit - SystemClock.elapsedRealtime();
                if(remaining < 0) {
                    freeStyle.runOnUiThread(new UiTask(23, this));
                    chronometer.stop();
                    chronometer.setText("");
                }
                else {
                    CharSequence time = String.format("%d:%02d", remaining / 60000, remaining / 1000 % 60);
                    String prefix = freeStyle.score + " points, time left ";
                    chronometer.setText(prefix + time, TextView.BufferType.SPANNABLE);
                    Spannable text = (Spannable)chronometer.getText();
                    spanStart = prefix.length();
                    int spanEnd = prefix.length() + time.length();
                    ColorStateList red = ColorStateList.valueOf(Color.RED);
                    text.setSpan(new TextAppearanceSpan(null, 0, 0, red, null), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chronometer.setText(text);
                }

                return;
            }
            case 5: {
                MediumActivity medium = (MediumActivity)this.activity;
                // Medium countdown, ending with UiTask 25.
                long remaining = chronometer.getBase() + medium.timeLimit - SystemClock.elapsedRealtime();
                if(remaining < 0) {
                    medium.runOnUiThread(new UiTask(25, this));
                    chronometer.stop();
                    chronometer.setText("");
                }
                else {
                    CharSequence time = String.format("%d:%02d", remaining / 60000, remaining / 1000 % 60);
                    String prefix = medium.score + " points, time left ";
                    chronometer.setText(prefix + time, TextView.BufferType.SPANNABLE);
                    Spannable text = (Spannable)chronometer.getText();
                    spanStart = prefix.length();
                    int spanEnd = prefix.length() + time.length();
                    ColorStateList red = ColorStateList.valueOf(Color.RED);
                    text.setSpan(new TextAppearanceSpan(null, 0, 0, red, null), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chronometer.setText(text);
                }

                return;
            }
            case 6: {
                RandomActivity randomActivity = (RandomActivity)this.activity;
                // Random countdown, ending with UiTask 26.
                long remaining = chronometer.getBase() + randomActivity.timeLimit - SystemClock.elapsedRealtime();
                if(remaining < 0) {
                    randomActivity.runOnUiThread(new UiTask(26, this));
                    chronometer.stop();
                    chronometer.setText("");
                }
                else {
                    CharSequence time = String.format("%d:%02d", remaining / 60000, remaining / 1000 % 60);
                    String prefix = randomActivity.score + " points, time left ";
                    chronometer.setText(prefix + time, TextView.BufferType.SPANNABLE);
                    Spannable text = (Spannable)chronometer.getText();
                    spanStart = prefix.length();
                    int spanEnd = prefix.length() + time.length();
                    ColorStateList red = ColorStateList.valueOf(Color.RED);
                    text.setSpan(new TextAppearanceSpan(null, 0, 0, red, null), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chronometer.setText(text);
                }

                return;
            }
            case 7: {
                TutorialActivity tutorial = (TutorialActivity)this.activity;
                // Tutorial countdown over the tutorial's own timeLimit, ending with UiTask 27.
                long end = chronometer.getBase() + tutorial.timeLimit;
                long remaining = end - SystemClock.elapsedRealtime();
                if(remaining < 0) {
                    tutorial.runOnUiThread(new UiTask(27, this));
                    chronometer.stop();
                    chronometer.setText("");
                }
                else {
                    CharSequence time = String.format("%d:%02d", remaining / 60000, remaining / 1000 % 60);
                    String prefix = tutorial.score + " points, time left ";
                    chronometer.setText(prefix + time, TextView.BufferType.SPANNABLE);
                    Spannable text = (Spannable)chronometer.getText();
                    spanStart = prefix.length();
                    int spanEnd = prefix.length() + time.length();
                    ColorStateList red = ColorStateList.valueOf(Color.RED);
                    text.setSpan(new TextAppearanceSpan(null, 0, 0, red, null), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chronometer.setText(text);
                }

                return;
            }
            default: {
                VersusActivity versus = (VersusActivity)this.activity;
                long end = chronometer.getBase() + versus.timeLimit;
                long remaining = end - SystemClock.elapsedRealtime();
                if(remaining < 0) {
                    // aiEnabled is cleared before the end task is posted, undoing what the versus
                    // branch of ResumeOnDismissListener switched on.
                    versus.gameView.aiEnabled = false;
                    versus.runOnUiThread(new UiTask(28, this));
                    chronometer.stop();
                    chronometer.setText("");
                    return;
                }

                CharSequence time = String.format("%d:%02d", remaining / 60000, remaining / 1000 % 60);
                // The versus text carries no score; playerOneScore and playerTwoScore are not
                // shown here.
                chronometer.setText("time left " + time, TextView.BufferType.SPANNABLE);
                Spannable text = (Spannable)chronometer.getText();
                // length of the "time left " prefix
                spanStart = 10;
                // With time "1:30" the span runs from 10 to 14.
                int spanEnd = spanStart + time.length();
                ColorStateList red = ColorStateList.valueOf(Color.RED);
                text.setSpan(new TextAppearanceSpan(null, 0, 0, red, null), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                chronometer.setText(text);
                return;
            }
        }
    }
}

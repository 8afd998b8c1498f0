/*
 * Robolectric tests that play the single-board modes through the Play helpers. They cover scoring
 * on a right answer and shaking on a wrong one, dragging and snapping blocks, and the shape of
 * generated equations. They also cover the template and free-style modes, the red countdown and
 * its end-of-round score dialog, the high-score table kept across rounds, and the tutorial's hints
 * and completion flag. Each test starts fresh activities and moves time by idling the main looper
 * or stepping frames.
 */
package com.melneren.MathGames;

import static com.melneren.MathGames.Play.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.ToneGenerator;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Chronometer;
import android.widget.TextView;

import app.game.FloatingText;
import app.game.MovingMarker;
import app.game.ScoreDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The single-board modes as a player plays them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
    /**
     * Same name as GameUtils.PREFS_NAME; every stored key is this string plus a suffix.
     */
    static final String PREFS = "com.example.MathGames.PREFS_NAME";

    @Test
    public void rightAnswerScoresWithBonusThenNextEquation_wrongOneShakes() {
        MediumActivity medium = start(MediumActivity.class);
        GameSpaceView view = medium.gameView;
        String first = view.equation;
        // The block for the answer's first digit is kept before answering, so the test can later
        // prove that used blocks leave the columns.
        MovingMarker used = block(view.columns, answer(first).substring(0, 1), view.board.top);
        assertTrue(tapAll(medium, view, view.columns, answer(first), view.board.top));

        // The first floating text is the bonus, e.g. "bonus +300"; substring(7) drops "bonus +"
        // and leaves 300, so the score must be 100 + 300 = 400.
        String bonus = ((FloatingText) view.overlay.texts.get(0)).text;
        assertTrue(bonus, bonus.matches("bonus \\+[1-4]00"));
        assertEquals(first + " " + bonus, 100 + Long.parseLong(bonus.substring(7)), medium.score);
        assertEquals("+100", ((FloatingText) view.overlay.texts.get(1)).text);
        assertEquals(1, tones(ToneGenerator.TONE_PROP_ACK));
        // Action 0 is ACTION_DOWN at (10, 10); the view must refuse it while the answered row is
        // still shown.
        assertFalse("touches wait for the next equation", view.onTouchEvent(MotionEvent.obtain(0, 0, 0, 10, 10, 0)));

        // 70 frames carry the board on to the next equation.
        frames(medium, 70);
        assertNotSame(view.board.text, first);
        assertNotNull("the next row is empty", view.board.point);
        // A used block must be gone from both the stacked and the detached lists of every column.
        for (Object column : view.columns) {
            app.game.BlockStack stack = (app.game.BlockStack) column;
            assertFalse("used blocks leave", stack.blocks.contains(used) || stack.detachedBlocks.contains(used));
        }

        long score = medium.score;
        // XOR with 1 moves the answer by exactly one within its even-odd pair, e.g. 12 → 13 and 9
        // → 8. A power of ten is even, so the digit count never changes and the wrong answer fills
        // the same blanks.
        String wrong = String.valueOf(Long.parseLong(answer(view.equation)) ^ 1);
        assertTrue(tapAll(medium, view, view.columns, wrong, view.board.top));
        assertEquals(score, medium.score);
        assertEquals(1, tones(ToneGenerator.TONE_PROP_NACK));
        // 50 ms into the shake, the row's offset must be off zero.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertNotEquals("the row shakes", 0, view.offset.x);
    }

    @Test
    public void dragSnapsOverABlank_elsewhereGoesHome_andRowBlocksLiftOut() {
        MediumActivity medium = start(MediumActivity.class);
        GameSpaceView view = medium.gameView;
        // A digit that cannot finish the row on its own.
        MovingMarker block = block(view.columns, answer(view.equation).equals("5") ? "6" : "5", view.board.top);
        Point home = at(block);
        Point blank = view.board.point;

        // A drop 3 px off the blank still snaps exactly onto it, plays the snap tone and moves the
        // board's blank pointer elsewhere.
        drag(view, home, new Point(blank.x + 3, blank.y + 3));
        assertEquals(blank, at(block));
        assertEquals(1, tones(ToneGenerator.TONE_PROP_BEEP));
        assertNotEquals(blank, view.board.point);

        // The drop height is top − cellSize / 2 + 2 · cellSize / 3, e.g. top + 10 for 60 px cells;
        // lifting the block out first frees its blank again.
        drag(view, blank, new Point(view.getWidth() / 2, view.board.top - view.cellSize / 2 + 2 * view.cellSize / 3));
        assertEquals("lifted out, the blank is free again", blank, view.board.point);
        frames(medium, 20);
        assertEquals("dropped off the row, it goes home", home, at(block));
        assertEquals(0, block.owner);

        // A left padding of a sixth of the width must still leave six columns after reset.
        view.setPadding(view.getWidth() / 6, 0, 0, 0);
        view.reset();
        assertEquals("a left padding keeps six columns", 6, view.columns.size());
    }

    @Test
    public void equationsAskOneBlankPerAnswerDigit() {
        // Four modes run side by side, so one loop can sample each generator.
        EasyActivity easy = start(EasyActivity.class);
        AdvanceActivity advance = start(AdvanceActivity.class);
        ExpertActivity expert = start(ExpertActivity.class);
        MediumActivity medium = start(MediumActivity.class);
        for (int i = 0; i < 300; i++) {
            String[] equations = {easy.nextEquation(), medium.generateEquation(), advance.nextEquation(), expert.nextEquation()};
            // ops is indexed by mode: easy adds, medium subtracts, advance multiplies and expert
            // divides.
            String ops = "+-\u00d7\u00f7";
            for (int mode = 0; mode < 4; mode++) {
                String e = equations[mode];
                // An equation is digits, the sign, digits, '=' and one or more blanks.
                assertTrue(e, e.matches("\\d+" + java.util.regex.Pattern.quote(ops.substring(mode, mode + 1)) + "\\d+= +"));
                String question = e.substring(0, e.indexOf('='));
                // Splitting on any non-digit yields the two operands, e.g. "12÷3" gives 12 and 3.
                long a = Long.parseLong(question.split("\\D")[0]);
                long b = Long.parseLong(question.split("\\D")[1]);
                // Division must come out exact.
                assertTrue(e, mode != 3 || a % b == 0);
                String answer = answer(e);
                assertTrue(e, Long.parseLong(answer) >= 0);
                // There is one blank per answer digit: "12+3=  " has two blanks for 15.
                assertEquals(e, answer.length(), e.length() - e.indexOf('=') - 1);
            }
        }
        assertTrue(tapAll(easy, easy.gameView, easy.gameView.columns, answer(easy.gameView.equation), easy.gameView.board.top));
        assertTrue(easy.score >= 100);
    }

    @Test
    public void randomTemplateTakesAnyTrueEquation() {
        RandomActivity random = start(RandomActivity.class);
        GameSpaceView view = random.gameView;
        // Template 17 leaves every number blank, so any true sum the columns can build is
        // accepted.
        view.setEquation(random.equations[17]);
        assertEquals(" + = ", view.board.text);
        // 9+0=9 or whichever sum the columns offer: the row does not know one answer.
        String filled = null;
        // Searches a from 9 down and b upward while a + b stays one digit. The distinctness test
        // rejects b = 0, a = 0 and a = b, so the three digits each need only the one block that
        // block() finds. With a = 9 no b fits, so the first candidate is 8, 1 and 9, which gives
        // "819".
        for (int a = 9; a >= 0 && filled == null; a--) {
            for (int b = 0; a + b < 10 && filled == null; b++) {
                if (block(view.columns, "" + a, view.board.top) != null && block(view.columns, "" + b, view.board.top) != null
                        && block(view.columns, "" + (a + b), view.board.top) != null && (a != b && a != a + b && b != a + b)) {
                    filled = "" + a + b + (a + b);
                }
            }
        }
        assertTrue(tapAll(random, view, view.columns, filled, view.board.top));
        assertTrue(random.score >= 100);
    }

    @Test
    public void freeStyleScoresAnyTrueEquationBuiltFromSignBlocks() {
        FreeStyleActivity free = start(FreeStyleActivity.class);
        GameSpaceView view = free.gameSpaceView;
        view.setEquation(free.equations[0]);
        String built = null;
        // Tries sums, differences and products of digits 1 to 9. A length of 5 keeps c to one
        // non-negative digit: "2×3=6" passes, but "3×4=12" and "1-2=-1" do not.
        for (String op : new String[] {"+", "-", "\u00d7"}) {
            for (int a = 1; a < 10 && built == null; a++) {
                for (int b = 1; b < 10 && built == null; b++) {
                    long c = op.equals("+") ? a + b : op.equals("-") ? a - b : a * b;
                    String row = "" + a + op + b + "=" + c;
                    if (row.length() == 5 && available(view, row)) {
                        built = row;
                    }
                }
            }
        }
        assertNotNull(built);
        assertTrue(tapAll(free, view, view.columns, built, view.board.top));
        assertTrue(free.score >= 100);
        // Calling the tick listener directly refreshes the clock text with the new score.
        free.tickListener.onChronometerTick(free.chronometer);
        assertTrue(free.chronometer.getText().toString().startsWith(free.score + " points, time left "));
    }

    /**
     * Reports whether row can be built from blocks still above the board. For each character it
     * takes a block with that label that has not been chosen yet, so "1+1=2" needs two distinct
     * '1' blocks. The first character with no such block returns false.
     */
    static boolean available(GameSpaceView view, String row) {
        java.util.Set<MovingMarker> seen = new java.util.HashSet<>();
        for (char c : row.toCharArray()) {
            MovingMarker found = null;
            for (Object column : view.columns) {
                for (Object o : ((app.game.BlockStack) column).blocks) {
                    MovingMarker b = (MovingMarker) o;
                    if (found == null && b.label.equals("" + c) && !seen.contains(b) && b.bounds.bottom <= view.board.top) {
                        found = b;
                    }
                }
            }
            if (found == null) {
                return false;
            }
            seen.add(found);
        }
        return true;
    }

    @Test
    public void clockCountsDownInRedAndEndsEachRoundWithItsScoreDialog_dismissRestartsIt() {
        // modes and names are parallel arrays, and each mode's dialog title uses its name.
        Class[] modes = {AdvanceActivity.class, EasyActivity.class, ExpertActivity.class, FreeStyleActivity.class, MediumActivity.class, RandomActivity.class};
        String[] names = {"Advance", "Easy", "Expert", "Free Style", "Medium", "Random"};
        for (int i = 0; i < modes.length; i++) {
            Activity game = start(modes[i]);
            Chronometer clock = (Chronometer) game.findViewById(R.id.chronometer);
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            String shown = clock.getText().toString();
            // One second in, the clock shows a zero score and a time from 2:50 to 2:59.
            assertTrue(shown, shown.matches("0 points, time left 2:5\\d"));
            TextAppearanceSpan[] red = ((Spanned) clock.getText()).getSpans(0, shown.length(), TextAppearanceSpan.class);
            assertEquals(0xFFFF0000, red[0].getTextColor().getDefaultColor());
            // The red span covers only the last four characters, the m:ss time.
            assertEquals(shown.length() - 4, ((Spanned) clock.getText()).getSpanStart(red[0]));

            // Three minutes end the round and show the score dialog.
            ShadowLooper.idleMainLooper(180000, TimeUnit.MILLISECONDS);
            ScoreDialog dialog = (ScoreDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Your Score for " + names[i] + " game is 0", shadowTitle(dialog));
            dialog.dismiss();
            // 1.5 s after the dialog is dismissed, the clock must again read 2:50 to 2:59.
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            assertTrue("dismissing restarts the clock: " + clock.getText(), clock.getText().toString().matches("0 points, time left 2:5\\d"));
            clock.stop();
        }
    }

    static String shadowTitle(ScoreDialog dialog) {
        return Shadows.shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void highScoreIsNamedStoredAndListedNextTime_dismissRestartsTheRound() {
        Context context = RuntimeEnvironment.getApplication();
        // A stored user name fills in the name field of a high-score dialog.
        context.getSharedPreferences(PREFS, 0).edit().putString(PREFS + ".USER_NAME", "Ann").commit();
        MediumActivity medium = start(MediumActivity.class);
        medium.score = 950;
        ShadowLooper.idleMainLooper(181000, TimeUnit.MILLISECONDS);
        ScoreDialog dialog = (ScoreDialog) ShadowDialog.getLatestDialog();
        // 0 is View.VISIBLE, so the name field shows for a high score.
        assertEquals(0, dialog.nameInput.getVisibility());
        assertEquals("Ann", dialog.nameInput.getText().toString());
        dialog.nameInput.setText("Zed");
        // A key-up in the field stores its text as the user name.
        dialog.nameInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
        assertEquals("Zed", context.getSharedPreferences(PREFS, 0).getString(PREFS + ".USER_NAME", null));
        dialog.getButton(ScoreDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertEquals("a new round", 0, medium.score);
        // The simulated clock does not move between the restart and this read, so the base must
        // equal the current time exactly.
        assertEquals(SystemClock.elapsedRealtime(), medium.timer.getBase());
        assertNotNull(medium.gameView.board.point);

        ShadowLooper.idleMainLooper(181000, TimeUnit.MILLISECONDS);
        ScoreDialog next = (ScoreDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dialog, next);
        // 8 is View.GONE: a zero score is not a high score.
        assertEquals(8, next.nameInput.getVisibility());
        // The table now lists Zed's 950 second, behind an entry named "Math Games", with 800 in
        // fourth place.
        assertEquals("Math Games", ((TextView) next.contentView.findViewById(R.id.name1)).getText().toString());
        assertEquals("Zed", ((TextView) next.contentView.findViewById(R.id.name2)).getText().toString());
        assertEquals("950", ((TextView) next.contentView.findViewById(R.id.score2)).getText().toString());
        assertEquals("800", ((TextView) next.contentView.findViewById(R.id.score4)).getText().toString());
    }

    @Test
    public void tutorialTipsFollowThePlayerAndItsEndIsRemembered() {
        Context context = RuntimeEnvironment.getApplication();
        TutorialActivity tutorial = start(TutorialActivity.class);
        GameSpaceView view = tutorial.gameSpaceView;
        // The tutorial opens on 2+8 with two blanks.
        assertEquals("2+8=  ", view.equation);
        assertSame(tutorial.hint, view.indicatorDrawable);
        assertEquals("drag a block into a blank", view.indicatorText);

        // The wrong digit 7 in the first blank brings up the hint to remove it.
        assertTrue(tapAll(tutorial, view, view.columns, "7", view.board.top));
        assertEquals("click or drag out", view.indicatorText);
        // cells[4] is the first blank, right after the four characters "2+8="; tapping it brings
        // up the full answer as a hint.
        tap(view, new Point(view.board.cells[4].centerX(), view.board.cells[4].centerY()));
        assertEquals("2+8=10 drag '1' and '0'", view.indicatorText);
        frames(tutorial, 20);
        assertTrue(tapAll(tutorial, view, view.columns, "10", view.board.top));
        // 70 frames carry the solved row away and show the closing hint.
        frames(tutorial, 70);
        assertEquals("let's start!", view.indicatorText);
        assertTrue(tutorial.score >= 100);

        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        assertFalse(prefs.contains(PREFS + ".COMPLETED_TUTORIAL"));
        // The completion flag appears only once the round ends, and the launch count then reads 1.
        ShadowLooper.idleMainLooper(181000, TimeUnit.MILLISECONDS);
        assertTrue(prefs.getBoolean(PREFS + ".COMPLETED_TUTORIAL", false));
        assertEquals(1, prefs.getInt(PREFS + ".APP_LAUNCH_COUNT", 0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScoreDialog);
        // A new launcher started from the launch intent must not open the tutorial again.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MathGamesActivity launcher = Robolectric.buildActivity(MathGamesActivity.class, launch).setup().get();
        assertNull("no tutorial on the next launch", Shadows.shadowOf(launcher).getNextStartedActivity());
    }
}

/*
 * Checks the game's rules directly on their objects, mostly without running the frame loop.
 * Expressions go through FragmentLoader, completed rows through BlockSlot, and block labels
 * through BlockPalette picking for a BlockStack. Score tests build a MediumActivity and drive its
 * listeners and fields by hand. Each test builds its own objects, so nothing carries over between
 * tests except the default time zone, which is restored at once.
 */
package com.melneren.MathGames;

import static org.junit.Assert.*;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import app.game.*;
import expr.EvaluationException;
import java.util.Random;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RulesTest {

    /**
     * Asserts that tryOpen accepts the source, loads it into a fresh loader, checks that the
     * loaded fragment's b holds the same text, and returns d(), the value with no arguments; each
     * failing assert reports the source.
     */
    private static double eval(String source) throws Exception {
        assertTrue(source, FragmentLoader.tryOpen(source));
        FragmentLoader loader = new FragmentLoader();
        loader.open(source);
        assertEquals(source, loader.fragment.b);
        return loader.fragment.d();
    }

    @Test
    public void expressionsFollowPrecedenceAndRejectBadSyntax() throws Exception {
        // Multiplication binds first, 3+4×2 = 3+8 = 11, and both × and * are accepted.
        assertEquals(11, eval("3+4×2"), 0);
        assertEquals(11, eval("3+4*2"), 0);
        assertEquals(14, eval("(3+4)×2"), 0);
        // Left to right: (2-3)-4 = -5, not 2-(3-4) = 3; likewise (8÷2)÷2 = 2, not 8.
        assertEquals(-5, eval("2-3-4"), 0);
        assertEquals(2, eval("8÷2÷2"), 0);
        assertEquals(2, eval("8/2/2"), 0);
        // A leading minus is unary: -3+5 = 2.
        assertEquals(2, eval("-3+5"), 0);
        FragmentLoader loader = new FragmentLoader();
        // The loader opens "1" first, so its fragment is non-null, and opening a bad source must
        // clear it to null rather than keep the last good one.
        for (String bad : new String[] {"3+", "×4", "", "(3+4"}) {
            assertFalse(bad, FragmentLoader.tryOpen(bad));
            loader.open("1");
            loader.open(bad);
            assertNull(bad, loader.fragment);
        }
        // These sources load and keep their text, but evaluating them with no arguments must throw
        // EvaluationException.
        for (String needsArgs : new String[] {"f(a,b)=a+b", "x+1"}) {
            loader.open(needsArgs);
            assertEquals(needsArgs, loader.fragment.b);
            try {
                loader.fragment.d();
                fail(needsArgs + " evaluated without arguments");
            } catch (EvaluationException expected) {
            }
        }
    }

    /**
     * Each space in the template is a blank for one block, so "12-5= " takes one block and "     "
     * takes five.
     */
    private static BlockSlot row(String template) {
        return new BlockSlot(new Paint(), 10, 600, new Rect(0, 0, 60, 60), template, 500, 1f);
    }

    /**
     * Places the labelled 60×60 block at p and releases it there, as a drag onto the row would.
     */
    private static void drop(BlockSlot slot, Point p, String label) {
        MovingMarker block = new MovingMarker(new Rect(0, 0, 60, 60), 0xFF000000, label, new Paint(), 10, 1f);
        slot.place(block, 1, p.x, p.y);
        slot.drop(p.x, p.y);
    }

    /**
     * Drops one block per character at slot.point, the row's current blank, and asserts that no
     * blank is left before asking whether the row is full.
     */
    private static boolean filled(String template, String labels) {
        BlockSlot slot = row(template);
        for (int i = 0; i < labels.length(); i++) {
            drop(slot, slot.point, labels.substring(i, i + 1));
        }
        assertNull(slot.point);
        return slot.isFull();
    }

    @Test
    public void rowIsFullOnlyWhenItIsATrueEquation() {
        // 12-5=7 holds and makes the row full; 12-5=8 does not.
        assertTrue(filled("12-5= ", "7"));
        assertFalse(filled("12-5= ", "8"));
        assertFalse(filled("     ", "1=1=1"));
        // "a=1" would load as a declaration, so only the single-'=' rule rejects this row.
        assertFalse(filled("     ", "1=a=1"));
        // With no '=' the row is not an equation, and "1+=1" has a side that does not parse.
        assertFalse(filled("     ", "12345"));
        assertFalse(filled("    ", "1+=1"));
        // Both sides are evaluated: 2×3 = 6 = 1+5.
        assertTrue(filled("       ", "2×3=1+5"));

        // Lifting the block at p empties the row and reopens that blank. After take(), a new "7"
        // dropped at the same blank no longer makes the row full.
        BlockSlot slot = row("12-5= ");
        Point p = slot.point;
        assertFalse(slot.isFull());
        drop(slot, p, "7");
        assertTrue(slot.isFull());
        assertTrue(slot.lift(p.x, p.y));
        assertFalse(slot.isFull());
        assertEquals(p, slot.point);
        slot.take();
        drop(slot, p, "7");
        assertFalse(slot.isFull());
    }

    @Test
    public void paletteFillsRareSymbolsAfterFifteenPicks() {
        BlockPalette palette = new BlockPalette();
        palette.random = new Random(7);
        palette.usageCounts = new int[palette.symbols.length];
        BlockStack stack = new BlockStack(new View(RuntimeEnvironment.getApplication()), new Rect(0, 0, 60, 60),
                new Rect(0, 0, 60, 600), 6, new Paint(), 10, palette, null, 1f);

        // Picks 1..16 are random: the one rare symbol is not preferred.
        int expected = new Random(7).nextInt(10);
        // Every symbol is used 5 times except the one after the seeded draw, which is unused. The
        // pick made at pickCount 15 is still random, so the seed-7 draw wins over the rare symbol.
        // This holds if the pick's first draw is nextInt(10). The pick raises pickCount to 16 and
        // that symbol's count from 5 to 6.
        java.util.Arrays.fill(palette.usageCounts, 5);
        palette.usageCounts[(expected + 1) % 10] = 0;
        palette.pickCount = 15;
        stack.spawnBlock();
        assertEquals(palette.symbols[expected], last(stack));
        assertEquals(16, palette.pickCount);
        assertEquals(6, palette.usageCounts[expected]);

        // From then on the first symbol used at most once is taken.
        palette.usageCounts = new int[] {2, 3, 1, 0, 2, 2, 2, 2, 2, 2};
        // With counts {2,3,1,0,…}, index 2 is the first used at most once, giving "2", whose count
        // becomes 2. Next, index 3 (count 0) is first, giving "3", whose count becomes 1. These
        // picks leave pickCount at 16.
        stack.spawnBlock();
        assertEquals("2", last(stack));
        stack.spawnBlock();
        assertEquals("3", last(stack));
        assertArrayEquals(new int[] {2, 3, 2, 1, 2, 2, 2, 2, 2, 2}, palette.usageCounts);
        assertEquals(16, palette.pickCount);
    }

    /**
     * The label of the block most recently added, the list's last element.
     */
    private static String last(BlockStack stack) {
        return ((MovingMarker) stack.blocks.get(stack.blocks.size() - 1)).label;
    }

    @Test
    public void highScoreTableKeepsEqualScoresHighestFirst() throws Exception {
        MediumActivity activity = Robolectric.buildActivity(MediumActivity.class).setup().get();
        ScoreDialog dialog = new ScoreDialog(activity, 5, 0);
        dialog.scores = new Long[] {900L, 700L, 700L, 500L, 500L, 500L, 500L, 300L, 300L, 100L};
        dialog.names = new String[10];
        for (int i = 0; i < 10; i++) dialog.names[i] = "n" + i;

        // The new 500 goes ahead of the four existing 500s, after n2. The table stays at ten, so
        // n9 (100) drops off.
        JSONArray list = medium(ScoreDialog.buildHighScoreJson(dialog, 500, "me"));
        assertEquals(10, list.length());
        String names = "";
        for (int i = 0; i < 10; i++) {
            names += list.getJSONObject(i).getString("name") + ",";
            if (i > 0) assertTrue(list.getJSONObject(i - 1).getLong("score") >= list.getJSONObject(i).getLong("score"));
        }
        assertEquals("n0,n1,n2,me,n3,n4,n5,n6,n7,n8,", names);

        // A score of 50 is below the lowest kept score of 100, so the table is unchanged.
        list = medium(ScoreDialog.buildHighScoreJson(dialog, 50, "low"));
        assertEquals(10, list.length());
        for (int i = 0; i < 10; i++) assertEquals("n" + i, list.getJSONObject(i).getString("name"));
    }

    private static JSONArray medium(String json) throws Exception {
        return new JSONObject(json).getJSONObject("highscore").getJSONArray("Medium");
    }

    @Test
    public void quickAnswerEarnsBonusForWholeSecondsLeft() {
        MediumActivity activity = Robolectric.buildActivity(MediumActivity.class).setup().get();
        // Each pair is {ms since the question started, expected bonus}. The pairs fit 100 plus 100
        // per whole second left of five: 500 ms leaves 4 (500), 3999 ms leaves 1 (200), 5000 ms
        // and 9000 ms leave none (100). The score grows across cases, so only the difference is
        // checked.
        long[][] cases = {{500, 500}, {3999, 200}, {5000, 100}, {9000, 100}};
        for (long[] c : cases) {
            long before = activity.score;
            activity.questionStartTime = SystemClock.elapsedRealtime() - c[0];
            activity.touchListener.onRowSolved(0);
            assertEquals("after " + c[0] + " ms", c[1], activity.score - before);
        }
    }

    @Test
    public void roundEndsOnlyOnceTimeIsPastZero() {
        MediumActivity activity = Robolectric.buildActivity(MediumActivity.class).setup().get();
        activity.score = 700;
        // The timer base is 180000 ms back, so exactly zero time is left: the text shows 0:00, but
        // the round must not end yet.
        activity.timer.setBase(SystemClock.elapsedRealtime() - 180000);
        TimeZone zone = TimeZone.getDefault();
        // A zone half an hour off UTC leaves the minutes alone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            activity.tickListener.onChronometerTick(activity.timer);
        } finally {
            // Restored in finally so later tests run in the usual default zone even if the tick
            // throws.
            TimeZone.setDefault(zone);
        }
        CharSequence text = activity.timer.getText();
        assertEquals("700 points, time left 0:00", text.toString());
        TextAppearanceSpan[] spans = ((Spanned) text).getSpans(0, text.length(), TextAppearanceSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0xFFFF0000, spans[0].getTextColor().getDefaultColor());
        // The red span covers only the last four characters, the "0:00".
        assertEquals(text.length() - 4, ((Spanned) text).getSpanStart(spans[0]));
        assertEquals(text.length(), ((Spanned) text).getSpanEnd(spans[0]));
        // Runs any posted work, so a dialog the tick had posted would show up now.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());

        // One millisecond past zero clears the timer text and posts the score dialog, whose title
        // carries the score of 700.
        activity.timer.setBase(SystemClock.elapsedRealtime() - 180001);
        activity.tickListener.onChronometerTick(activity.timer);
        assertEquals("", activity.timer.getText().toString());
        ShadowLooper.idleMainLooper();
        ScoreDialog dialog = (ScoreDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your Score for Medium game is 700", shadowOf(dialog).getTitle().toString());
    }
}

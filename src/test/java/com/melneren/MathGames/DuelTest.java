/*
 * Robolectric tests of the two-row board on a 360×640 dp screen with native graphics. The Versus
 * test lets the computer score on its own and checks that three minutes end the round and freeze
 * that score. It also checks that dismissing the score dialog starts a fresh round. The Dual test
 * fills the right row by dragging and checks that the left row never changes.
 */
package com.melneren.MathGames;

import static com.melneren.MathGames.Play.*;
import static org.junit.Assert.*;

import android.graphics.Point;

import app.game.BlockSlot;
import app.game.MovingMarker;
import app.game.ScoreDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The two-row board: Versus against the computer, and Dual.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuelTest {

    @Test
    public void computerSolvesItsRowsWhileThePlayersAnswersScore_timeUpStopsItUntilTheNextRound() {
        VersusActivity versus = start(VersusActivity.class);
        GameDualView view = versus.gameView;
        BlockSlot player = view.board.rightSlots;
        // Only the right row belongs to the player; tapping its answer must succeed and give
        // player two at least 100.
        assertTrue(tapAll(versus, view, view.columns, answer(player.text), view.board.originY));
        assertTrue(versus.playerTwoScore >= 100);

        frames(versus, 300);
        assertTrue("the computer scores on its own", versus.playerOneScore >= 200);
        assertEquals("Computer " + versus.playerOneScore + "   You " + versus.playerTwoScore, versus.scoreView.getText().toString());

        // Advancing the main looper by three minutes runs out the round clock.
        ShadowLooper.idleMainLooper(180000, TimeUnit.MILLISECONDS);
        assertFalse(view.aiEnabled);
        // The computer's score is read only after 40 more frames, and the 200 frames that follow
        // must add nothing to it.
        frames(versus, 40);
        long computer = versus.playerOneScore;
        frames(versus, 200);
        assertEquals(computer, versus.playerOneScore);
        ScoreDialog dialog = (ScoreDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your Score for Versus game is " + versus.playerTwoScore, Shadows.shadowOf(dialog).getTitle().toString());

        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue("a new round", view.aiEnabled && versus.playerOneScore == 0 && versus.playerTwoScore == 0);
        frames(versus, 200);
        assertTrue("the computer plays again", versus.playerOneScore > 0);
    }

    @Test
    public void dualIsTheSameBoardWithoutTheComputerAndOneScore() {
        DualActivity dual = start(DualActivity.class);
        GameDualView view = dual.board;
        assertNull(view.aiBot);
        // new String copies the chars, so the later comparison is against a snapshot, not the live
        // buffer.
        String left = new String(view.board.leftSlots.buffer.chars);
        BlockSlot row = view.board.rightSlots;
        for (char digit : answer(row.text).toCharArray()) {
            MovingMarker block = block(view.columns, String.valueOf(digit), view.board.originY);
            // Each digit is dropped on a copy of the row's current blank point, and one frame runs
            // before the next drag.
            drag(view, at(block), new Point(row.point));
            frames(dual, 1);
        }
        assertTrue(dual.score >= 100);
        frames(dual, 100);
        assertEquals(left, new String(view.board.leftSlots.buffer.chars));
        assertNotNull("a new equation", view.board.rightSlots.point);

        view.setPadding(view.getWidth() / 6, 0, 0, 0);
        view.resetPlayers();
        assertEquals("a left padding keeps six columns", 6, view.columns.size());
    }
}

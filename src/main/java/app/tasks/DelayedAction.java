package app.tasks;

import android.graphics.Point;

import app.game.GameSymbols;
import app.game.MovingMarker;

import com.melneren.MathGames.GameDualView;

/**
 * The computer's move (kind 7): takes the next digit of its answer from the columns and lets
 * GameDualView animate it into the next blank of the left row. Step 2 starts a row with the first
 * digit, step 1 continues with the last. A digit not in the columns yet is looked for again later.
 */
public final class DelayedAction implements Runnable {
    public final GameDualView view;
    public final int step;
    public final int kind;

    public DelayedAction(GameDualView view, int step, int kind) {
        this.view = view;
        this.step = step;
        this.kind = kind;
    }

    @Override
    public final void run() {
        GameDualView view = this.view;
        if (!view.aiEnabled || view.board == null || view.board.leftSlots.point == null) {
            return;
        }
        GameSymbols bot = view.aiBot;
        char digit = step == 2 && bot.firstChar != '\0' ? bot.firstChar : bot.secondChar;
        MovingMarker block = GameDualView.findBlockByChar(view, digit);
        if (block == null) {
            view.postDelayed(this, view.dropDelay);
            return;
        }
        Point start = block.getCenter();
        block.owner = view.computerPlayer;
        block.startDrag(start.x, start.y);
        view.dragPiece = block;
        view.startPoint = start;
        view.endPoint = new Point(view.board.leftSlots.point);
        view.animStartTime = System.currentTimeMillis();
        view.animating = true;
        view.invalidate();
    }
}

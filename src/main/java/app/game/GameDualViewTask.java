/*
 * Runnable posted to a GameDualView. It clears one player's blocks from the columns and tells the
 * event listener to fetch that player's next equation.
 */
package app.game;

import com.melneren.MathGames.GameDualView;

public final class GameDualViewTask implements Runnable
{
    public final int mode;

    public final GameDualView view;

    public GameDualViewTask(GameDualView v, int m)
    {
        this.mode = m;
        this.view = v;
    }

    @Override
    public final void run()
    {
        // Mode 0 handles the human player's columns and takes touches again; every other mode
        // handles the computer player.
        switch (this.mode)
        {
            default:
                GameDualView.clearBlockInColumns(this.view, this.view.computerPlayer);
                this.view.eventListener.onNextEquation(this.view.computerPlayer);
                break;

            case 0:
                GameDualView.clearBlockInColumns(this.view, this.view.humanPlayer);
                this.view.eventListener.onNextEquation(this.view.humanPlayer);
                // Only the human path clears lockState, so input stays locked after a computer
                // turn until a mode 0 task runs.
                this.view.gameState.lockState = 0;
        }
    }
}

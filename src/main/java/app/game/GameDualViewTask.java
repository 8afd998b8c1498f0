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
        // Mode 0 handles the bot's columns and hands the turn back to 0; every other mode handles
        // the human player.
        switch (this.mode)
        {
            default:
                GameDualView.clearBlockInColumns(this.view, this.view.humanPlayer);
                this.view.eventListener.onNextEquation(this.view.humanPlayer);
                break;

            case 0:
                GameDualView.clearBlockInColumns(this.view, this.view.botPlayer);
                this.view.eventListener.onNextEquation(this.view.botPlayer);
                this.view.gameState.lockState = 0;
        }
    }
}

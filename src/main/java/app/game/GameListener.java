package app.game;

/**
 * Callbacks for game events.
 */
public interface GameListener {

    public void onReset() ;

    public void onPause() ;

    public void onResume() ;

    public void onPlayerTurn(int playerTurn) ;

    public void onLevelChange(int level) ;

    public void onScoreUpdate(int score) ;
}

/*
 * Receives game events: blocks returned or snapped, rows solved or not, boards laid out, and new
 * equations; the last three also get the player they concern.
 */
package app.game;

/**
 * Callbacks for game events.
 */
public interface GameListener {

    public void onBlockReturned() ;

    public void onRowNotSolved() ;

    public void onBlockSnapped() ;

    public void onBoardLaidOut(int player) ;

    public void onRowSolved(int player) ;

    public void onNextEquation(int player) ;
}

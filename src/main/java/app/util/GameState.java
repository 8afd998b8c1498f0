package app.util;

/**
 * Game state shared by every board view. lockState 1 means a solved row is on its way out and
 * touches are ignored until it is back to 0.
 */
public final class GameState {
    public static GameState instance;

    public final int kind;
    public int lockState;

    public GameState(int kind) {
        this.kind = kind;
    }
}

/*
 * Pairs two characters with a FragmentLoader that each instance creates for itself.
 */
package app.game;

public final class GameSymbols {
    public char firstChar;
    public char secondChar;
    public final FragmentLoader loader = new FragmentLoader();
}

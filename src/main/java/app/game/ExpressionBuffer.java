/*
 * Fixed-size character buffer for an equation built one token at a time. It records where '=' was
 * placed and holds an empty history list and a FragmentLoader for other code.
 */
package app.game;

import java.util.ArrayList;

public final class ExpressionBuffer {

    public final int capacity;
    public final char[] chars;
    public int equalsIndex = -1 ;
    public final FragmentLoader loader ;

    public ArrayList history ;

    public ExpressionBuffer(int capacity) {
        this.history = new ArrayList() ;
        this.capacity = capacity;
        chars = new char[capacity];
        loader = new FragmentLoader() ;
    }

    /**
     * Stores only the first character of ch. index must lie in 0..capacity-1, and writing '='
     * moves equalsIndex to that position.
     */
    public final void setChar(String ch, int index) {
        char c = ch.charAt(0) ;
        chars[index] = c ;

        if (c == '=') {
            equalsIndex = index ;
        }

    }

}

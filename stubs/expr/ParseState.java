// Stand-in expression library: the split form of a source "head=body" (body, declared name and parameters).
package expr;

public final class ParseState {
    public static final String[] NO_PARAMETERS = new String[0];

    public String body;
    public String name;
    public String[] parameters;
    /** Declared parameter count; -1 for a head without a list, -2 when there is no head at all. */
    public int parameterCount;
}

// Stand-in expression library: the parse target for a head "name" or "name(a,b)".
package expr;

import java.util.Vector;

public final class ParsedCommand {
    public static final String[] NO_ARGUMENTS = new String[0];

    private final FragmentStoreException error;
    public String name;
    /** Number of parameters, or -1 when the head has no parameter list. */
    public int argumentCount;
    public final Vector<String> arguments = new Vector<>();

    public ParsedCommand(FragmentStoreException error) {
        this.error = error;
    }

    void start(String name) {
        this.name = name;
        argumentCount = -1;
        arguments.clear();
    }

    void openList() {
        argumentCount = 0;
    }

    void argument(String argument) throws FragmentStoreException {
        if (arguments.contains(argument)) throw error.fail("duplicate parameter " + argument);
        if (Instruction.ARG + arguments.size() == Byte.MAX_VALUE) throw error.fail("too many parameters");
        arguments.add(argument);
        argumentCount = arguments.size();
    }
}

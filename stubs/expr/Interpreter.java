// Stand-in expression library: the compile target for functions; names resolve to parameters in the state's frame.
package expr;

public final class Interpreter extends ExecutionContext {
    /** Parameters the last body introduced implicitly (only without a declared head). */
    public int resultCount;
    private boolean implicit;

    public Interpreter(FragmentStoreException error) {
        super(error);
    }

    @Override
    void reset() {
        super.reset();
        resultCount = 0;
        // parameterCount -2 (no head declared) lets unknown names become new parameters.
        implicit = ((ParseState) state.loader.secondaryStore).parameterCount == -2;
    }

    @Override
    void name(String name) throws FragmentStoreException {
        Instruction definition = state.frame == null ? null : state.frame.get(name);
        if (definition == null) {
            if (!implicit) throw error.fail("unknown name " + name);
            if (Instruction.ARG + resultCount == Byte.MAX_VALUE) throw error.fail("too many parameters");
            definition = new Instruction(name, -3, (byte) (Instruction.ARG + resultCount++), false);
            state.define(definition);
        }
        code.add(definition.opcode);
    }
}

// Stand-in expression library: the parse target for a body; forwards what the parser finds to its execution.
package expr;

public final class EvalContext {
    private final FragmentStoreException error;
    /** Where the code goes: an ExecutionContext (direct path) or an Interpreter. */
    public ExecutionContext execution;
    /** Values the emitted code leaves on the stack so far. */
    private int depth;

    public EvalContext(FragmentStoreException error) {
        this.error = error;
    }

    void start() {
        depth = 0;
        execution.reset();
    }

    void number(double value) {
        execution.constant(value);
        depth++;
    }

    void name(String name) throws FragmentStoreException {
        execution.name(name);
        depth++;
    }

    void operator(byte opcode) throws FragmentStoreException {
        int operands = opcode == Instruction.NEG ? 1 : 2;
        if (depth < operands) throw error.fail("missing operand");
        depth -= operands - 1;
        execution.operator(opcode);
    }

    void end() throws FragmentStoreException {
        if (depth != 1) throw error.fail("incomplete expression");
    }
}

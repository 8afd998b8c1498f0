// Stand-in expression library: the compiled form of an expression (byte code run on a small stack).
package expr;

import androidx.fragment.app.f_2;

public final class CompiledResult extends f_2 {
    private final int arity;
    private final byte[] code;
    private final double[] constants;

    public CompiledResult(int arity, byte[] code, double[] constants, double[] auxiliary, f_2[] functions) {
        this.arity = arity;
        this.code = code;
        this.constants = constants;
    }

    /** Evaluates the code and gives its value. */
    public double toProgram() throws FragmentStoreException {
        try {
            return run();
        } catch (EvaluationException e) {
            throw new FragmentStoreException(e.getMessage());
        }
    }

    @Override
    public double d() throws EvaluationException {
        if (arity > 0) throw new EvaluationException("needs " + arity + " argument(s)");
        return run();
    }

    private double run() throws EvaluationException {
        double[] stack = new double[code.length];
        int sp = 0, next = 0;
        for (byte op : code) {
            if (op == Instruction.CONST && next < constants.length) {
                stack[sp++] = constants[next++];
            } else if (op == Instruction.NEG && sp >= 1) {
                stack[sp - 1] = -stack[sp - 1];
            } else if (op >= Instruction.ADD && op <= Instruction.DIV && sp >= 2) {
                double r = stack[--sp], l = stack[sp - 1];
                stack[sp - 1] = op == Instruction.ADD ? l + r : op == Instruction.SUB ? l - r : op == Instruction.MUL ? l * r : l / r;
            } else {
                throw new EvaluationException("cannot run opcode " + op + " at stack depth " + sp);
            }
        }
        if (sp != 1) throw new EvaluationException("stack fault: " + sp + " values left");
        return stack[0];
    }
}

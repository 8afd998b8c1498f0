// Stand-in expression library: a named definition (a parameter) and the byte-code opcodes.
package expr;

public final class Instruction {
    /** Opcodes: CONST pushes the next constant (constants are used in order), NEG negates the top, ADD..DIV combine the top two. */
    public static final byte CONST = 1, ADD = 2, SUB = 3, MUL = 4, DIV = 5, NEG = 6;
    /** Opcode ARG + i loads argument i. */
    public static final byte ARG = 38;

    public final String name;
    public final byte opcode;

    /** kind (-3 = parameter) and flag are accepted for the callers' signature; parameters are the only definitions here. */
    public Instruction(String name, int kind, byte opcode, boolean flag) {
        this.name = name;
        this.opcode = opcode;
    }
}

// Stand-in expression library: the direct compile target; it knows no names, so any name throws NOT_FOUND.
package expr;

import androidx.fragment.app.f_2;
import com.google.android.gms.internal.ads.hn0;
import numeric.Samples;

public class ExecutionContext {
    /** Thrown for an unknown name, so the loader falls back to the Interpreter path. */
    public static final FragmentStoreException NOT_FOUND = new FragmentStoreException("unknown name");

    protected final FragmentStoreException error;
    public final hn0 code = new hn0(new byte[16]);
    public final Samples constants = new Samples();
    /** Called functions; this stand-in has no calls, so it stays empty. */
    public final hn0 functions = new hn0(new f_2[0]);
    public ExecutionState state;

    public ExecutionContext(FragmentStoreException error) {
        this.error = error;
    }

    void reset() {
        code.j = 0;
        constants.size = 0;
        functions.j = 0;
    }

    void constant(double value) {
        constants.add(value);
        code.add(Instruction.CONST);
    }

    void operator(byte opcode) {
        code.add(opcode);
    }

    void name(String name) throws FragmentStoreException {
        throw NOT_FOUND;
    }
}

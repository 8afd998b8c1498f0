// Stand-in expression library: the value of a constant expression, already evaluated.
package expr;

import androidx.fragment.app.f_2;

public final class ProgramResult extends f_2 {
    private final double value;

    public ProgramResult(double value) {
        this.value = value;
    }

    @Override
    public double d() {
        return value;
    }
}

// Stand-in expression library: the base of every loaded expression (source text plus no-argument evaluation).
package androidx.fragment.app;

import expr.EvaluationException;

public abstract class f_2 {
    /** The source text the expression was loaded from. */
    public String b;

    /** Evaluates the expression without arguments. */
    public abstract double d() throws EvaluationException;
}

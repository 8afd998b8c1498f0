// Stand-in expression library: the checked error thrown when a compiled expression cannot be evaluated.
package expr;

public class EvaluationException extends Exception {
    public EvaluationException(String message) {
        super(message);
    }
}

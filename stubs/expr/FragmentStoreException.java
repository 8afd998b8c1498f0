// Stand-in expression library: the checked error thrown when an expression cannot be parsed or loaded.
package expr;

public class FragmentStoreException extends Exception {
    private String reason;

    public FragmentStoreException() {
    }

    public FragmentStoreException(String reason) {
        this.reason = reason;
    }

    /** Sets the message of this (shared) instance and returns it, ready to throw. */
    public FragmentStoreException fail(String reason) {
        this.reason = reason;
        return this;
    }

    @Override
    public String getMessage() {
        return reason;
    }
}

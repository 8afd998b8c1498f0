// Stand-in for the Play services API exception: carries a status code.
package errors;

public class StatusException extends Exception {
    // The status: the stand-in is its own
    public final StatusException status = this;
    public final int statusCode;

    public StatusException(int statusCode) {
        this.statusCode = statusCode;
    }
}

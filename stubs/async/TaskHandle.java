// Stand-in for the Play services task: successful once given a result, or failed with an exception.
package async;

public class TaskHandle {
    public boolean canceled;
    private boolean successful;
    private final Exception exception;

    public TaskHandle() {
        this.exception = null;
    }

    public TaskHandle(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Exception getException() {
        return exception;
    }

    // Sets the result: the task becomes successful
    public void f(Object result) {
        this.successful = true;
    }
}

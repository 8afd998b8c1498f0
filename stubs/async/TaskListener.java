// Stand-in for the Play services task continuation.
package async;

public interface TaskListener {
    Object toAppSetIdResult(TaskHandle task);
}

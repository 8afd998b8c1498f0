// Stand-in for the Play services task completion source: holds the task it completes.
package m3;

import async.TaskHandle;

public class f_2 {
    public final TaskHandle a = new TaskHandle();
}

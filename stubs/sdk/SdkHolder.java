// Stand-in for the Play services app set ID client: its default source gives a pending task.
package sdk;

import async.TaskHandle;

public class SdkHolder {
    // The default source: the stand-in is its own
    public final SdkHolder source = this;

    public TaskHandle getDefault() {
        return new TaskHandle();
    }
}

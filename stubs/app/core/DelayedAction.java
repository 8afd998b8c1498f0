// Stand-in for AppCompat's delayed submenu hover action: does nothing when run.
package app.core;

public class DelayedAction implements Runnable {
    public DelayedAction(TaskDispatcher dispatcher, QueueItem nextItem, MenuEntry menuEntry, DispatchKey dispatchKey, int kind) {
    }

    @Override
    public void run() {
    }
}

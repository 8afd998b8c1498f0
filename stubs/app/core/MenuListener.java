// Stand-in for AppCompat's menu item hover listener.
package app.core;

import android.view.MenuItem;

public interface MenuListener {
    void cancelPending(DispatchKey dispatchKey, MenuItem menuItem);

    void schedulePending(DispatchKey dispatchKey, MenuEntry menuEntry);
}

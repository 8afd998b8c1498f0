// Stand-in for AppCompat's Toolbar: its menu view and its list of menu providers.
package androidx.appcompat.widget;

import java.util.concurrent.CopyOnWriteArrayList;

public class Toolbar {
    public ActionMenuView i_3;
    // The menu host: the stand-in is its own
    public final Toolbar O = this;
    public final CopyOnWriteArrayList<Object> k = new CopyOnWriteArrayList<Object>();
}

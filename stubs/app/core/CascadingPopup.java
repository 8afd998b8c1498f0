// Stand-in for AppCompat's cascading menu popup: its handler and its open menus.
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class CascadingPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<QueueItem> items = new ArrayList<QueueItem>();
}

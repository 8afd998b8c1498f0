// Stand-in for the Mobile Ads SDK's background start-up task: finishes the manager's start-up.
package g2;

import android.content.Context;

public class h2_2 implements Runnable {
    private final j2_2 manager;
    private final Context context;

    public h2_2(j2_2 manager, Context context, int kind) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.e(context);
    }
}

// Stand-in for AndroidX CoordinatorLayout: keeps the last window insets, lays out nothing.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

import i0.l1_2;

public class CoordinatorLayout extends ViewGroup {
    public l1_2 v_3;
    public boolean w;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}

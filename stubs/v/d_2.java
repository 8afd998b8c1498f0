// Stand-in for AndroidX CoordinatorLayout's layout params: a behaviour slot.
package v;

import android.view.ViewGroup;

public class d_2 extends ViewGroup.LayoutParams {
    // The child's behaviour, or null
    public Object a;

    public d_2(int width, int height) {
        super(width, height);
    }
}

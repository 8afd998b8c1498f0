// Stand-in for AndroidX ViewCompat: asks the view whether it fits system windows.
package i0;

import android.view.View;

public class c0_2 {
    public static boolean b(View view) {
        return view.getFitsSystemWindows();
    }
}

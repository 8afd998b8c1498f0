// Stand-in for AndroidX OnApplyWindowInsetsListener.
package i0;

import android.view.View;

public interface t_2 {
    l1_2 b(View view, l1_2 insets);
}

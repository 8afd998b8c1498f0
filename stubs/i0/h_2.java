// Stand-in for AndroidX ContentInfoCompat's platform wrapper interface.
package i0;

import android.content.ClipData;
import android.view.ContentInfo;

public interface h_2 {
    ClipData a();

    int d();

    ContentInfo g();

    int k();
}

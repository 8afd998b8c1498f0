// Stand-in for AndroidX InputContentInfoCompat's pre-API-25 holder: keeps nothing.
package app.tooltip;

import android.content.ClipDescription;
import android.net.Uri;

public class b3_2 {
    public b3_2(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}

// Stand-in for AndroidX InputContentInfoCompat's platform holder: keeps nothing.
package k0;

import android.content.ClipDescription;
import android.net.Uri;

public class e_2 {
    public e_2(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}

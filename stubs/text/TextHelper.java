// Stand-in for AppCompat's text view helper: keeps nothing.
package text;

import android.widget.TextView;

public class TextHelper {
    public TextHelper(TextView textView) {
    }
}

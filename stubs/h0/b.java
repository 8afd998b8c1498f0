// Stand-in for AndroidX ObjectsCompat: null-safe equality.
package h0;

import java.util.Objects;

public class b {
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }
}

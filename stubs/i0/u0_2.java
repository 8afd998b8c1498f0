// Stand-in for AndroidX's cached reflective field: none is looked up.
package i0;

import java.lang.reflect.Field;

public class u0_2 {
    public static Field a;
}

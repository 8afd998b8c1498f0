package util;

import java.util.Objects;

public final class MathUtils {

    /**
     * Appends value and separator, e.g. "ids|" with 2 and ":" gives "ids|2:".
     */
    public static String appendField(StringBuilder builder, int value, String separator) {
        return builder.append(value).append(separator).toString();
    }

    /**
     * The mean of the four extents times fraction; callers pass one extent four times, so 300 with
     * 0.5 gives 150.
     */
    public static double scale(double a, double b, double c, double d, double fraction) {
        return (a + b + c + d) / 4.0 * fraction;
    }

    /**
     * A listener that cannot be dispatched must at least exist.
     */
    public static void reject(Object listener) {
        Objects.requireNonNull(listener);
    }
}

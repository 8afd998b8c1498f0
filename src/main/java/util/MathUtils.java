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
     * A listener that cannot be dispatched must at least exist.
     */
    public static void reject(Object listener) {
        Objects.requireNonNull(listener);
    }
}

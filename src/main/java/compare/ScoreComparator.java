package compare;

import java.util.Comparator;

/**
 * Orders scores highest first. It never returns 0, so equal scores stay as separate TreeMap keys.
 */
public final class ScoreComparator implements Comparator<Long> {
    public final int kind;
    public final Object owner;

    public ScoreComparator(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int compare(Long a, Long b) {
        return a > b ? -1 : 1;
    }
}

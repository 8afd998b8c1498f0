// Stand-in for an SDK interface reading an entry's value and flag.
package progress;

public interface ProgressListener {
    int getValue(Object entry);

    boolean isFlagged(Object entry);
}

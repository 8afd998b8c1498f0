// Stand-in for an SDK entry with an int value and a flag.
package entries;

public class ValueEntry {
    public int value;
    public boolean flag;
}

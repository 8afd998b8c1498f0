// Stand-in expression library: a growable list of doubles (the constant pool of a compiled expression).
package numeric;

public final class Samples {
    public int size;
    public double[] values = new double[8];

    public void add(double value) {
        if (size == values.length) values = java.util.Arrays.copyOf(values, 2 * size);
        values[size++] = value;
    }

    /** This stand-in keeps no auxiliary data: always an empty array. */
    public double[] auxiliaryValues() {
        return new double[0];
    }
}

// Stand-in expression library: a growable array (byte[] of code or f_2[] of functions).
package com.google.android.gms.internal.ads;

public final class hn0 {
    /** Number of live elements. */
    public int j;
    /** Backing array, longer than j when spare capacity exists. */
    public Object k;

    public hn0(Object initial) {
        this.k = initial;
    }

    public void add(byte value) {
        byte[] a = (byte[]) k;
        if (j == a.length) k = a = java.util.Arrays.copyOf(a, Math.max(16, 2 * j));
        a[j++] = value;
    }
}

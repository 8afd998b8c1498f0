// Stand-in for AndroidX TypefaceCompat's style extractor: weight and italic of a font entry.
package a0;

public interface q_2 {
    int r(Object font);

    boolean s(Object font);
}

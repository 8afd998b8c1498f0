// Stand-in for the Play services remote call interface.
package w2;

public interface i_2 {
    void c(x2.i_2 client, Object result);
}

// Stand-in for the Play services base client: hands out its bound service.
package x2;

public abstract class e_2 implements i_2 {
    public abstract Object p();
}

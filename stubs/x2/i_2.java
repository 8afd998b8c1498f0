// Stand-in for the Play services API client interface.
package x2;

public interface i_2 {
}

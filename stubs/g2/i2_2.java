// Stand-in for the Mobile Ads SDK's initialisation listener: receives nothing.
package g2;

public class i2_2 {
    public i2_2(j2_2 manager) {
    }
}

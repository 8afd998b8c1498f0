// Stand-in for the Mobile Ads SDK's request configuration parcel: carries nothing.
package g2;

import z1.q_2;

public class u2_2 {
    public u2_2(q_2 configuration) {
    }
}

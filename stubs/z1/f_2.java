// Stand-in for the Mobile Ads SDK's ad request: holds what its builder collected.
package z1;

import app.core.DispatchingCallback;
import g2.c2_2;

public class f_2 {
    // The request data, taken from the builder's target (a g2.c2_2 for DispatchingCallback(9))
    public final c2_2 a;

    public f_2(DispatchingCallback builder) {
        this.a = (c2_2) builder.target;
    }
}

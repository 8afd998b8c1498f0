// Stand-in for a Play services service client: returns the service it was given.
package z2;

import x2.e_2;

public class d_2 extends e_2 {
    private final a_2 service;

    public d_2(a_2 service) {
        this.service = service;
    }

    @Override
    public Object p() {
        return service;
    }
}

// Stand-in for a Play services service proxy: a binder and its interface descriptor.
package z2;

import android.os.IBinder;

import com.google.android.gms.internal.ads.ja;

public class a_2 extends ja {
    public a_2(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}

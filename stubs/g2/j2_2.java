// Stand-in for the Mobile Ads SDK's settings manager: loads nothing, only records initialisation.
package g2;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.ol;

import java.util.ArrayList;

import z1.q_2;

public class j2_2 {
    private static final j2_2 INSTANCE = new j2_2();

    public final Object a = new Object();
    public final ArrayList<Object> b = new ArrayList<Object>();
    public boolean c;
    public boolean d;
    public final Object e = new Object();
    // The remote settings manager: the stand-in is its own, and its calls do nothing; as remote
    // calls they may throw RemoteException
    public final j2_2 f = this;
    public final q_2 g = new q_2();

    public static j2_2 c() {
        return INSTANCE;
    }

    public void a(Context context) {
    }

    public void b() {
    }

    // Finishes start-up: marks the SDK initialised
    public void e(Context context) {
        this.d = true;
    }

    public void R2(i2_2 listener) throws RemoteException {
    }

    public void g1(ol adapterProvider) throws RemoteException {
    }

    public void I2(u2_2 configuration) throws RemoteException {
    }
}

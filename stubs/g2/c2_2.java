// Stand-in for the Mobile Ads SDK's ad request builder data: network extras and test devices.
package g2;

import android.os.Bundle;

import java.util.HashSet;

public class c2_2 {
    public final Bundle b = new Bundle();
    public final HashSet<String> d = new HashSet<String>();
}

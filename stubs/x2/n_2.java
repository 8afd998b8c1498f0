// Stand-in for a Play services request parcel: writes no fields.
package x2;

import android.os.Parcel;
import android.os.Parcelable;

public class n_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

// Stand-in for the Mobile Ads SDK's background banner-load task: loads nothing.
package w1;

import android.content.Context;

import androidx.activity.result.c_2;

import z1.f_2;

public class n_2 implements Runnable {
    public n_2(Context context, f_2 request, c_2 callback) {
    }

    @Override
    public void run() {
    }
}

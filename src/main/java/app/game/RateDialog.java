/*
 * Alert dialog asking the user to rate the app, with a YES button handled by RateYesListener and a
 * NO button handled by DismissListener.
 */
package app.game;

import android.app.AlertDialog;
import android.content.Context;

import com.melneren.MathGames.R;

import listener.DismissListener;
import listener.RateYesListener;

/**
 * Dialog support rating the app
 */
public final class RateDialog extends AlertDialog {
    public RateDialog(Context context) {
        super(context);

        String app_name = context.getResources().getString(R.string.app_name);
        String message = context.getResources().getString(R.string.rateTitle) ;
        // The title is the rateTitle string followed directly by the app name, with no separator
        // added.
        this.setTitle(message + app_name);


        String style = "YES" ;
        this.setButton(style, new RateYesListener(this, context));

        style = "NO" ;
        this.setButton2(style, new DismissListener(3, this));
    }
}

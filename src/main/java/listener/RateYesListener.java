package listener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.game.RateDialog;

import util.GameUtils;

/**
 * YES on the rate prompt: opens the app's store page and stores a launch count of 0, which stops
 * further prompts.
 */
public final class RateYesListener implements DialogInterface.OnClickListener {
    public final RateDialog dialog;
    public final Context context;

    public RateYesListener(RateDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        context.getSharedPreferences(GameUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(GameUtils.PREFS_NAME + ".APP_LAUNCH_COUNT", 0).commit();
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        dialog.dismiss();
    }
}

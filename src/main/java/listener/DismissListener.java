package listener;

import android.app.Dialog;
import android.content.DialogInterface;

import app.game.ScoreDialog;

import org.json.JSONException;

import util.GameUtils;

/**
 * Kind 3 is the rate prompt's NO: it only dismisses. Kind 4 is the score dialog's OK: a high score
 * is merged into its mode's table under the name in the field, and the table is stored.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DismissListener(int kind, Dialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (kind == 4) {
            ScoreDialog scoreDialog = (ScoreDialog) dialog;
            if (scoreDialog.isHighScore) {
                try {
                    String name = scoreDialog.nameInput.getText().toString();
                    GameUtils.save(scoreDialog.getContext(), ScoreDialog.buildHighScoreJson(scoreDialog, scoreDialog.score, name));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        dialog.dismiss();
    }
}

/*
 * Key listener for the score dialog's name field. On every key event it copies the field text into
 * the dialog's userName and saves it to the same preferences file and key that ScoreDialog reads
 * to prefill the field.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

public final class UserNameKeyListener implements View.OnKeyListener
{
    public final ScoreDialog dialog;

    public UserNameKeyListener(ScoreDialog scoreDialog)
    {
        this.dialog = scoreDialog;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        this.dialog.userName = this.dialog.nameInput.getText().toString();
        Context context = this.dialog.getContext();

        String userName = this.dialog.userName;

        SharedPreferences settings = context.getSharedPreferences("com.example.MathGames.PREFS_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("com.example.MathGames.PREFS_NAME.USER_NAME", userName);
        // commit writes synchronously, so the name is stored before the method returns.
        editor.commit();
        // Returning false leaves the key event unconsumed, so the EditText still handles typing.
        return false;
    }

}

package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Screen density, mode names and the stored high-score document.
 */
public final class GameUtils {
    public static final String PREFS_NAME = "com.example.MathGames.PREFS_NAME";
    public static final String HIGH_SCORES = PREFS_NAME + ".HIGH_SCORES";
    /**
     * The table shipped with the app, ten entries for each mode name.
     */
    public static final String DEFAULT_HIGH_SCORES = "highscore.json";

    public static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Mode numbers as TimerTickListener and ResumeOnDismissListener use them; any other is Versus.
     */
    public static String modeName(int mode) {
        switch (mode) {
            case 0: return "Advance";
            case 1: return "Dual";
            case 2: return "Easy";
            case 3: return "Expert";
            case 4: return "Free Style";
            case 5: return "Medium";
            case 6: return "Random";
            case 7: return "Tutorial";
            default: return "Versus";
        }
    }

    /**
     * The stored document, or the shipped default until a table has been saved.
     */
    public static String loadHighScoreJson(Context context) {
        String stored = context.getSharedPreferences(PREFS_NAME, 0).getString(HIGH_SCORES, null);
        if (stored != null) {
            return stored;
        }
        try {
            InputStream in = context.getAssets().open(DEFAULT_HIGH_SCORES);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("missing asset " + DEFAULT_HIGH_SCORES, e);
        }
    }

    public static void save(Context context, String highScoreJson) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putString(HIGH_SCORES, highScoreJson);
        editor.commit();
    }
}

package util;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import sound.SoundManager;

/**
 * The options menu every screen shares, and the requirement check of the tooltip builder.
 */
public final class Checks {
    public static final int SOUND_ITEM = 1;
    public static final int EXIT_ITEM = 2;

    public static void addMenuItems(Menu menu, Activity activity) {
        menu.add(0, SOUND_ITEM, 0, soundTitle(SoundManager.from(activity.getBaseContext()).enabled));
        menu.add(0, EXIT_ITEM, 1, "Exit");
    }

    /**
     * The sound item turns sound off or on and stores the choice as VOLUME_ON; the exit item
     * finishes the screen.
     */
    public static void handleMenuItem(MenuItem item, Activity activity) {
        switch (item.getItemId()) {
            case SOUND_ITEM:
                SoundManager sound = SoundManager.from(activity.getBaseContext());
                sound.enabled = !sound.enabled;
                activity.getSharedPreferences(GameUtils.PREFS_NAME, 0).edit()
                        .putBoolean(GameUtils.PREFS_NAME + ".VOLUME_ON", sound.enabled).commit();
                item.setTitle(soundTitle(sound.enabled));
                return;
            case EXIT_ITEM:
                activity.finish();
                return;
            default:
                return;
        }
    }

    static String soundTitle(boolean enabled) {
        return enabled ? "Sound Off" : "Sound On";
    }

    public static <T> T checkRequirement(T reference, Class<T> type) {
        if (reference == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
        return reference;
    }
}

/*
 * Plays the game's short feedback tones through one ToneGenerator on the music stream at volume 80
 * of 100. Callers get the single instance from from, which creates it on first use. The enabled
 * flag lives on that instance, so turning it off there makes every later play on it return
 * silently.
 */
package sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The game's sounds, made as tones: 1 success, 2 snap, 3 error. Silent while disabled.
 */
public final class SoundManager {
    public static SoundManager instance;

    public boolean enabled = true;
    public final ToneGenerator tones = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);

    public static SoundManager from(Context context) {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public void play(int sound) {
        if (!enabled) {
            return;
        }
        switch (sound) {
            case 1:
                tones.startTone(ToneGenerator.TONE_PROP_ACK, 200);
                return;
            case 2:
                tones.startTone(ToneGenerator.TONE_PROP_BEEP, 60);
                return;
            case 3:
                tones.startTone(ToneGenerator.TONE_PROP_NACK, 300);
                return;
            // Any other sound number plays nothing.
            default:
                return;
        }
    }
}

package com.melneren.MathGames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.game.BlockPalette;
import app.game.BlockStack;
import app.game.MovingMarker;
import app.util.GameState;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToneGenerator;

import sound.SoundManager;

/**
 * What a player does: starts a screen, lets it run frame by frame, taps and drags blocks.
 */
final class Play {

    /**
     * A fresh start: the shared game state, palette and sound player are the app's statics, which
     * outlive a test in Robolectric's class loader.
     */
    static <T extends Activity> T start(Class<T> type) {
        GameState.instance = null;
        BlockPalette.instance = null;
        SoundManager.instance = null;
        ShadowToneGenerator.reset();
        T activity = Robolectric.buildActivity(type, new Intent().setClassName("com.melneren.MathGames", type.getName())).setup().get();
        // The same columns on every run.
        BlockPalette.instance.random.setSeed(1);
        frames(activity, 60);
        return activity;
    }

    /**
     * Runs n frames of 16 ms: posted work, then a draw of the whole screen, as a display would.
     */
    static void frames(Activity activity, int n) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < n; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(bitmap));
        }
    }

    static void touch(View view, int action, Point p) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, p.x, p.y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view, Point p) {
        touch(view, MotionEvent.ACTION_DOWN, p);
        touch(view, MotionEvent.ACTION_UP, p);
    }

    static void drag(View view, Point from, Point to) {
        touch(view, MotionEvent.ACTION_DOWN, from);
        touch(view, MotionEvent.ACTION_MOVE, to);
        touch(view, MotionEvent.ACTION_UP, to);
    }

    /**
     * A resting block with this label above the rows, or null.
     */
    static MovingMarker block(ArrayList columns, String label, int rowsTop) {
        for (Object column : columns) {
            for (Object o : ((BlockStack) column).blocks) {
                MovingMarker b = (MovingMarker) o;
                if (b.label.equals(label) && b.owner == 0 && !b.touched && b.bounds.bottom <= rowsTop) {
                    return b;
                }
            }
        }
        return null;
    }

    static Point at(MovingMarker block) {
        return block.getCenter();
    }

    /**
     * Taps the blocks of each character in turn; false when one is not in the columns.
     */
    static boolean tapAll(Activity activity, View view, ArrayList columns, String labels, int rowsTop) {
        for (char c : labels.toCharArray()) {
            MovingMarker b = block(columns, String.valueOf(c), rowsTop);
            if (b == null) {
                return false;
            }
            tap(view, at(b));
            frames(activity, 1);
        }
        return true;
    }

    /**
     * The whole answer of "a op b=" with the blanks.
     */
    static String answer(String equation) {
        String[] parts = equation.trim().split("[-+\u00d7\u00f7=]");
        long a = Long.parseLong(parts[0]);
        long b = Long.parseLong(parts[1]);
        char op = equation.charAt(parts[0].length());
        return String.valueOf(op == '+' ? a + b : op == '-' ? a - b : op == '\u00d7' ? a * b : a / b);
    }

    static int tones(int type) {
        int n = 0;
        for (ShadowToneGenerator.Tone tone : ShadowToneGenerator.getPlayedTones()) {
            n += tone.type() == type ? 1 : 0;
        }
        return n;
    }
}

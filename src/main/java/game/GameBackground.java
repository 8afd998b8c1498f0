/*
 * Paints an opaque dark fill and a row of arithmetic signs in translucent white, centred near the
 * top of its bounds, with the text size scaled by screen density.
 */
package game;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The launcher's background: a dark fill with the game's signs faintly across the top.
 */
public final class GameBackground extends Drawable {
    public final Paint textPaint = new Paint();

    public GameBackground(int displayWidth, float density) {
        textPaint.setAntiAlias(true);
        textPaint.setColor(0x40FFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size grows with density: at density 2 it is 80 px.
        textPaint.setTextSize(40.0F * density);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawColor(0xFF263238);
        // The baseline sits one and a half text heights below the top, so with 80 px text the
        // signs stand on y = top + 120.
        canvas.drawText("+ \u2212 \u00d7 \u00f7 =", bounds.centerX(), bounds.top + textPaint.getTextSize() * 1.5F, textPaint);
    }

    @Override
    public final void setAlpha(int alpha) {
        // Only the signs fade or take a filter; drawColor does not use this paint, so the fill
        // stays opaque, as getOpacity reports.
        textPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}

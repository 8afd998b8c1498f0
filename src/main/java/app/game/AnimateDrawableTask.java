/*
 * Moves the view's indicator drawable in a straight line from (startX, startY) to (endX, endY)
 * over duration milliseconds. The caller sets startTime, the coordinates and duration before
 * posting. Each run works out the position from wall-clock time, sets the drawable's bounds to a
 * cellSize square at that point, and asks for a redraw.
 */
package app.game;

import android.graphics.drawable.Drawable;

import com.melneren.MathGames.GameSpaceView;

public final class AnimateDrawableTask implements Runnable
{
    public final GameSpaceView view;
    public long startTime;
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public int duration;

    public AnimateDrawableTask(GameSpaceView v)
    {
        this.view = v;
    }

    @Override
    public final void run()
    {
        // Position comes from elapsed wall-clock time, not from a frame count, so late reposts do
        // not slow the motion.
        long elapsed = Math.min(System.currentTimeMillis() - this.startTime, this.duration);

        // Linear interpolation. For example, startX 0, endX 100, duration 200 and elapsed 50 give
        // x = 0 + 100 * 50 / 200 = 25. The product is computed in long before the division.
        int x = (int) (this.startX + (this.endX - this.startX) * elapsed / this.duration);

        int y = (int) (this.startY + (this.endY - this.startY) * elapsed / this.duration);

        Drawable d = this.view.indicatorDrawable;
        if (d != null)
        {
            int size = this.view.cellSize;
            d.setBounds(x, y, x + size, y + size);
        }

        // Reposts itself every 10 ms until time runs out; the last frame lands on the end.
        if (elapsed < this.duration)
        {
            this.view.postDelayed(this.view.indicatorRunnable, 10L);
        }
        this.view.invalidate();
    }
}

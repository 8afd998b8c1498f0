/*
 * Shakes a GameSpaceView sideways by writing view.offset.x. The task reposts the view's
 * shakeRunnable every 10 ms and resets the offset to zero once a second has passed; startTime must
 * be set before the first post.
 */
package app.game;

import com.melneren.MathGames.GameSpaceView;

public final class ShakeTask implements Runnable
{
    public final GameSpaceView view;
    public long startTime;

    public ShakeTask(GameSpaceView v)
    {
        this.view = v;
    }

    @Override
    public final void run()
    {
        // Shakes for one second with a 500 ms period sine, amplitude ten times view.density.
        long duration = System.currentTimeMillis() - this.startTime;
        if (duration < 1000L)
        {
            double amp = this.view.density * 10.0F;

            // For example, density 2 gives an amplitude of 20; at 125 ms, sin(π/2) = 1, so the
            // offset is 20 pixels.
            this.view.offset.x = (int) (amp * Math.sin(duration * Math.PI / 250.0D));
            this.view.postDelayed(this.view.shakeRunnable, 10L);
        }
        else
        {
            this.view.offset.x = 0;
        }
        this.view.invalidate();
    }
}

/*
 * Models a square, draggable game tile: bounds is its on-screen rectangle, center its home
 * position, and relative tracks the centre while it moves. A drag runs startDrag, then dragTo for
 * each move, then release; these share origin (the touch offset from the centre) and target (the
 * touch-down point), and active stays true only while the pointer stays within the touch slop of
 * target, so release can report a tap. startAnimation followed by repeated draw calls slides the
 * tile back to center in a straight line.
 */
package app.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.melneren.MathGames.GameSpaceView;

public final class MovingMarker {
    /**
     * Set by startDrag and cleared once the pointer or a snap point lands touchSlopSquared or more
     * from target; release returns it.
     */
    public boolean active;
    public boolean animating;
    public Rect bounds = new Rect();
    public final float scale;
    public boolean touched;
    public Paint textPaint;
    public final GradientDrawable background;
    /**
     * Horizontal offset that draw applies only to the background; the lines and label still use
     * bounds.
     */
    public int shiftX;
    public final Point origin;
    public final Point relative;
    /**
     * Home centre taken from the constructor's bounds; animations end here.
     */
    public final Point center;
    public final Point target;
    public boolean enabled;
    public boolean visible;
    public final Paint linePaint;
    public boolean hasLabel;
    public String label;
    /**
     * Side of the normal square, taken from the constructor's bounds width; the height is not
     * kept, so every box rebuilt later is square.
     */
    public final int width;
    public final Point startPoint;
    public int owner;
    public long startTime;
    public long duration;
    public View view;
    public int textSize;

    /**
     * Builds an unlabelled tile with a solid rounded background; hasLabel is false and textPaint
     * stays null, so draw shows no text.
     */
    public MovingMarker(Rect bounds, int color, float scale) {
        super();
        this.relative = new Point(0, 0);
        this.center = new Point(0, 0);
        this.target = new Point(0, 0);
        this.enabled = true;
        this.visible = true;
        this.linePaint = new Paint();
        this.startPoint = new Point(0, 0);
        this.bounds = bounds;
        this.origin = new Point();
        Paint fillPaint = new Paint();
        fillPaint.setColor(color);
        fillPaint.setAlpha(128);
        fillPaint.setStyle(Paint.Style.FILL);
        this.hasLabel = false;
        this.relative.set(bounds.centerX(), bounds.centerY());
        this.width = bounds.width();
        this.center.set(bounds.centerX(), bounds.centerY());
        GradientDrawable drawable = new GradientDrawable();
        this.background = drawable;
        this.background.setGradientType(0);
        // Corners round by 5 units times scale, e.g. 10 at scale 2.
        this.background.setCornerRadius(5f * scale);
        this.background.setColor(color);
        // Colour 0 has zero alpha, so the two edge lines drawn in draw are invisible for this kind
        // of tile.
        this.linePaint.setColor(0);
        this.scale = scale;
    }

    /**
     * Builds a labelled tile whose background is a diagonal gradient made from color.
     */
    public MovingMarker(Rect bounds, int color, String label, Paint textPaint, int textSize, float scale) {
        super();
        this.relative = new Point(0, 0);
        this.center = new Point(0, 0);
        this.target = new Point(0, 0);
        this.enabled = true;
        this.visible = true;
        this.linePaint = new Paint();
        this.startPoint = new Point(0, 0);
        this.bounds = bounds;
        this.origin = new Point();
        Paint fillPaint = new Paint();
        fillPaint.setColor(color);
        fillPaint.setAlpha(128);
        fillPaint.setStyle(Paint.Style.FILL);
        this.label = label;
        this.hasLabel = true;
        this.relative.set(bounds.centerX(), bounds.centerY());
        this.width = bounds.width();
        this.textPaint = textPaint;
        this.textSize = textSize;
        this.center.set(bounds.centerX(), bounds.centerY());
        // Keeps the low 24 RGB bits of color; the first two stops OR fixed high bits into the
        // alpha byte, and the third keeps only the high four bits of each colour channel.
        int rgb = color & 16777215;
        int[] colors = new int[3];
        colors[0] = rgb | -1610612736;
        colors[1] = rgb | -805306368;
        colors[2] = -268435456 | color & 15790320;
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        this.background = drawable;
        this.background.setGradientType(0);
        this.background.setCornerRadius(5f * scale);
        // OR-ing makes alpha 0xFF and every colour channel at least 0xA0 and never below color's
        // own, so the edge lines are opaque and lighter; stroke width grows with scale.
        this.linePaint.setColor(0xFFA0A0A0 | color);
        this.linePaint.setStrokeWidth(scale * 2f);
        this.scale = scale;
    }

    // Remembers the touch offset from the centre and enlarges the marker while it is held.
    public final void startDrag(int x, int y) {
        Rect bounds = this.bounds;
        // Touch offset from the current centre, e.g. centre (200,300) touched at (210,290) gives
        // (10,-10); subtracting it from any later pointer position yields where the centre
        // belongs.
        origin.set(x - bounds.centerX(), y - bounds.centerY());
        relative.set(x - origin.x, y - origin.y);
        int left = x - origin.x;
        int top = y - origin.y;
        // The held tile grows to 1.4 times its side around the same centre: width 100 gives size
        // 70 and a 140-wide box.
        int size = (int) (width * 0.7);
        bounds.set(left - size, top - size, left + size, top + size);
        this.active = true;
        // The touch-down point lets dragTo and snapTo decide whether the gesture is still a tap.
        target.set(x, y);
        this.touched = true;
    }

    public final Point getCenter() {
        return new Point(this.bounds.centerX(), this.bounds.centerY());
    }

    /**
     * Moves the enlarged tile so its centre keeps the offset from the pointer recorded by
     * startDrag, which must run first to set origin and target.
     */
    public final void dragTo(int x, int y) {
        Point relative = this.relative;
        relative.set((x) - (this.origin.x), (y) - (this.origin.y));
        double size = width * 0.7;
        // Same 0.7-width half-size as startDrag, so the box stays enlarged during the move.
        bounds.set((x - ((int) size)) - (origin.x), (y - ((int) size)) - (origin.y),
                (x + ((int) size)) - (origin.x), (y + ((int) size)) - (origin.y));
        if(active) {
            // moving beyond the touch slop means it is no longer a tap
            int xd = target.x - x;
            int yd = target.y - y;
            // Squared distances avoid a square root: touch-down (100,100) and pointer (103,104)
            // give 9+16=25, which ends the tap only if touchSlopSquared is 25 or less.
            if(GameSpaceView.touchSlopSquared <= (yd) * (yd) + (xd) * (xd)) {
                this.active = false;
            }
        }
    }

    /**
     * Paints background, edge lines and label, and advances a running animation by one frame;
     * while hidden it returns at once, so the animation does not progress either.
     */
    public final void draw(Canvas canvas) {
        if(!visible) {
            return;
        }

        GradientDrawable background = this.background;
        if(background != null) {
            Rect bounds = this.bounds;
            int left = bounds.left + shiftX;
            int right = bounds.right + shiftX;
            background.setBounds(left, bounds.top, right, bounds.bottom);
            background.draw(canvas);

            // Lines are inset by 4 units times scale, e.g. 8 at scale 2, drawing a bottom edge and
            // a right edge inside the tile.
            int pad = (int) (4.0f * scale);
            float x0 = (float) (bounds.left + pad);
            int bottom = bounds.bottom;
            float x1 = (float) (bounds.right - pad);
            float y = (float) (bottom - pad);
            Paint linePaint = this.linePaint;
            canvas.drawLine(x0, y, x1, y, linePaint);

            float verticalX = (float) (bounds.right - pad);
            float top = (float) (bounds.top + pad);
            float verticalY1 = (float) (bounds.bottom - pad);
            canvas.drawLine(verticalX, top, verticalX, verticalY1, linePaint);
        }

        if(animating) {
            long elapsed = System.currentTimeMillis() - startTime;
            // When time is up the tile is placed exactly on center at normal size, and clearing
            // animating stops later draws from invalidating.
            if(elapsed >= duration) {
                animating = false;
                snapTo(center);
            }
            else {
                long dx = center.x - startPoint.x;
                long dy = center.y - startPoint.y;

                // Linear interpolation from startPoint to center: start (0,0), center (100,50),
                // duration 100 and elapsed 40 give (40,20); long arithmetic keeps dx*elapsed from
                // overflowing int.
                int x = (int) (startPoint.x + (dx * elapsed) / duration);
                int y = (int) (startPoint.y + (dy * elapsed) / duration);
                // offsetTo moves the box without resizing it, putting its top-left half of width
                // before (x,y).
                bounds.offsetTo(x - width / 2, y - width / 2);
            }

            // Requests another frame so draw runs again until the animation ends; view must have
            // been set by startAnimation.
            view.invalidate();
        }

        Paint textPaint = this.textPaint;
        if(textPaint != null) {
            // The baseline moves down by half textSize so the text sits around the vertical
            // centre; textPaint is set only by the labelled constructor.
            canvas.drawText(label, bounds.centerX(), bounds.centerY() + textSize / 2, textPaint);
        }
    }

    /**
     * Starts a 100 ms slide from the current centre to center; the motion happens in later draw
     * calls, each of which invalidates view.
     */
    public final void startAnimation(View view) {
        startPoint.set(bounds.centerX(), bounds.centerY());
        duration = 100L;
        startTime = System.currentTimeMillis();
        animating = true;
        this.view = view;
    }

    /**
     * Places a normal-size square centred on point and, like dragTo, ends the tap once point is
     * touchSlopSquared or more from target; draw calls it to finish an animation.
     */
    public final void snapTo(Point point) {
        int half = width / 2;
        int left = point.x - half;
        int top = point.y - half;
        bounds.set(left, top, left + width, top + width);
        if(active) {
            int xd = target.x - point.x;
            int yd = target.y - point.y;
            if(GameSpaceView.touchSlopSquared <= (yd) * (yd) + (xd) * (xd)) {
                this.active = false;
            }
        }
    }

    /**
     * Ends a drag: rebuilds the normal-size square centred where the pointer puts it, clears
     * touched, and returns true only when active survived, meaning the pointer never moved
     * touchSlopSquared or more from the touch-down point.
     */
    public final boolean release(int x, int y) {
        Point origin = this.origin;
        // half briefly holds the new centre's y before being reused for half the side.
        int half = y - origin.y;
        relative.set(x - origin.x, half);
        half = width / 2;
        int left = x - origin.x - half;
        int top = y - origin.y - half;
        bounds.set(left, top, left + width, top + width);
        this.touched = false;
        if(active) {
            return true;
        }
        return false;
    }
}

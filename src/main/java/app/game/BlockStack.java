/*
 * Keeps a vertical column of falling digit blocks inside bounds, plus blocks detached into slots.
 * drawBlocks is the per-frame step. It spawns a block at the top when the column is empty or the
 * top block has dropped far enough, moves untouched blocks down by speed toward their resting
 * rows, draws both lists, and invalidates the view while anything moved. detachMarkedBlocks moves
 * matching blocks from blocks to detachedBlocks and lowers the palette's usage counts.
 * removeMarkedBlocks discards detached ones.
 */
package app.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import util.MathUtils;

import java.util.ArrayList;

public final class BlockStack {

    private static final String TAG = "BlockStack";

    public final View view;
    /**
     * The column in list order: index 0 rests at the bottom and the newest block is last.
     */
    public final ArrayList blocks = new ArrayList();
    public final Rect bounds = new Rect();
    public int maxBlocks = 0;
    public final int blockHeight;
    public final int bottomY;
    public final Paint paint;
    public final int textHeight;
    public final float density;
    /**
     * Pixels a block falls per drawBlocks call.
     */
    public final int speed;
    public final BlockPalette palette;
    /**
     * Blocks taken out of the column; they are drawn every frame but never moved here.
     */
    public final ArrayList detachedBlocks = new ArrayList();
    /**
     * Reused as the target for every snapTo call in drawBlocks.
     */
    public final Point scratchPoint = new Point();

    /**
     * The new block starts at the top of bounds, one block height tall. Palette counters are
     * updated before the capacity check, so a block that is not added is still counted.
     */
    public final void spawnBlock()
    {
        Rect r = new Rect(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.top + this.blockHeight);

        BlockPalette bp = this.palette;
        String text = null;
        // after many picks, prefer the first symbol used at most once
        if (bp.pickCount > 15)
        {
            for (int i = 0; i < bp.symbols.length; i++)
            {
                if (bp.usageCounts[i] <= 1)
                {
                    bp.usageCounts[i]++;
                    text = bp.symbols[i];
                    break;
                }
            }
        }

        // Fallback random pick, used when the preferred search found nothing or fewer than 16
        // picks have happened.
        if (text == null)
        {
            bp.pickCount++;
            int rand = bp.random.nextInt(bp.symbols.length);
            bp.usageCounts[rand]++;
            text = bp.symbols[rand];
        }

        int color = BlockPalette.colorFor(text);
        MovingMarker b = new MovingMarker(r, color, text, this.paint, this.textHeight, this.density);

        if (this.blocks.size() < this.maxBlocks)
        {
            this.blocks.add(b);
        }
    }

    public BlockStack(View view,
                      Rect blockBounds,
                      Rect bounds,
                      int maxBlocks,
                      Paint paint,
                      int textHeight,
                      BlockPalette palette,
                      Drawable drawable,
                      float density)
    {
        super();
        Rect blockRect = new Rect() ;
        blockRect.set(blockBounds);
        this.bounds.set(bounds);
        this.maxBlocks = maxBlocks;
        this.blockHeight = blockBounds.height();
        this.bottomY = bounds.bottom ;
        this.paint = paint ;
        this.view = view ;
        this.textHeight = textHeight ;
        this.palette = palette ;
        this.density = density ;
        // For example, a block height of 100 gives 20 pixels per frame.
        this.speed = blockBounds.height() / 5;
    }


    /**
     * Drops detached blocks whose owner matches and whose centre lies in slot; the log line
     * lists the owner of every detached block scanned.
     */
    public final void removeMarkedBlocks(BlockSlot slot, int owner)
    {
        String s = "removeMarkedBlock=" + owner + "|";

        ArrayList markedBlock = new ArrayList();

        for (int i = 0; i < this.detachedBlocks.size(); i++)
        {
            MovingMarker b = (MovingMarker) this.detachedBlocks.get(i);
            if (b.owner == owner &&
                    slot.contains(b.bounds.centerX(), b.bounds.centerY()))
            {
                markedBlock.add(b);
            }
            s = MathUtils.appendField(new StringBuilder().append(s), b.owner, ":");

        }

        this.detachedBlocks.removeAll(markedBlock);
        Log.d(TAG, s);
    }

    /**
     * Each block with a matching owner and its centre inside slot is moved to detachedBlocks, and
     * the usage count of its symbol is decremented. A label matching no symbol leaves foundIndex
     * at -1, and the decrement then throws.
     */
    public final void detachMarkedBlocks(BlockSlot slot, int owner)
    {
        String s = "detachMarkedBlock=" + owner + "|";

        ArrayList markedBlock = new ArrayList();

        for (int i = 0; i < this.blocks.size(); i++)
        {
            MovingMarker b = (MovingMarker) this.blocks.get(i);
            if (b.owner == owner &&
                    slot.contains(b.bounds.centerX(), b.bounds.centerY()))
            {
                markedBlock.add(b);
                String oldToken = b.label;
                BlockPalette bp = this.palette;
                int foundIndex = -1 ;
                for (int j = 0; j < bp.symbols.length; j++)
                {
                    String token = bp.symbols[j];
                    if (oldToken.equals(token))
                    {
                        foundIndex = j ;
                    }
                }
                bp.usageCounts[foundIndex]--;
            }
            s = MathUtils.appendField(new StringBuilder().append(s), b.owner, ":");
        }


        Log.d(TAG, s);
        // Matches are added to detachedBlocks before being removed from blocks.
        this.detachedBlocks.addAll(markedBlock);
        this.blocks.removeAll(markedBlock);
    }

    /**
     * Returns nothing; the redraw is requested through view.invalidate when a block was spawned or
     * moved.
     */
    public final void drawBlocks(Canvas canvas)
    {

        int numBlocks = this.blocks.size();

        boolean view_invalidated = false;


        if (numBlocks == 0)
        {
            spawnBlock();
            view_invalidated = true;
        }
        else if (numBlocks > 0 && numBlocks < this.maxBlocks)
        {
            MovingMarker topBlock = (MovingMarker) this.blocks.get(numBlocks - 1);
            Point topBlockPos = topBlock.getCenter();

            // For example, with bounds.top 0 and blockHeight 100, a new block is spawned once the
            // top block's centre reaches y 149.5. This leaves a gap of half a block.
            double gapThresh = (bounds.top) + this.blockHeight * 1.5 ;
            if (topBlockPos.y >= gapThresh - 0.5)
            {
                spawnBlock();
                view_invalidated = true;
            }
        }


        // draw each
        for (int i = numBlocks - 1; i >= 0; i--)
        {

            MovingMarker b = (MovingMarker) this.blocks.get(i);

            Point centerPos = b.getCenter();

            // Resting centre for index i. With bottomY 1000 and height 100, index 0 rests at 950
            // and index 1 at 850.
            int bottomPosY = (int) (this.bottomY - (i + 0.5) * this.blockHeight);

            // Blocks with touched set stay where they are. Others fall at most speed per frame and
            // never pass their resting row.
            if (!b.touched && centerPos.y < bottomPosY)
            {
                view_invalidated = true;
                centerPos.y = Math.min(centerPos.y + this.speed, bottomPosY);
                this.scratchPoint.set(centerPos.x, centerPos.y);
                b.snapTo(this.scratchPoint);
            }

            b.draw(canvas);
        }

        for (int i = 0; i < this.detachedBlocks.size(); i++)
        {
            MovingMarker b = (MovingMarker) this.detachedBlocks.get(i);
            b.draw(canvas);
        }

        if (view_invalidated)
        {

            this.view.invalidate();

        }
        else
        {
            // When nothing moved, every block's centre is set exactly to its resting row, centred
            // horizontally in bounds.
            for (int i = 0 ; i < numBlocks; i++)
            {
                MovingMarker b = (MovingMarker) this.blocks.get(i);
                b.center.set(bounds.centerX(), (int) (bottomY - (i + 0.5) * this.blockHeight)) ;
            }
        }

    }


    /**
     * Searches only the column, bottom first, and returns the first block whose bounds contain (x,
     * y), or null.
     */
    public final MovingMarker findBlockAt(int x, int y)
    {
        MovingMarker selectedBlock = null;

        for (int i = 0; i < this.blocks.size(); i++)
        {
            MovingMarker b = (MovingMarker) this.blocks.get(i);
            if (b.bounds.contains(x, y))
            {
                selectedBlock = b;
                break;
            }
        }

        return selectedBlock;
    }


}

/*
 * Owns two BlockSlot areas, left and right, built from identical arguments, and lays an equation's
 * tokens out into one of them. layoutTokens picks a side (1 left, 2 right, 0 first free side) and
 * gives that slot a set of cell rectangles in three rows. takeSlot claims a free side. slotAt and
 * placeBlock send a touch point to whichever side contains it, testing the left side first.
 * offsetX is mutable state that each layout call overwrites.
 */
package app.game;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Holds a left and a right BlockSlot area and lays tokens out into them.
 */
public final class BlockLayout {
    /**
     * Top edge of the first row of laid-out cells.
     */
    public final int originY ;

    public final BlockSlot rightSlots;
    public final BlockSlot leftSlots;
    public final int blockWidth;
    public final int blockHeight;
    /**
     * Full row width; the right side's layout starts at half of it.
     */
    public final int rowWidth ;
    /**
     * Only 2 (right) and 1 (left) are accepted. The side is claimed only if isFree reports true,
     * and that slot is returned. Any other value, or a side already taken, returns null without
     * changing anything.
     */
    public final BlockSlot takeSlot(int which) {
        if (which == 2) {
            BlockSlot rightSlot = this.rightSlots ;
            if (rightSlot.isFree()) {
                rightSlot.take();
                return rightSlot ;
            }
        } else if (which == 1) {
            BlockSlot leftSlot = this.leftSlots ;
            if (leftSlot.isFree()) {
                leftSlot.take();
                return leftSlot ;
            }

        }
        return null ;

    }
    /**
     * Returns the point the containing slot reports for (x, y), or null when neither slot contains
     * it. When both contain the point, the left slot wins.
     */
    public final Point slotAt(int x, int y) {
        BlockSlot leftSlot = this.leftSlots;
        if (leftSlot.contains(x, y)) {
            return leftSlot.pointAt(x, y);
        } else {
            BlockSlot rightSlot = this.rightSlots;
            if (rightSlot.contains(x, y)) {
                return rightSlot.pointAt(x, y);
            }
        }
        return null ;
    }
    /**
     * The point is tested against each slot's area; the left slot wins when both contain
     * them.
     */
    public final void placeBlock(MovingMarker b, int action, int x, int y) {
        BlockSlot leftSlot = this.leftSlots;
        if (leftSlot.contains(x, y)) {
            leftSlot.place(b, action, x, y);
        } else {
            BlockSlot rightSlot = this.rightSlots;
            if (rightSlot.contains(x, y)) {
                rightSlot.place(b, action, x, y);
            }
        }

    }
    /**
     * Horizontal origin of the most recent layout. It starts at half a block width and is
     * rewritten whenever layoutTokens runs with preference 1 or 2.
     */
    public int offsetX ;

    /**
     * With targetLeft false, the left slot's point is returned if it is set. Otherwise, including
     * every call with targetLeft true, the right slot's point is returned, or null when that is
     * unset too.
     */
    public final Point findSpareSlot(boolean targetLeft)
    {
        BlockSlot right;
        BlockSlot left = this.leftSlots;
        if (! targetLeft && left.point != null)
        {
            return left.point ;
        }

        right = this.rightSlots;
        if (right.point != null)
        {
            return right.point ;
        }

        return null;
    }

    /**
     * Returns slotPreference unchanged for 1 and 2. Any other nonzero value skips both cases, lays
     * nothing out and is still returned. Preference 0 delegates to the first-free overload, which
     * returns -1 when both sides are taken.
     */
    public final int layoutTokens(String text, int slotPreference) {

        // 0 picks the first free side
        if (slotPreference == 0) {
            return layoutTokens(text);
        }

        int bWidth = this.blockWidth ;
        int bHeight = this.blockHeight ;
        int top = this.originY ;

        int result = slotPreference ;

        int length = text.length();
        // rowIndex stays 0, so each (n + rowIndex) multiplier below is simply column n relative to
        // offsetX.
        int rowIndex = 0 ;

        switch (slotPreference) {
            case 1:
                // Row r spans top + r*bHeight to top + (r+1)*bHeight. Five-character text gets one
                // cell in row 0 at column 1, then columns 0 and 1 in rows 1 and 2. Other lengths
                // get six cells, with row 2 widened to columns -1, 0 and 1. For example, with
                // bWidth 80 and top 100, offsetX is 40 and the first cell is left 120, right 200,
                // top 100, bottom 180.
                offsetX = bWidth / 2 ;
                this.leftSlots.layout(text, length == 5 ?
                        new Rect[]{
                                new Rect(this.offsetX + bWidth * (1 + rowIndex), top, this.offsetX + bWidth * (2 + rowIndex), top + bHeight),
                                new Rect(this.offsetX + bWidth * (0 + rowIndex), top + bHeight, this.offsetX + bWidth * (1 + rowIndex), top + bHeight * 2),
                                new Rect(this.offsetX + bWidth * (1 + rowIndex), top + bHeight, this.offsetX + bWidth * (2 + rowIndex), top + bHeight * 2),
                                new Rect(this.offsetX + bWidth * (0 + rowIndex), top + bHeight * 2, this.offsetX + bWidth * (1 + rowIndex), top + bHeight * 3),
                                new Rect(this.offsetX + bWidth * (1 + rowIndex), top + bHeight * 2, this.offsetX + bWidth * (2 + rowIndex), top + bHeight * 3)
                        }
                        :
                        new Rect[]{
                                new Rect(this.offsetX + bWidth * (1 + rowIndex), top, this.offsetX + bWidth * (2 + rowIndex), top + bHeight),
                                new Rect(this.offsetX + bWidth * (0 + rowIndex), top + bHeight, this.offsetX + bWidth * (1 + rowIndex), top + bHeight * 2),
                                new Rect(this.offsetX + bWidth * (1 + rowIndex), top + bHeight, this.offsetX + bWidth * (2 + rowIndex), top + bHeight * 2),
                                new Rect(this.offsetX + bWidth * (-1 + rowIndex), top + bHeight * 2, this.offsetX + bWidth * (0 + rowIndex), top + bHeight * 3),
                                new Rect(this.offsetX + bWidth * (0 + rowIndex), top + bHeight * 2, this.offsetX + bWidth * (1 + rowIndex), top + bHeight * 3),
                                new Rect(this.offsetX + bWidth * (1 + rowIndex), top + bHeight * 2, this.offsetX + bWidth * (2 + rowIndex), top + bHeight * 3)
                        });

                break ;

            case 2:
                // The right side is shifted by half the row width, e.g. rowWidth 400 and width 80
                // give offsetX 240.
                int x1 = this.rowWidth / 2;
                this.offsetX = x1 + bWidth / 2;
                this.rightSlots.layout(text, length == 5 ?
                        new Rect[]{
                                new Rect(this.offsetX + bWidth * (1 + rowIndex), top, this.offsetX + bWidth * (2 + rowIndex), top + bHeight),
                                new Rect(this.offsetX + bWidth * (0 + rowIndex), top + bHeight, this.offsetX + bWidth * (1 + rowIndex), top + bHeight * 2),
                                new Rect(this.offsetX + bWidth * (1 + rowIndex), top + bHeight, this.offsetX + bWidth * (2 + rowIndex), top + bHeight * 2),
                                new Rect(this.offsetX + bWidth * (0 + rowIndex), top + bHeight * 2, this.offsetX + bWidth * (1 + rowIndex), top + bHeight * 3),
                                new Rect(this.offsetX + bWidth * (1 + rowIndex), top + bHeight * 2, this.offsetX + bWidth * (2 + rowIndex), top + bHeight * 3)
                        }
                        :
                        new Rect[]{
                                new Rect(this.offsetX + bWidth * (1 + rowIndex), top, this.offsetX + bWidth * (2 + rowIndex), top + bHeight),
                                new Rect(this.offsetX + bWidth * (0 + rowIndex), top + bHeight, this.offsetX + bWidth * (1 + rowIndex), top + bHeight * 2),
                                new Rect(this.offsetX + bWidth * (1 + rowIndex), top + bHeight, this.offsetX + bWidth * (2 + rowIndex), top + bHeight * 2),
                                new Rect(this.offsetX + bWidth * (-1 + rowIndex), top + bHeight * 2, this.offsetX + bWidth * (0 + rowIndex), top + bHeight * 3),
                                new Rect(this.offsetX + bWidth * (0 + rowIndex), top + bHeight * 2, this.offsetX + bWidth * (1 + rowIndex), top + bHeight * 3),
                                new Rect(this.offsetX + bWidth * (1 + rowIndex), top + bHeight * 2, this.offsetX + bWidth * (2 + rowIndex), top + bHeight * 3)
                        });

                break ;
        }

        return result ;
    }

    /**
     * Prefers the left side, falls back to the right, and returns -1 without laying anything out
     * when neither isFree.
     */
    private int layoutTokens(String text)
    {
        int result = -1 ;
        int slotPreference = 1 ;

        if (!this.leftSlots.isFree())
        {
            slotPreference = 2 ;
            if (!this.rightSlots.isFree()) {
                return result ;
            }
        }

        result = layoutTokens(text, slotPreference);
        return result ;
    }



    /**
     * Both slots get the same arguments; the two sides differ only through the rectangles passed
     * when layoutTokens runs. Cell width and height come from blockBounds.
     */
    public BlockLayout(Paint paint, int textHeight, int rowWidth, Rect blockBounds, String equation, int yTop, float density)
    {
        this.leftSlots = new BlockSlot(paint, textHeight, rowWidth, blockBounds, equation, yTop, density);
        this.rightSlots = new BlockSlot(paint, textHeight, rowWidth, blockBounds, equation, yTop, density);
        this.blockWidth = blockBounds.width();
        this.blockHeight = blockBounds.height();
        this.offsetX = this.blockWidth / 2 ;
        this.originY = yTop ;
        this.rowWidth = rowWidth ;
    }


}

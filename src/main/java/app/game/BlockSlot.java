package app.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import expr.EvaluationException;

/**
 * One equation row: each character of text has a cell, and each space is a blank that takes one
 * block. The row's characters are kept in an ExpressionBuffer; a row with every blank filled is
 * judged by evaluating both sides of its single '=' with the expression library.
 */
public final class BlockSlot {
    public final Paint paint;
    public final Paint cellPaint = new Paint();
    public final int textHeight;
    public final int rowWidth;
    public final Rect blockBounds;
    public final int top;
    public String text;
    public Rect[] cells = new Rect[0];
    public MovingMarker[] blocks = new MovingMarker[0];
    public ExpressionBuffer buffer = new ExpressionBuffer(0);
    /**
     * The block place() hands over for the next drop().
     */
    public MovingMarker held;
    /**
     * Centre of the first empty blank; null when every blank is filled or the row is taken.
     */
    public Point point;
    public boolean taken;

    public BlockSlot(Paint paint, int textHeight, int rowWidth, Rect blockBounds, String text, int top, float density) {
        this.paint = paint;
        this.textHeight = textHeight;
        this.rowWidth = rowWidth;
        this.blockBounds = blockBounds;
        this.top = top;
        cellPaint.setAntiAlias(true);
        cellPaint.setStyle(Paint.Style.STROKE);
        cellPaint.setStrokeWidth(2.0F * density);
        cellPaint.setColor(0xFF808080);
        if (text != null) {
            layout(text, null);
        }
    }

    /**
     * Lays text out empty into cells. Without cells one row of block-sized cells is centred in
     * rowWidth at top, each narrowed when the row would not fit: 7 cells in 420 px are 60 px wide.
     */
    public final void layout(String text, Rect[] cells) {
        int n = text.length();
        if (cells == null) {
            int width = Math.min(blockBounds.width(), rowWidth / Math.max(n, 1));
            int left = (rowWidth - width * n) / 2;
            cells = new Rect[n];
            for (int i = 0; i < n; i++) {
                cells[i] = new Rect(left + width * i, top, left + width * (i + 1), top + blockBounds.height());
            }
        }
        this.text = text;
        this.cells = cells;
        this.blocks = new MovingMarker[n];
        this.buffer = new ExpressionBuffer(n);
        for (int i = 0; i < n; i++) {
            buffer.setChar(text.substring(i, i + 1), i);
        }
        this.held = null;
        this.taken = false;
        update();
    }

    public final void draw(Canvas canvas) {
        for (int i = 0; i < cells.length; i++) {
            Rect cell = cells[i];
            if (text.charAt(i) == ' ') {
                canvas.drawRect(cell, cellPaint);
            } else {
                canvas.drawText(text, i, i + 1, cell.centerX(), cell.centerY() + textHeight / 2.0F, paint);
            }
        }
    }

    public final boolean contains(int x, int y) {
        return cellAt(x, y) >= 0;
    }

    /**
     * The centre of the empty blank under (x, y), or null.
     */
    public final Point pointAt(int x, int y) {
        int i = cellAt(x, y);
        if (i < 0 || taken || text.charAt(i) != ' ' || blocks[i] != null) {
            return null;
        }
        return new Point(cells[i].centerX(), cells[i].centerY());
    }

    /**
     * Hands block over for the drop that follows; action is the touch action or 1 for a move.
     */
    public final void place(MovingMarker block, int action, int x, int y) {
        this.held = block;
    }

    /**
     * Puts the held block into the empty blank under (x, y); anywhere else it is not taken.
     */
    public final void drop(int x, int y) {
        if (held != null && pointAt(x, y) != null) {
            int i = cellAt(x, y);
            blocks[i] = held;
            buffer.setChar(held.label, i);
        }
        held = null;
        update();
    }

    /**
     * Takes the block out of the blank under (x, y); false when there is none to take.
     */
    public final boolean lift(int x, int y) {
        int i = cellAt(x, y);
        if (i < 0 || taken || blocks[i] == null) {
            return false;
        }
        blocks[i] = null;
        buffer.setChar(" ", i);
        update();
        return true;
    }

    /**
     * Every blank filled and the row a true equation, e.g. "12-5=7" or "2×3=1+5".
     */
    public final boolean isFull() {
        String row = new String(buffer.chars);
        int equals = row.indexOf('=');
        if (text == null || row.indexOf(' ') >= 0 || equals < 0 || equals != row.lastIndexOf('=')) {
            return false;
        }
        return Math.abs(valueOf(row.substring(0, equals)) - valueOf(row.substring(equals + 1))) < 1e-9;
    }

    /**
     * A row is free for a new equation when it has none yet or has been solved.
     */
    public final boolean isFree() {
        return text == null || isFull();
    }

    /**
     * Takes a solved row out of play until its next layout: nothing can be lifted from or dropped
     * into it while its blocks leave.
     */
    public final void take() {
        taken = true;
        point = null;
    }

    /**
     * NaN for a side that does not parse or evaluate, so it equals nothing.
     */
    private double valueOf(String side) {
        FragmentLoader loader = buffer.loader;
        loader.open(side);
        try {
            return loader.fragment == null ? Double.NaN : loader.fragment.d();
        } catch (EvaluationException e) {
            return Double.NaN;
        }
    }

    private int cellAt(int x, int y) {
        for (int i = 0; i < cells.length; i++) {
            if (cells[i].contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    private void update() {
        point = null;
        for (int i = 0; i < cells.length && !taken; i++) {
            if (text.charAt(i) == ' ' && blocks[i] == null) {
                point = new Point(cells[i].centerX(), cells[i].centerY());
                return;
            }
        }
    }
}

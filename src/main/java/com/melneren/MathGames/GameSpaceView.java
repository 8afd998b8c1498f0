/*
 * Draws and drives the block-dragging game board: columns of symbol blocks above a single equation
 * row with blanks. layoutBlocks sizes cells from the view width and rebuilds every column and the
 * row. onDraw paints the row (shifted by the shake offset), then the columns, the dragged block,
 * one animating block, the floating texts and an optional indicator. onTouchEvent picks a block on
 * down, snaps it to row points while moving, and on up either places it or sends it back, then
 * checks the row once no blank is left. The shared GameState.lockState stops touches after a
 * solved row until reset, and setEquation must run before the first layout so that columnCount is
 * non-zero.
 */
package com.melneren.MathGames;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.ui.UiTask;

import app.util.GameState;
import util.GameUtils;

import app.game.AnimateDrawableTask;
import app.game.BlockPalette;
import app.game.BlockSlot;
import app.game.BlockStack;
import app.game.FloatingText;
import app.game.FloatingTextLayer;
import app.game.GameListener;
import app.game.MovingMarker;
import app.game.ShakeTask;

import java.util.ArrayList;

public class GameSpaceView extends View {

	// ANIMATION CONSTANTS
	static final int ANIMATE_DURATION = 1000;
	 
	// BASIC VARIABLES
	public int  				columnCount;
	public int  				rowCount;
	/**
	 * Side length in pixels of one square cell. layoutBlocks sets it to the inner width divided by
	 * columnCount, and it is also the text size and the unit for placing the indicator and the
	 * label.
	 */
	public int  				cellSize;
	public float 				density;
	/**
	 * Stamped on each block picked up, and used to choose which marked blocks detach after a
	 * solved row. The constructor sets it to 1, and a block sent back gets owner 0.
	 */
	public int 					playerId;
	
	/**
	 * A shared singleton, so a lockState set here is seen by every view holding
	 * GameState.instance.
	 */
	public GameState 		gameState;
	public String 				equation;
	
	// GRAPHIC AND DRAWING OBJECTS
	public final Paint 			blockPaint = new Paint();
	public final Paint 			labelPaint = new Paint();
	/**
	 * One BlockStack per column, left to right, rebuilt by each layoutBlocks call. The list is
	 * raw, so elements are cast when read.
	 */
	public final ArrayList 		columns = new ArrayList<>();
	public Drawable 			blockBackground;
	public BlockPalette 		palette;
	public GameListener 		eventListener;
	public FloatingTextLayer 	overlay;
	
	// NUMBER BLOCK VARIABLES
	public Drawable  			indicatorDrawable;
	public String				indicatorText;
	/**
	 * Handed to the palette only at the next layoutBlocks, so replacing it through setBlockString
	 * has no effect until then.
	 */
	public String[] 			blockStrings = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
	/**
	 * The block under the finger between down and up, and null otherwise.
	 */
	public MovingMarker 		activeBlock;
	/**
	 * After a down event this is the column where a block was hit, or the last column scanned if
	 * none was.
	 */
	public BlockStack 			activeColumn;
	/**
	 * Null until the first layoutBlocks, yet onDraw and onTouchEvent use it without a null check.
	 */
	public BlockSlot 			board;
	
	// FOR DETECTING TOUCH MOVEMENT & EVENT TYPE
    public static int 			touchSlopSquared;
    /**
     * The row point the dragged block last snapped to, or null. ACTION_MOVE compares against it so
     * that onBlockSnapped fires only when the point changes.
     */
    public Point 				lastPoint;
    /**
     * A translation applied only to the equation row in onDraw; reset zeroes it.
     */
    public final Point 			offset = new Point();
	
	// RUNNABLES  
	public final ShakeTask 				shakeRunnable = new ShakeTask(this);
	public final UiTask 				timeoutRunnable = new UiTask(24, this);
	public final AnimateDrawableTask 	indicatorRunnable = new AnimateDrawableTask(this);
	
	
	public GameSpaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// GameState is created on the first view built and then shared by every later one.
		if (GameState.instance == null) 
			GameState.instance = new GameState(13);
		
		gameState = GameState.instance;
		// Stored squared in a static field, so every view shares the value computed last.
		final int t = ViewConfiguration.get(context).getScaledTouchSlop();
	    touchSlopSquared = t * t;
	    // Both paints use the palette typeface. blockPaint centres text on its x position, while
	    // labelPaint starts text at it.
	    blockPaint.setColor(Color.BLACK);
	    blockPaint.setTextAlign(Paint.Align.CENTER);
	    blockPaint.setAntiAlias(true);
	    blockPaint.setTypeface(BlockPalette.loadTypeface(context));	
	    labelPaint.setColor(Color.BLACK);
	    labelPaint.setTextAlign(Paint.Align.LEFT);
	    labelPaint.setAntiAlias(true);
	    labelPaint.setTypeface(BlockPalette.loadTypeface(context));	
	    
	    Resources res = getContext().getResources();
	    res.getDrawable(R.drawable.highlight);
	    palette = BlockPalette.getInstance();
	    
	    setEnabled(true);
	    
        blockBackground = context.getResources().getDrawable(R.drawable.block_bg);		
        overlay = new FloatingTextLayer(context, this);
        
        playerId = 1;
	}
	
	/**
	 * Adding the text, marking the layer dirty and invalidating its host view makes the text
	 * appear on the next onDraw, which calls overlay.drawTexts.
	 */
	public final void addFloatingText(int startX, int startY, int color, String text) {
		final FloatingTextLayer layer = overlay;
		layer.texts.add(new FloatingText(layer, text, startX, startY, color));
		layer.dirty = true;
		layer.view.invalidate();
	}
	
	public final void layoutBlocks() {
		final int width = this.getWidth();
		final int height = this.getHeight();
		final Rect boundsRect = new Rect();
		final Paint paint = this.blockPaint;
		// Requires columnCount > 0, which setEquation sets to 6. For example, width 720 with 30 px
		// padding on each side gives (720 - 60) / 6 = 110 px cells.
		final int dividerHeight = (width - this.getPaddingLeft() - this.getPaddingRight()) / columnCount;
		cellSize = dividerHeight;
		
		int topPadding = this.getPaddingTop();
		int bottomPadding = this.getPaddingBottom();
		int leftPadding = this.getPaddingLeft();
		
		paint.setTextSize(dividerHeight);
		// horizontalDivider is the pixel height of a drawn "8" at cell-sized text, and it is
		// passed to every column and to the row.
		paint.getTextBounds("8", 0, 1, boundsRect);
		final int horizontalDivider = boundsRect.height();
		
		final BlockPalette palette = this.palette;
		// The palette's pick count and per-symbol usage counts restart at zero on every layout,
		// sized to the current blockStrings.
		palette.pickCount = 0;
		palette.symbols = blockStrings;
		palette.usageCounts = new int[blockStrings.length];
		final Rect blockRect = new Rect(0, 0, cellSize, dividerHeight);
		density = GameUtils.density(getContext());
		columns.clear();
		// Each pass adds one column and advances by one cell, so exactly columnCount columns are
		// built, each rowCount cells tall from the top padding. With 110 px cells and 6 rows, each
		// column spans 660 px.
		while (leftPadding < this.getPaddingLeft() + (columnCount * cellSize)) {
			final Rect columnRect = new Rect(leftPadding, topPadding, leftPadding + cellSize,
					topPadding + (rowCount * dividerHeight));
			final BlockStack b = new BlockStack(this, blockRect, columnRect, 
					columnCount, paint, horizontalDivider, palette, blockBackground, density);
			columns.add(b);
			leftPadding += cellSize;
		}
		
		// The row is one cell tall, spans the full view width and sits directly on the bottom
		// padding. A new BlockSlot replaces the old one, so whatever the previous row held is
		// dropped.
		Rect equationRect = new Rect(0, height - bottomPadding - dividerHeight, width, height - bottomPadding);
		board = new BlockSlot(paint, horizontalDivider, width, blockRect, equation, equationRect.top, density);
		this.invalidate();
		
		// Puts the indicator in the rightmost cell three cells below the top, the same point where
		// showIndicator position 0 starts.
		if (indicatorDrawable != null) {
			final int indicatorLeft = width - this.getPaddingRight() - cellSize;
			final int indicatorTop = this.getPaddingTop() + (3 * cellSize);
			indicatorDrawable.setBounds(indicatorLeft, indicatorTop,
					indicatorLeft + cellSize, indicatorTop + cellSize);
		}
	}
	
	@Override
	public final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		
		// The shake offset moves only the equation row.
		canvas.save();
		canvas.translate(offset.x, offset.y);
		board.draw(canvas);
		canvas.restore();
		// The drawing order sets the stacking: row, then each column, then the dragged block, then
		// one animating block, so moving blocks stay above the columns they cross.
		final ArrayList col = this.columns;
		final int count = col.size();
		MovingMarker transferer = null;
		// Only the first block with animating set, searching columns in order, is drawn again on
		// top after all columns.
		for (int i = 0; i < count; i++) {
			if (transferer == null) {
				BlockStack b = (BlockStack) col.get(i);
				MovingMarker t;
				final ArrayList children = b.blocks;
				final int childCount = children.size();
				for (int m = 0; m < childCount; m++) {
					t = (MovingMarker) children.get(m);
					if (t.animating == true) {
						transferer = t;
						break;
					}
				}
			}
			((BlockStack)col.get(i)).drawBlocks(canvas);
		}
		if (activeBlock != null) activeBlock.draw(canvas);
		if (transferer != null) transferer.draw(canvas);
		
		overlay.drawTexts(canvas);

		if (indicatorDrawable != null) {
			indicatorDrawable.draw(canvas);
		}
		// The label uses half the cell size and sits at the left padding, two cells above the
		// bottom edge. With 110 px cells in a 1200 px view, its baseline is at y 980.
		if (indicatorText != null) {
			labelPaint.setTextSize(cellSize / 2);
			canvas.drawText(indicatorText, this.getPaddingLeft(), 
					this.getHeight() - cellSize * 2, labelPaint);
		}
	}
	
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		
		// touches are ignored once the equation has been solved
		if (gameState.lockState == 1) return false;
		
		// Coordinates are truncated to whole pixels before hit-testing.
		final int x = (int)event.getX();
		final int y = (int)event.getY();
		final int action = event.getAction();
		final ArrayList col = this.columns;
		L:{
			Point p;
			switch(action) {
			case MotionEvent.ACTION_DOWN:
				// Columns are scanned in order, and the first hit stops the scan. A down that hits
				// no block still returns true, so the view keeps receiving the gesture.
				for (int index = 0, len = col.size(); index < len; index++) {
					activeColumn = (BlockStack)col.get(index);
					activeBlock = activeColumn.findBlockAt(x, y);
					if (activeBlock != null) {
						// The block is stamped with this player. If the touch is inside the row,
						// board.lift runs first; then, if the touch is on a row point, the block
						// is placed there at once.
						activeBlock.owner = playerId;
						activeBlock.startDrag(x, y);
						if (board.contains(x, y))
							board.lift(x, y);
						lastPoint = board.pointAt(x, y);
						
						if (lastPoint != null) board.place(activeBlock, action, x, y);
						this.invalidate();
						
						break;
					}
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Release coordinates default to the finger position and are replaced only in the
				// cases below.
				int adjustedX = x;
				int adjustedY = y;
				if (this.activeBlock != null) {
					if (activeBlock.release(x, y) == true) {
						// When release returns true, the snap point is taken from the block centre
						// if it is over the slot, so a block tapped in the row goes home. Otherwise it
						// is taken from the row's next empty blank, so the block goes there.
						if (board.contains(x, y)) {
							adjustedX = activeBlock.center.x;
							adjustedY = activeBlock.center.y;
						}
						else if (board.point != null) {
							adjustedX = board.point.x;
							adjustedY = board.point.y;
							eventListener.onBlockSnapped();
						}
					}
					// When a row point is found, the block is placed and dropped there. When none
					// is found, it animates back, loses its owner and onBlockReturned fires.
					p = board.pointAt(adjustedX, adjustedY);
					lastPoint = p;
					if (p != null) {
						activeBlock.snapTo(p);
						board.place(activeBlock, action, adjustedX, adjustedY);
						board.drop(adjustedX, adjustedY);
					}
					else {
						activeBlock.startAnimation(this);
						activeBlock.owner = 0;
						eventListener.onBlockReturned();
					}
					invalidate();
				}
				// This check runs only when no blank is left. A complete equation detaches this
				// player's marked blocks, schedules the timeout after ANIMATE_DURATION and sets
				// state 1, which blocks further touches. A false one starts the clear runnable
				// (the shake) instead.
				if (board.point == null) {
					if (board.isFull() == true) {
						eventListener.onRowSolved(0);
						for (int index = 0, len = col.size(); index < len; index++)
							((BlockStack)col.get(index)).detachMarkedBlocks(board, playerId);

						this.invalidate();
						this.getHandler().postDelayed(
								timeoutRunnable, ANIMATE_DURATION);
						
						gameState.lockState = 1;
					}
					else {
						shakeRunnable.startTime = System.currentTimeMillis();
						this.post(shakeRunnable);
						eventListener.onRowNotSolved();
					}
				}
				// Cleared after the row check, so the next down starts with no block. The switch
				// break then exits the label and reaches super.onTouchEvent, as MOVE does.
				this.activeBlock = null;
				break;
			// While over a slot point the block snaps to it, and onBlockSnapped fires only when the
			// point changes. Elsewhere it follows the finger. MOVE then falls through to default,
			// so it still reaches super.onTouchEvent.
			case MotionEvent.ACTION_MOVE:
				if (activeBlock != null) {
					Point previousPoint = lastPoint;
					Point newPoint = board.pointAt(x, y);
					lastPoint = newPoint;
					if (newPoint != null) {
						activeBlock.snapTo(newPoint);
						if (previousPoint == null || previousPoint.equals(lastPoint) == false)
							eventListener.onBlockSnapped();
					}
					else activeBlock.dragTo(x, y);
					this.invalidate();
				}
			default:
				break L;
			}
		}
		// Only down returns earlier; up, cancel, move and every other action end here.
		return super.onTouchEvent(event);
		
		
	}
	
	public final void showIndicator(Drawable d, int position, String text) {
		
		indicatorText = text;
		
		final int  width;
		final int  height;
		indicatorDrawable = d;
		width = this.getWidth() - this.getPaddingRight();
		
		height = this.getPaddingTop();
		final int bottomPadding = this.getPaddingBottom();
		
		// Both cases use the rightmost column. Position 0 moves from three cells below the top
		// down to one cell above the bottom padding, and position 1 moves up one cell from there.
		// With a 1200 px view, no bottom padding and 110 px cells, those end points are y 1090 and
		// 980. Any other position keeps the previous coordinates.
		switch (position) {
		case 0:
			indicatorRunnable.startX = width - cellSize;
			indicatorRunnable.startY = height + 3 * cellSize;
			indicatorRunnable.endX = width - cellSize;
			indicatorRunnable.endY = this.getHeight() - bottomPadding - cellSize;
			break;
		case 1:
			indicatorRunnable.startX = width - cellSize;
			indicatorRunnable.startY = this.getHeight() - bottomPadding - cellSize;
			indicatorRunnable.endX = width - cellSize * 1;
			indicatorRunnable.endY = this.getHeight() - bottomPadding - cellSize * 2;
		}
		// The animation is timed from now over ANIMATE_DURATION ms, so it lasts one second.
		indicatorRunnable.duration = ANIMATE_DURATION;
		indicatorRunnable.startTime = System.currentTimeMillis();
		this.post(indicatorRunnable);
		this.invalidate();
	}
	
	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Layout runs only while the view is enabled. The constructor enables it, so the first
		// size change lays out the grid and needs columnCount already set.
		if (this.isEnabled()) layoutBlocks();
	}

	/**
	 * Starts a new round: touches are taken again and the columns and the row are rebuilt empty.
	 */
	public final void reset() {
		activeBlock = null;
		// Clearing lockState lets onTouchEvent accept touches again. Zeroing the offset draws the
		// row at its normal position.
		gameState.lockState = 0;
		offset.set(0, 0);
		layoutBlocks();
	}

	public void setGameSpaceEventListener(GameListener listener) {
		eventListener = listener;
	}
	
	public void setBlockString(String[] strings) {
		this.blockStrings = strings;
		
	}
	
    public void setEquation(String equation) {
    	// Every equation fixes the grid at 6 by 6. With no board yet, the equation is only stored
    	// for the next layoutBlocks; otherwise the existing row is laid out again with it.
    	columnCount = 6;
		rowCount = 6;
    	this.equation = equation;
    	if (board != null) {
    		board.layout(equation, null);
    	}
    }
}

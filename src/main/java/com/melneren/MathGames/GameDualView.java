/*
 * Draws and runs a two-sided block game: six columns of labelled blocks sit across the top and two
 * slot rows sit at the bottom. The computer side (player 1) fills the left row and the human side
 * (player 2) fills the right row. layoutBoard, run from onSizeChanged, builds the columns and the
 * BlockLayout board; it must have run before onDraw, which reads board and its slot rows. The
 * human moves blocks through onTouchEvent, while the computer's block travels in onDraw, which
 * interpolates it over animDuration and keeps invalidating until it lands. When a row fills, the
 * listener is told, the row's blocks are detached from the columns and a follow-up task is posted.
 * A full human row also sets the shared GameState's lockState, which turns off touch until it is
 * set back to 0, as resetPlayers does.
 */
package com.melneren.MathGames;

import android.content.Context;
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

import androidx.fragment.app.f_2;

import expr.ExecutionState;
import expr.EvaluationException;
import expr.FragmentStoreException;
import app.game.BlockLayout;
import app.game.BlockPalette;
import app.game.BlockSlot;
import app.game.BlockStack;
import app.game.FloatingTextLayer;
import app.game.FragmentLoader;
import app.game.GameDualViewTask;
import app.game.GameListener;
import app.game.GameSymbols;
import app.game.MovingMarker;
import app.tasks.DelayedAction;
import app.util.GameState;
import util.GameUtils;

import java.util.ArrayList;

public class GameDualView extends View {
    /**
     * Player numbers: every switch below maps 1 to leftSlots and 2 to rightSlots, so the computer
     * uses the left row and the human the right.
     */
    public final int computerPlayer = 1;
    public final int humanPlayer = 2;

    /**************************************************************************
     *                                                                        *
     * Instance Variables                                                     *
     *                                                                        *
     **************************************************************************/
    // Data
    public final Paint paint = new Paint();
    /**
     * Shared palette; each layoutBoard resets its pick count, its symbols and its per-label usage
     * counters.
     */
    public BlockPalette palette;
    /**
     * Kept so that layoutBoard can build a new BlockLayout from the latest equation, including one
     * set before the first layout.
     */
    public String currentEquation;
    public String[] blockStrings;

    /**
     * Refers to the process-wide GameState.instance; a lockState of 1 turns off touch input for
     * every view sharing it.
     */
    public GameState gameState;

    // View Layout
    public BlockLayout board;
    /**
     * Holds BlockStack objects only; it is cleared and refilled with six columns on each
     * layoutBoard.
     */
    public final ArrayList columns = new ArrayList();
    /**
     * Floating texts drawn at the end of each onDraw, over the rows and the blocks.
     */
    public FloatingTextLayer overlay;
    public Drawable blockBackground;

    // Player Interaction
    public Point lastPoint;
    /**
     * The block the human is dragging, from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; it is
     * null between gestures.
     */
    public MovingMarker selectedBlock;
    public BlockStack selectedColumn;
    /**
     * Posted one second after the human row fills.
     */
    public final GameDualViewTask releaseTask = new GameDualViewTask(this, 0);

    // Animation
    public final int dropDelay = 750;
    /**
     * Length in milliseconds of the computer's move: at 250 ms elapsed the piece is halfway, and
     * at 500 ms or more it is placed.
     */
    public final int animDuration = 500;
    /**
     * Posted one second after the computer row fills.
     */
    public final GameDualViewTask repeatTask = new GameDualViewTask(this, 1);
    public Point startPoint;
    public Point endPoint;
    /**
     * onDraw compares this with System.currentTimeMillis, so it must be set from that same clock.
     */
    public long animStartTime;
    /**
     * While true, onDraw moves dragPiece and invalidates again, giving one animation step per
     * frame.
     */
    public boolean animating;
    public MovingMarker dragPiece;

    /**************************************************************************
     *                                                                        *
     * Event Listeners                                                        *
     *                                                                        *
     **************************************************************************/
    public GameListener eventListener;

    /**************************************************************************
     *                                                                        *
     * AI Variables                                                           *
     *                                                                        *
     **************************************************************************/
    public boolean aiEnabled;
    /**
     * Set by setAIBot; setEquation also writes the value of player 1's equation into it as two
     * digit characters.
     */
    public GameSymbols aiBot;


    /**************************************************************************
     *                                                                        *
     * Constructor                                                            *
     *                                                                        *
     **************************************************************************/

    public GameDualView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only the first view built creates the state; later views reuse it, so lockState carries
        // over between them.
        if (GameState.instance == null) {
            GameState.instance = new GameState(13);
        }
        gameState = GameState.instance;
        ViewConfiguration.get(context).getScaledTouchSlop();

        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setTypeface(BlockPalette.loadTypeface(context));

        palette = BlockPalette.getInstance();

        setEnabled(true);

        // Background drawable passed to every BlockStack that layoutBoard builds.
        blockBackground = context.getResources().getDrawable(R.drawable.block_bg);

        overlay = new FloatingTextLayer(context, this);
    }

    /**************************************************************************
     *                                                                        *
     * Public Methods                                                         *
     *                                                                        *
     **************************************************************************/
    /**
     * Update the game's expression.
     * @param e the equation text
     * @param player the side the equation is laid out for
     */
    public final void setEquation(String e, int player) {
        GameSymbols bot = null;
        currentEquation = e;
        // Before the first layout board is null, so the equation is only stored here for
        // layoutBoard to use later; the bot is updated only for player 1's equation.
        if (board != null) {
            board.layoutTokens(e, player);
            bot = aiBot;
            if ((bot != null) && (player == 1)) {
                FragmentLoader solver = bot.loader;
                // Only the text before the first '=' is evaluated: "12+25=" gives "12+25", and
                // text without '=' is taken whole.
                String equation =  e.split("=")[0];

                try {
                    // Parsing runs on the shared FragmentLoader.STATE while holding its monitor,
                    // so parses through it from other threads wait their turn.
                    ExecutionState lock = FragmentLoader.STATE;
                    f_2 parsed;
                    synchronized (lock) {
                        parsed = lock.loader.parseAndLoad(lock, equation);
                    }
                    solver.fragment = parsed;
                } catch (FragmentStoreException ex) {
                    // A failed parse clears the fragment, so no earlier fragment is evaluated; the
                    // value then stays 0.0, giving firstChar '\0' and secondChar '0'.
                    solver.fragment = null;
                }

                f_2 frag = solver.fragment;
                double charAsNumber = 0.0;
                if (frag != null) {
                    try {
                        // If evaluation throws, the value likewise stays 0.0.
                        charAsNumber = frag.d();
                    } catch (EvaluationException ex2) {
                    }
                }
                // Splits the value into ASCII digit characters: 37.0 gives firstChar '3' and
                // secondChar '7'; 5.0 gives '\0' and '5'. Values of 100 or more give a first
                // character above '9', and fractions are truncated.
                if (charAsNumber >= 10.0) {
                    bot.firstChar = (char)(int)(charAsNumber / 10.0 + 48.0);
                    charAsNumber %= 10.0;
                } else {
                    bot.firstChar = '\0';
                }

                bot.secondChar = (char)(int)(charAsNumber + 48.0);
            }

        }
        // Redraws in every case, even when the equation was only stored.
        invalidate();
    }

    /**************************************************************************
     *                                                                        *
     * Board Layout                                                           *
     *                                                                        *
     **************************************************************************/
    public final void layoutBoard() {
        ArrayList columns;
        int width, height, blockSize, padTop, padBottom, padLeft, textHeight;
        Rect textRect, blockRect, columnRect;
        float scale;

        width = getWidth();
        height = getHeight();

        textRect = new Rect();
        // A sixth of the padded width: a 720-pixel view with 30 pixels of padding on each side
        // gives 660 / 6 = 110.
        blockSize = (width - getPaddingLeft() - getPaddingRight()) / 6;
        padTop = getPaddingTop();
        padBottom = getPaddingBottom();
        padLeft = getPaddingLeft();
        // Text is sized to one block, and the height of "8" at that size is passed to every column
        // and to the board.
        this.paint.setTextSize(blockSize);
        this.paint.getTextBounds("8", 0, 1, textRect);
        textHeight = textRect.height();  // Text height

        BlockPalette palette  = this.palette;
        String[] symbols = this.blockStrings;
        palette.pickCount = 0;
        palette.symbols = symbols;
        // blockStrings must be set through setBlockString before the first layout, because its
        // length sizes these counters, one per label.
        palette.usageCounts = new int[symbols.length];

        blockRect = new Rect(0, 0, blockSize, blockSize);  // Block boundary
        scale = GameUtils.density(this.getContext());

        columns = this.columns;
        // Clearing first keeps repeated layouts from piling up columns.
        columns.clear();
        // Builds six four-block-high columns, one per block width from the left padding.
        for (int left = padLeft; left < padLeft + blockSize * 6; left += blockSize) {
            // With blockSize 110, padLeft 30 and padTop 20, the first column spans x 30 to 140 and
            // y 20 to 460.
            columnRect = new Rect(left, padTop, left + blockSize, padTop + blockSize * 4);
            columns.add(new BlockStack(this, blockRect, columnRect, 4,
                    this.paint, textHeight, this.palette,
                    this.blockBackground, scale));
        }

        // The board gets the height left after the bottom padding and three block heights, e.g.
        // 1200 - 20 - 330 = 850.
        height = height - padBottom - blockSize * 3;
        // A new board replaces the old one, so blocks placed in its rows are discarded.
        this.board = new BlockLayout(this.paint, textHeight, width, blockRect, this.currentEquation, height, scale);

        // Both sides are told, player 1 first, only after the columns and the new board exist.
        this.eventListener.onBoardLaidOut(1);
        this.eventListener.onBoardLaidOut(2);
        this.invalidate();
    }

    /**************************************************************************
     *                                                                        *
     * Overriding View's Methods                                              *
     *                                                                        *
     **************************************************************************/
    @Override
    public final void onSizeChanged(
            int width, int height, int oldWidth, int oldHeight
    ) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The constructor enables the view, so the first size change lays out the board.
        if (this.isEnabled()) this.layoutBoard();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        ArrayList<BlockStack> columns;
        BlockLayout layout;
        MovingMarker movingBlock;
        int i;
        boolean active;

        super.onDraw(canvas);

        columns = this.columns;
        layout = this.board;
        // Slot rows are drawn first, so column blocks appear over them.
        layout.leftSlots.draw(canvas);
        layout.rightSlots.draw(canvas);
        i = 0;
        // While the columns are drawn, the first animating block in column order is remembered so
        // it can be drawn again after all columns, above them.
        for (movingBlock = null, active = false; i < columns.size(); i++) {
            if (movingBlock == null) {
                ArrayList<MovingMarker> stackBlocks = columns.get(i).blocks;
                for (int j = 0; j < stackBlocks.size(); j++) {
                    movingBlock = stackBlocks.get(j);
                    if (movingBlock.animating) break;
                    movingBlock = null;
                }
            }

            columns.get(i).drawBlocks(canvas);
        }


        if (this.animating) {
            int moveX, moveY;
            long elapsed = System.currentTimeMillis() - this.animStartTime;
            if (elapsed < this.animDuration) {
                // Linear interpolation: moving from (100, 200) to (300, 600) with 250 ms elapsed
                // gives ratio 0.5 and the point (200, 400).
                float ratio = (float) elapsed
                        / this.animDuration;
                moveX = (int)(this.startPoint.x + (this.endPoint.x - this.startPoint.x) * ratio);
                moveY = (int)(this.startPoint.y + (this.endPoint.y - this.startPoint.y) * ratio);
                // Over a slot the piece snaps to it and the listener is notified on each frame it
                // stays there; elsewhere it follows the interpolated point.
                Point slotMoved = layout.slotAt(moveX, moveY);
                if (slotMoved != null) {
                    this.dragPiece.snapTo(slotMoved);
                    this.eventListener.onBlockSnapped();
                } else {
                    this.dragPiece.dragTo(moveX, moveY);
                }
            } else {
                // Once the time is up, the piece is placed and dropped at endPoint, and the slot
                // row of computerPlayer is checked for being full.
                this.animating = false;
                moveX = this.endPoint.x;
                moveY = this.endPoint.y;
                // Placed with action 1, the value of MotionEvent.ACTION_UP, then dropped into
                // whichever row contains endPoint.
                layout.placeBlock(this.dragPiece, 1, moveX, moveY);
                if (layout.leftSlots.contains(moveX, moveY)) {
                    layout.leftSlots.drop(moveX, moveY);
                } else if (layout.rightSlots.contains(moveX, moveY)) {
                    layout.rightSlots.drop(moveX, moveY);
                }

                // computerPlayer is 1, so this always checks leftSlots.
                switch(computerPlayer) {
                    case 1:
                        active = layout.leftSlots.isFull();
                        break;
                    case 2:
                        active = layout.rightSlots.isFull();
                        break;
                    default:
                        break;
                }

                if (active) {
                    eventListener.onRowSolved(1);
                    showBlockInColumns(computerPlayer);
                    // A full computer row schedules repeatTask after 1 s, and the bot move after a
                    // further dropDelay.
                    getHandler().postDelayed(repeatTask, 1000L);
                    if (aiEnabled) {
                        postDelayed(new DelayedAction(this, 2, 7), 1000 + dropDelay);
                    }
                } else if (aiEnabled) {
                    // When the row is not full, the bot's next move follows after dropDelay.
                    postDelayed(new DelayedAction(this, 1, 7), dropDelay);
                }
            }

            // Requests another frame, including once after the move has finished.
            this.invalidate();
        }

        // The dragged block, then the animating block, then the floating texts are drawn last, so
        // they lie on top.
        MovingMarker selected = this.selectedBlock;
        if (selected != null) selected.draw(canvas);
        if (movingBlock != null) movingBlock.draw(canvas);
        this.overlay.drawTexts(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Lock state 1 blocks all touch input; a full row of the human player sets it.
        if (this.gameState.lockState == 1) {
            return false;
        }

        boolean result;
        boolean gameMove;
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                ArrayList<BlockStack> columns = this.columns;
                // Columns are scanned in order and the first one with a labelled block under the
                // finger wins; when none has one, selectedColumn is left on the last column
                // scanned.
                for (int i = 0; i < columns.size(); i++) {

                    this.selectedColumn = columns.get(i);
                    this.selectedBlock = this.selectedColumn.findBlockAt(x, y);
                    if (this.selectedBlock != null && this.selectedBlock.hasLabel) {
                        // Marks the picked block with owner 2; findBlockByChar skips any block
                        // whose owner is not 0.
                        this.selectedBlock.owner = humanPlayer;
                        this.selectedBlock.startDrag(x, y);
                        // A block picked up from a slot row is lifted out of it; the right row is
                        // tried only when lifting from the left row returns false.
                        if (board.leftSlots.contains(x, y) || board.rightSlots.contains(x, y)) {
                            if (!board.leftSlots.lift(x, y)) {
                                board.rightSlots.lift(x, y);
                            }
                        }

                        // Pressing on a slot places the block there, with ACTION_DOWN as the
                        // action.
                        this.lastPoint = this.board.slotAt(x, y);
                        if (this.lastPoint != null) {
                            board.placeBlock(this.selectedBlock, action, x, y);
                        }

                        invalidate();
                        // This break leaves only the column loop; ACTION_DOWN then returns true,
                        // so the view keeps receiving this gesture's move and up events.
                        break;
                    }
                    this.selectedBlock = null;
                }

                result = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if (this.selectedBlock != null) {
                    // Move the selected block
                    Point previous = this.lastPoint;
                    // onBlockSnapped fires only when the slot under the finger changes, e.g. once
                    // on entering a slot, not on each move inside it.
                    this.lastPoint = this.board.slotAt(x, y);
                    if (this.lastPoint != null) {
                        this.selectedBlock.snapTo(this.lastPoint);
                        if (previous == null || !previous.equals(this.lastPoint)) {
                            this.eventListener.onBlockSnapped();
                        }
                    } else {
                        this.selectedBlock.dragTo(x, y);
                    }

                    this.invalidate();
                }

                result = super.onTouchEvent(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.selectedBlock != null) {
                    // Place the selected block
                    if (this.selectedBlock.release(x, y)) {
                        if (board.leftSlots.contains(x, y)) {
                            gameMove = true;
                        } else gameMove = board.rightSlots.contains(x, y);

                        if (gameMove) {
                            x = this.selectedBlock.center.x;
                            y = this.selectedBlock.center.y;
                        } else {
                            // humanPlayer is 2, so this tests whether rightSlots has no point;
                            // only when it has one and a bot is set does the block go to the slot
                            // that findSpareSlot returns.
                            switch (humanPlayer) {
                                case 1:
                                    gameMove = board.leftSlots.point == null;
                                    break;
                                case 2:
                                    gameMove = board.rightSlots.point == null;
                                    break;
                                default:
                                    gameMove = false;
                            }

                            if (!gameMove) {
                                boolean gamingNow = this.aiBot != null;
                                if (gamingNow && board.findSpareSlot(gamingNow) != null) {
                                    x = board.findSpareSlot(gamingNow).x;
                                    y = board.findSpareSlot(gamingNow).y;
                                }

                                this.eventListener.onBlockSnapped();
                            }
                        }
                    }

                    // A drop on a slot places the block and drops it into the containing row;
                    // otherwise the block is animated and its owner reset to 0, so findBlockByChar
                    // can pick it again.
                    this.lastPoint = this.board.slotAt(x, y);
                    if (this.lastPoint != null) {
                        this.selectedBlock.snapTo(this.lastPoint);
                        board.placeBlock(this.selectedBlock, action, x, y);
                        if (board.leftSlots.contains(x, y)) {
                            board.leftSlots.drop(x, y);
                        } else if (board.rightSlots.contains(x, y)) {
                            board.rightSlots.drop(x, y);
                        }
                    } else {
                        this.selectedBlock.startAnimation(this);
                        this.selectedBlock.owner = 0;
                    }

                    this.selectedBlock = null;
                    this.invalidate();
                }

                // A full human row hands the turn over: it notifies the listener, moves the row's
                // blocks, schedules releaseTask and locks touch until that runs.
                switch(humanPlayer) {
                    case 1:
                        gameMove = board.leftSlots.isFull();
                        break;
                    case 2:
                        gameMove = board.rightSlots.isFull();
                        break;
                    default:
                        gameMove = false;
                }

                if (gameMove) {
                    this.eventListener.onRowSolved(humanPlayer);
                    this.showBlockInColumns(humanPlayer);
                    this.getHandler().postDelayed(releaseTask, 1000L);
                    this.gameState.lockState = 1;
                } else {
                    // Called on every up or cancel while the human row is not full, even when no
                    // block was being dragged.
                    this.eventListener.onRowNotSolved();
                }

                result = super.onTouchEvent(event);
                break;

            default:
                result = super.onTouchEvent(event);

        }

        return result;
    }

    /**************************************************************************
     *                                                                        *
     * Public Methods                                                         *
     *                                                                        *
     **************************************************************************/
    public void setGameSpaceEventListener(GameListener listener) {
        this.eventListener = listener;
    }

    /**
     * Starts a new round: touches are taken again, any move in flight is dropped and the columns
     * and both rows are rebuilt, each side getting a new equation.
     */
    public final void resetPlayers() {
        this.gameState.lockState = 0;
        this.animating = false;
        this.selectedBlock = null;
        this.layoutBoard();
    }

    public void setBlockString(String[] strings) {
        this.blockStrings = strings;
    }

    public void setAIBot(GameSymbols bot) {
        this.aiBot = bot;
        this.aiEnabled = true;
        // The bot's first action is posted one second after it is set, and aiEnabled stays true
        // from then on.
        postDelayed(new DelayedAction(this, 2, 7), 1000L);
    }

    /**************************************************************************
     *                                                                        *
     * Column Updates                                                         *
     *                                                                        *
     **************************************************************************/
    public final void showBlockInColumns(int player) {
        BlockSlot slot;

        // takeSlot picks the player's row; when it returns null no column changes, but the view
        // still redraws.
        slot = board.takeSlot(player);
        if (slot != null) {
            ArrayList<BlockStack> columnList = columns;

            for(int i = 0; i < columnList.size(); i++) {
                // Each column detaches its blocks that are marked for that row and player.
                columnList.get(i).detachMarkedBlocks(slot, player);
            }
        }
        invalidate();
    }

    /**
     * Static counterpart of showBlockInColumns that removes the marked blocks from each column
     * instead of detaching them.
     */
    public static void clearBlockInColumns(GameDualView view, int player) {
        ArrayList columns;
        BlockSlot slot;

        slot = view.board.takeSlot(player);
        if (slot != null) {
            columns = view.columns;

            for(int i = 0; i < columns.size(); i++) {
                ((BlockStack)columns.get(i)).removeMarkedBlocks(slot, player);
            }
        }
        view.invalidate();
    }

    /**
     * Finds a free labelled block whose label matches the given character.
     */
    public static MovingMarker findBlockByChar(GameDualView view, char ch) {
        ArrayList<BlockStack> columns;
        BlockStack stack;
        MovingMarker block;

        columns = view.columns;
        for (int i = 0; i < columns.size(); i++) {
            stack = columns.get(i);
            ArrayList<MovingMarker> blocks = stack.blocks;
            for (int j = 0; j < blocks.size(); j++) {
                block = blocks.get(j);
                // Matching ignores case and skips blocks that are touched, unlabelled or in use
                // (nonzero owner); the first match in column order wins.
                if (!block.touched && block.hasLabel
                        && (block.owner == 0)
                        && block.label.equalsIgnoreCase(String.valueOf(ch))) {
                    return block;
                }
            }
        }

        // Returns null when no free block carries the label, e.g. when every '7' block is owned or
        // touched.
        return null;
    }
}

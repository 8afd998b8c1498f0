package app.game;

/**
 * A text stay around for a short time
 * Then it disappear itself
 */
public final class FloatingText {
    public final FloatingTextLayer owner;
    public final int x;
    public final int y;
    public final String text ;
    public final int color ;
    /**
     * createdTime starts the one-second life that FloatingTextLayer measures from.
     */
    public FloatingText(FloatingTextLayer owner, String text, int x, int y, int color) {
        this.owner = owner ;
        this.x = x ;
        this.y = y ;
        this.text = text;
        createdTime = System.currentTimeMillis();
        this.color = color ;
    }
    public final long createdTime ;

}

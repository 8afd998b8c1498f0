package task;

import app.game.FloatingText;
import app.game.FloatingTextLayer;

/**
 * Removes an expired floating text from its layer; posting it again after removal does nothing.
 */
public final class ExpireTask implements Runnable {
    public final int kind;
    public final FloatingTextLayer layer;
    public final FloatingText text;

    public ExpireTask(int kind, FloatingTextLayer layer, FloatingText text) {
        this.kind = kind;
        this.layer = layer;
        this.text = text;
    }

    @Override
    public final void run() {
        layer.texts.remove(text);
    }
}

/*
 * Draws short-lived labels that rise from their start point, then hands expired ones to an
 * ExpireTask. Each drawTexts call stamps lastDrawTime and draws every text up to one second old.
 * The text is raised by its age times riseSpeed, and the view keeps being invalidated while any
 * text was drawn. Texts never leave the list here; expiry is posted to the view.
 */
package app.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import task.ExpireTask;
import util.GameUtils;

import java.util.ArrayList;

/**
 * A layer of transient text
 */
public final class FloatingTextLayer {
    public final ArrayList texts ;
    public final Paint paint ;

        public final View view;
        public final int riseSpeed;
        /**
         * Time of the current drawTexts pass; every text's age is measured against it.
         */
        public long lastDrawTime;
        /**
         * Set when at least one text was drawn this pass, which keeps the animation running.
         */
        public boolean dirty ;

        public final void drawTexts(Canvas canvas)
        {
            this.dirty = false;

            this.lastDrawTime = System.currentTimeMillis();

            int size = this.texts.size();
            for (int j = 0; j < size; j++)
            {
                FloatingText t = (FloatingText)this.texts.get(j);
                FloatingTextLayer owner = t.owner;

                // Age is taken at the start of the pass, so all texts in one frame share the same
                // clock.
                long diff = owner.lastDrawTime - t.createdTime ;

                if (diff <= 1000L)
                {
                    Paint p = owner.paint;
                    p.setColor(t.color);
                    float x = t.x;
                    float speed = (float) owner.riseSpeed;
                    // For example, riseSpeed 30 and diff 500 give y = t.y - 15.
                    float y = t.y - (float)diff / 1000.0F * speed;

                    String text = t.text;
                    canvas.drawText(text, x, y, p);
                    owner.dirty = true;
                } else {
                    // Expiry is posted rather than done here, so the list is not changed while
                    // this loop walks it by the size read at the start.
                    ExpireTask task = new ExpireTask(1, owner, t) ;
                    owner.view.post(task);

                }
            }

            if (this.dirty)
            {
                this.view.invalidate();
            }
        }

        /**
         * Text size is 20 times the screen density and rise speed is 15 times density, truncated
         * to whole pixels per second. Text is centred on x and anti-aliased, with a black shadow.
         */
        public FloatingTextLayer(Context context, View view) {
        texts = new ArrayList() ;
        paint = new Paint() ;
            float fontSize = GameUtils.density(context) * 20.0F;
            float floatingTextRiseSpeed = GameUtils.density(context) * 15.0F;

            this.riseSpeed = (int)floatingTextRiseSpeed;

            this.paint.setTypeface(BlockPalette.loadTypeface(context));
            this.paint.setShadowLayer(3.0F, 3.0F, 3.0F, Color.BLACK);
            this.paint.setTextSize(fontSize);

            this.paint.setTextAlign(android.graphics.Paint.Align.CENTER);
            this.paint.setAntiAlias(true);
            this.view = view;
        }


}

package com.melneren.MathGames;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import app.game.BlockPalette;

/**
 * A launcher button drawn as its gradient, the darker pressedGradient while pressed, with its label
 * in paint (outlined dark so it stays readable on its own colour).
 */
public class BlockButton extends Button {
    public final Paint paint = new Paint();
    public GradientDrawable gradient;
    public GradientDrawable pressedGradient;

    public BlockButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getTextSize());
        paint.setTypeface(BlockPalette.loadTypeface(context));
        paint.setShadowLayer(3.0F, 0.0F, 0.0F, 0xFF000000);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        GradientDrawable face = isPressed() ? pressedGradient : gradient;
        if (face != null) {
            face.setBounds(0, 0, getWidth(), getHeight());
            face.draw(canvas);
        }
        float baseline = getHeight() / 2.0F - (paint.descent() + paint.ascent()) / 2.0F;
        // Drawn twice so that the dark shadow outlines the label.
        canvas.drawText(getText().toString(), getWidth() / 2.0F, baseline, paint);
        canvas.drawText(getText().toString(), getWidth() / 2.0F, baseline, paint);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
}

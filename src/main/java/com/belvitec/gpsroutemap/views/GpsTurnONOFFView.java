package com.belvitec.gpsroutemap.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Slider switch: a green track with the thumb at the right when on, a grey one with the thumb at the
 * left when off.
 */
public class GpsTurnONOFFView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean sliderOn;
    /**
     * Thumb position from 0 (left) to 1 (right).
     */
    private float thumbPosition;

    public GpsTurnONOFFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSliderOn() {
        return sliderOn;
    }

    public void setSliderOn(boolean sliderOn) {
        this.sliderOn = sliderOn;
        thumbPosition = sliderOn ? 1 : 0;
        invalidate();
    }

    /**
     * Moves the thumb from the other side to the side of the current state.
     */
    public void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(1 - thumbPosition, thumbPosition);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(sliderOn ? 0xFF43A047 : 0xFF9E9E9E);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(radius + thumbPosition * (getWidth() - 2 * radius), radius, radius * 0.8f, paint);
    }
}

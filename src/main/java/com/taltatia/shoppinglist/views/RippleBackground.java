/*
 * Plays a color change as a circle that grows from the view's top-left corner. changeBackground
 * makes the hex color translucent, stores it in the shared paint and starts performAnimation. Each
 * animation frame sets the radius and requests a redraw, and onDraw paints the circle at that
 * radius. When the animation ends, the radius returns to zero and the same color becomes the
 * view's background.
 */
package com.taltatia.shoppinglist.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import timber.log.Timber;

/**
 * This class takes care of the fancy ripple effect
 */
public class RippleBackground extends View {

    /**
     * The circle's radius in pixels; at zero between animations, so no ripple is visible.
     */
    private float mRadius = 0;
    private final Paint mRipplePaint = new Paint();

    public RippleBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRipplePaint.setStyle(Paint.Style.FILL);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(0, 0, mRadius, mRipplePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void changeBackground(String hexString) {

        // Prefix the color with a low alpha value
        String hexWithAlpha = hexString.replace("#", "#22");  // The hex strings are in format #FE0000
        // For example "#FE0000" becomes "#22FE0000", alpha 0x22 out of 0xFF. If parsing fails,
        // color stays 0, which is fully transparent, so both the ripple and the final background
        // are transparent.
        int color = 0;
        try {
            color = Color.parseColor(hexWithAlpha);
        } catch (IllegalArgumentException e) {
            Timber.e(e, "unable to parse color in RippleBackground");
        }

        mRipplePaint.setColor(color);
        performAnimation(color);

    }

    private void performAnimation(final int color) {

        // Calculate the maximum radius - the diagonal from left top to the
        // right bottom of the parent view
        final int maxRadius = (int) Math.sqrt(getWidth() * getWidth() + getHeight() * getHeight());

        // For a 300 by 400 view the radius runs from 0 to sqrt(90000 + 160000) = 500, which
        // reaches the farthest corner; before layout both sizes are 0.
        ValueAnimator animator = ValueAnimator.ofInt(0, maxRadius);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values, which are unboxed into the float radius.
                mRadius = (Integer)animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mRadius = 0;
                setBackgroundColor(color);
            }
        });
        animator.start();
    }
}

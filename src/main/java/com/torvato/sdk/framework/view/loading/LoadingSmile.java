/*
 * Draws a looping smile animation on a View. A ValueAnimator runs from 0 to 1 every 1.5 seconds,
 * repeats without end and hands this view to its update and lifecycle listeners. onDraw renders an
 * arc and, when halfDone is set, two eyes from the angle and halfDone fields.
 */
package com.torvato.sdk.framework.view.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载中的笑脸：前半程嘴角转圈，后半程露出眼睛
 */
public class LoadingSmile extends View {
    /**
     * Package-private so that the listener classes given this view can read and set these fields.
     */
    float progress;
    boolean halfDone;
    float angle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;

    public LoadingSmile(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startAnim() {
        // Stops any running animator first so that only one drives the view at a time.
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new LoadingSmileUpdateListener(this));
        animator.addListener(new LoadingSmileAnimatorListener(this));
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the width and the arc is inset by it: at 100 px wide the stroke
        // is 10 and the bounds run from 10 to 90, with a 140 degree arc starting at 20 + angle.
        float stroke = getWidth() / 10f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(bounds, 20 + angle, 140, false, paint);
        if (halfDone) {
            canvas.drawPoint(getWidth() * 0.35f, getHeight() * 0.38f, paint);
            canvas.drawPoint(getWidth() * 0.65f, getHeight() * 0.38f, paint);
        }
    }
}

/*
 * Draws its own string with a white anti-aliased stroke paint at (currentPosition, textY), on top
 * of the normal TextView drawing. It scrolls by letting MarqueeHandler change currentPosition and
 * call invalidate. The handler, setText and the attach and detach callbacks share the
 * package-visible fields speed, scrollWidth, currentPosition, textWidth and detached. Scrolling
 * begins from setText, or on attach when text is set, and the detached flag stops the handler from
 * rescheduling.
 */
package com.torvato.sdk.framework.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    int speed = 1;
    int scrollWidth;
    /**
     * Starts at 0, so the first pass begins at the left edge. With speed 1 and textWidth 200 it
     * moves 1px every 30 ms until it is below -100, then jumps to scrollWidth.
     */
    float currentPosition;
    private Handler scrollHandler = new MarqueeHandler(this);
    private String text;
    float textWidth;
    private Paint paint;
    private float textY;
    boolean detached;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPaint();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int p) {
        super(context, attrs, p);
        initPaint();
    }

    public float getCurrentPosition() {
        return currentPosition;
    }

    public int getScrollWidth() {
        return scrollWidth;
    }

    public int getSpeed() {
        return speed;
    }

    @Override
    protected void onAttachedToWindow() {
        detached = false;
        if (!TextUtils.isEmpty(text)) {
            // Pending messages are cleared first, so re-attaching never runs two scroll loops at
            // once.
            scrollHandler.removeMessages(0);
            scrollHandler.sendEmptyMessageDelayed(0, 1000);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        if (scrollHandler.hasMessages(0)) {
            scrollHandler.removeMessages(0);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {
            canvas.drawText(text, currentPosition, textY, paint);
        }
    }

    public void setCurrentPosition(float currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setScrollWidth(int width) {
        scrollWidth = width;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Overloads TextView.setText for String arguments and does not change the text that
     * super.onDraw draws.
     */
    public void setText(String text) {
        this.text = text;
        // Measured with the same paint that onDraw uses, so the handler's wrap-around test matches
        // what is drawn.
        textWidth = paint.measureText(this.text);
        if (scrollHandler.hasMessages(0)) {
            scrollHandler.removeMessages(0);
        }
        scrollHandler.sendEmptyMessageDelayed(0, 10);
    }

    public void setTextY(float y) {
        this.textY = y;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }
}

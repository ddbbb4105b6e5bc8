/*
 * Animated number text. setRange parses both ends as BigDecimal and runs a ValueAnimator from 0 to
 * 1 for duration ms. Each frame shows the start plus that fraction of the difference, rounded,
 * followed by postfixString. The end listener, if set, is called when the animation ends. duration
 * must be set before setRange, while postfixString is read on every frame.
 */
package com.ys.power.strongest.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Counts from one number to another over a duration, showing the number and a postfix, then calls its end listener. */
public class NumberAnimTextView extends AppCompatTextView {

    public interface EndListener {
        void onEndFinish();
    }

    private long duration = 1000;
    private String postfixString = "";
    private EndListener endListener;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPostfixString() {
        return postfixString;
    }

    public void setPostfixString(String postfixString) {
        this.postfixString = postfixString;
    }

    public void setOnEndListener(EndListener listener) {
        this.endListener = listener;
    }

    /** Starts counting from {@code from} to {@code to}; the shown number keeps the larger of their decimal places. */
    public void setRange(String from, String to) {
        // Text that is not a decimal number throws NumberFormatException here, before any animator
        // exists.
        final BigDecimal start = new BigDecimal(from);
        final BigDecimal end = new BigDecimal(to);
        // From "0" to "12.5" the scale is 1, so at fraction 0.5 the value 6.25 shows as 6.3.
        final int scale = Math.max(start.scale(), end.scale());
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            // The float fraction becomes its exact binary decimal value, so the product carries
            // extra digits until setScale rounds them.
            BigDecimal value = end.subtract(start).multiply(new BigDecimal(animation.getAnimatedFraction())).add(start);
            setText(value.setScale(scale, RoundingMode.HALF_UP).toPlainString() + postfixString);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }
}

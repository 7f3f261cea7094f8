// Stand-in for the lucky-wheel library's LuckyWheel (not served): holds the WheelView, turns it to the target segment, then calls the listener.
package com.bluehomestudio.luckywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import spinwheel.SpinWheelListener;

public class LuckyWheel extends FrameLayout {
    private static final int FULL_TURNS = 5;
    private static final long DURATION = 4000;

    public WheelView a;
    private SpinWheelListener listener;

    public LuckyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        a = new WheelView(context);
        addView(a, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The pointer at the top of the wheel
        addView(new PointerView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLuckyWheelReachTheTarget(SpinWheelListener listener) {
        this.listener = listener;
    }

    // Turns the wheel until segment `target` (1 = the first of the list) stops under the pointer
    public void spin(int target) {
        float sweep = a.sweep();
        int index = (target - 1) % a.i.size();
        float start = a.getRotation() % 360f;
        float stop = ((360f - (index * sweep + sweep / 2f)) % 360f + 360f) % 360f;
        float end = start + FULL_TURNS * 360f + ((stop - start) % 360f + 360f) % 360f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(a, View.ROTATION, start, end);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onReachTarget();
                }
            }
        });
        animator.start();
    }

    private static class PointerView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        PointerView(Context context) {
            super(context);
            paint.setColor(Color.DKGRAY);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            float size = radius / 8f;
            path.reset();
            path.moveTo(cx - size / 2f, cy - radius);
            path.lineTo(cx + size / 2f, cy - radius);
            path.lineTo(cx, cy - radius + size);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}

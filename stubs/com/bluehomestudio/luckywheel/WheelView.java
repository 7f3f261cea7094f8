// Stand-in for the lucky-wheel library's WheelView (not served): draws the segments as coloured arcs with their icon and text.
package com.bluehomestudio.luckywheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import wheel.model.WheelSegment;

public class WheelView extends View {
    // The segments, clockwise from the top; the first sits under the pointer at rotation 0
    public List<WheelSegment> i = new ArrayList<>();

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final RectF iconBounds = new RectF();

    public WheelView(Context context) {
        super(context);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    // Angle that one segment spans
    float sweep() {
        return 360f / i.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (i.isEmpty()) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        textPaint.setTextSize(radius / 8f);
        float sweep = sweep();
        for (int n = 0; n < i.size(); n++) {
            WheelSegment segment = i.get(n);
            arcPaint.setColor(segment.color);
            canvas.drawArc(bounds, -90f + n * sweep, sweep, true, arcPaint);
            // Icon and text along the segment's middle, the text towards the rim
            canvas.save();
            canvas.rotate(n * sweep + sweep / 2f, cx, cy);
            if (segment.icon != null) {
                float half = radius / 10f;
                iconBounds.set(cx - half, cy - radius * 0.45f - half, cx + half, cy - radius * 0.45f + half);
                canvas.drawBitmap(segment.icon, null, iconBounds, null);
            }
            if (segment.text != null) {
                canvas.drawText(segment.text, cx, cy - radius * 0.75f, textPaint);
            }
            canvas.restore();
        }
    }
}

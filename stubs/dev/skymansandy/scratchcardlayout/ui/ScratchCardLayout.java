// Stand-in for the ScratchCardLayout library (not served): covers its children; touch scratches the cover off and the listener hears once when the share scratched reaches the reveal percent.
package dev.skymansandy.scratchcardlayout.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.Arrays;

import d.a.a.b.a_2;

public class ScratchCardLayout extends FrameLayout {
    private static final int COVER_COLOR = Color.rgb(176, 176, 176);
    // The share scratched is counted on a grid of GRID x GRID cells
    private static final int GRID = 20;

    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[] cells = new boolean[GRID * GRID];
    private final float brushRadius;
    private a_2 listener;
    private int revealFullAtPercent = 100;
    private Bitmap cover;
    private Canvas coverCanvas;
    private int scratchedCells;
    private boolean revealed;
    private float lastX;
    private float lastY;

    public ScratchCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Brush width, cover colour and reveal percent are fixed here, and the attributes passed
        // in are only handed to FrameLayout, unlike the library, whose layout attributes can set
        // the scratch drawable, brush width and reveal percent.
        brushRadius = 20 * getResources().getDisplayMetrics().density;
        brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeWidth(brushRadius * 2);
    }

    public void setScratchListener(a_2 listener) {
        this.listener = listener;
    }

    public void setRevealFullAtPercent(int percent) {
        revealFullAtPercent = percent;
    }

    // Covers the children again and re-arms the listener
    public void d() {
        revealed = false;
        scratchedCells = 0;
        Arrays.fill(cells, false);
        if (cover != null) {
            cover.eraseColor(COVER_COLOR);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(cover);
            cover.eraseColor(COVER_COLOR);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!revealed && cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While covered the touches scratch, they do not reach the children
        return !revealed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scratch(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                scratch(lastX, lastY, x, y);
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void scratch(float x0, float y0, float x1, float y1) {
        if (coverCanvas != null) {
            coverCanvas.drawLine(x0, y0, x1, y1, brush);
        }
        float cellWidth = (float) getWidth() / GRID;
        float cellHeight = (float) getHeight() / GRID;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                int n = row * GRID + col;
                if (!cells[n] && distance((col + 0.5f) * cellWidth, (row + 0.5f) * cellHeight, x0, y0, x1, y1) <= brushRadius) {
                    cells[n] = true;
                    scratchedCells++;
                }
            }
        }
        invalidate();
        if (scratchedCells * 100 >= revealFullAtPercent * cells.length) {
            revealed = true;
            if (listener != null) {
                listener.a();
            }
        }
    }

    // Distance from point (px, py) to the segment (x0, y0)-(x1, y1)
    private static float distance(float px, float py, float x0, float y0, float x1, float y1) {
        float dx = x1 - x0;
        float dy = y1 - y0;
        float lengthSquared = dx * dx + dy * dy;
        float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((px - x0) * dx + (py - y0) * dy) / lengthSquared));
        return (float) Math.hypot(px - (x0 + t * dx), py - (y0 + t * dy));
    }
}

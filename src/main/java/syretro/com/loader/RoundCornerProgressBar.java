/*
 * Draws a horizontal bar whose ends are rounded by half its height. A light grey track fills the
 * whole view, and a blue fill is drawn over it from the left edge. setProgress stores a clamped
 * value and calls invalidate, which makes onDraw repaint both shapes.
 */
package syretro.com.loader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with rounded ends, filled to its progress out of 100.
 */
public class RoundCornerProgressBar extends View {
    private int progress;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(Color.LTGRAY);
        foreground.setColor(Color.rgb(21, 101, 192));
    }

    public void setProgress(int progress) {
        // Clamps the value to 0..100, so 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, background);
        // The fill width is the view width times progress over 100, in float: at 300 px wide and
        // progress 40 the fill spans 0 to 120 px.
        canvas.drawRoundRect(new RectF(0, 0, getWidth() * progress / 100f, getHeight()), radius, radius, foreground);
    }
}

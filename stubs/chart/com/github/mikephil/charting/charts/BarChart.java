// Stand-in for MPAndroidChart (not served by any registry): only what this app calls. It draws
// one plain bar per entry, scaled to the largest value, with its label below and its value above.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {
    private BarData data;
    private String noDataText = "No chart data available.";
    private String description = "";
    private int maxVisibleValueCount = 100;
    private float scaleX = 1f;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.rgb(21, 101, 192));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(24f);
        setMinimumHeight(200);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** The chart starts zoomed in this much along x: fewer, wider bars are in view. */
    public void setScaleMinima(float scaleX, float scaleY) {
        // Only the x minimum is kept and scaleY is ignored in this stub, unlike MPAndroidChart,
        // which also sets a minimum zoom along y.
        this.scaleX = Math.max(1f, scaleX);
    }

    /** Bars are drawn at their full height at once; the animation's length is not used. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarDataSet set = data == null ? null : data.getDataSetByIndex(0);
        if (set == null || set.getYVals().isEmpty()) {
            canvas.drawText(noDataText, 10, getHeight() / 2f, textPaint);
            return;
        }
        float max = 0;
        for (BarEntry e : set.getYVals()) {
            max = Math.max(max, e.getVal());
        }
        int count = data.getXVals().size();
        float slot = getWidth() * scaleX / Math.max(count, 1);
        float bottom = getHeight() - 30f;
        float top = 30f;
        boolean drawValues = set.getYVals().size() <= maxVisibleValueCount;
        for (BarEntry e : set.getYVals()) {
            float left = e.getXIndex() * slot + slot * 0.15f;
            float height = max <= 0 ? 0 : (bottom - top) * e.getVal() / max;
            canvas.drawRect(left, bottom - height, left + slot * 0.7f, bottom, barPaint);
            if (drawValues) {
                String text = set.getValueFormatter() == null ? String.valueOf(e.getVal())
                        : set.getValueFormatter().getFormattedValue(e.getVal(), e, 0, null);
                canvas.drawText(text, left, bottom - height - 4f, textPaint);
            }
            if (e.getXIndex() < count) {
                canvas.drawText(data.getXVals().get(e.getXIndex()), left, getHeight() - 6f, textPaint);
            }
        }
        canvas.drawText(description, 10, 24f, textPaint);
    }
}

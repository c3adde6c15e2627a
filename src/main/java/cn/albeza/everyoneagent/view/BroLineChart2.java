/*
 * Custom View that draws a single int series as a line chart in onDraw. Each setter stores its
 * value, replacing null with an empty one, and calls invalidate() so the next draw uses it. onDraw
 * works out a plot rectangle from the text size and density, then draws the grid with its y
 * labels, the x labels, and finally the points and the polyline. Points and x labels share one x
 * spacing. One textPaint serves all text; its alignment is switched during the draw and set back
 * to left at the end.
 */
package cn.albeza.everyoneagent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Line chart of one series: a y axis from 0 to max in four steps, one x label under each point,
 * and the points joined by a line. An optional caption (the unit) sits above the y axis.
 */
public class BroLineChart2 extends View {

    private static final int STEPS = 4;

    /**
     * Array kept as given, not copied; an empty array draws only the grid and labels.
     */
    private int[] datas = new int[0];
    /**
     * Never below 1, which keeps the division in onDraw off zero.
     */
    private int max = 1;
    private List<String> xStrings = new ArrayList<>();
    private String yLabel = "";
    private boolean yLabelToDouble;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BroLineChart2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BroLineChart2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.parseColor("#E5E5E5"));
        gridPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(10 * density);
        linePaint.setColor(Color.parseColor("#D1AC6D"));
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(Color.parseColor("#D1AC6D"));
    }

    public void setDatas(int[] datas) {
        this.datas = datas == null ? new int[0] : datas;
        invalidate();
    }

    /**
     * Top of the y axis; values above it are drawn at the top.
     */
    public void setMax(int max) {
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public void setXString(List<String> xStrings) {
        this.xStrings = xStrings == null ? new ArrayList<String>() : xStrings;
        invalidate();
    }

    public void setyLabel(String yLabel) {
        this.yLabel = yLabel == null ? "" : yLabel;
        invalidate();
    }

    /**
     * true shows the y-axis steps with two decimals (max 10 gives 2.50, 5.00, ...), false as whole
     * numbers.
     */
    public void setyLabelToDouble(boolean yLabelToDouble) {
        this.yLabelToDouble = yLabelToDouble;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Wrap content gives 180dp; an exact height, or an at-most bound smaller than 180dp, wins
        // over it.
        int height = resolveSize((int) (180 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.getTextSize();
        // The left margin fits the width of the label for max, plus 8dp.
        float left = textPaint.measureText(yText(max)) + 8 * density;
        float top = textHeight * 2;
        float right = getWidth() - 12 * density;
        float bottom = getHeight() - textHeight * 2;
        // A view too small to hold the plot area draws nothing.
        if (right <= left || bottom <= top) {
            return;
        }

        // Drawn left-aligned at x 0; this relies on the alignment being set back to LEFT at the
        // end of the previous draw.
        canvas.drawText(yLabel, 0, textHeight, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= STEPS; i++) {
            // Example: with STEPS 4 and a 200px plot height, the lines fall at bottom, bottom -
            // 50, bottom - 100, bottom - 150 and top.
            float y = bottom - (bottom - top) * i / STEPS;
            canvas.drawLine(left, y, right, y, gridPaint);
            // Label values for max 200 are 0, 50, 100, 150 and 200; shifting the baseline down a
            // third of the text height roughly centres each label on its line.
            canvas.drawText(yText((double) max * i / STEPS), left - 4 * density, y + textHeight / 3, textPaint);
        }

        int count = Math.max(datas.length, xStrings.size());
        // Spacing spans the longer of data and labels, so the first and last slots touch the plot
        // edges; for example, 5 slots over 400px are 100px apart. A single slot is centred
        // instead.
        float stepX = count > 1 ? (right - left) / (count - 1) : 0;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xStrings.size(); i++) {
            float x = count > 1 ? left + stepX * i : (left + right) / 2;
            canvas.drawText(xStrings.get(i), x, bottom + textHeight * 1.5f, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);

        Path path = new Path();
        for (int i = 0; i < datas.length; i++) {
            float x = count > 1 ? left + stepX * i : (left + right) / 2;
            // Values are capped at max: with max 200, value 50 and a 200px plot height, y = bottom
            // - 50.
            float y = bottom - (bottom - top) * Math.min(datas[i], max) / max;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, 3 * density, pointPaint);
        }
        canvas.drawPath(path, linePaint);
    }

    private String yText(double value) {
        if (yLabelToDouble) {
            // Locale.CHINA keeps a dot as the decimal point whatever the device locale is.
            return String.format(Locale.CHINA, "%.2f", value);
        }
        // Whole-number mode truncates: max 10 gives steps 0, 2, 5, 7 and 10.
        return String.valueOf((int) value);
    }
}

/*
 * Stand-in for the app maker's in-house graph view library (com.valrilix.customview.graphview),
 * which no registry serves. Only the members the app calls are here: a view that plots its series
 * as lines or bars inside its viewport, with grid, axis labels and a touch cursor.
 */
package com.valrilix.customview.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valrilix.customview.graphview.series.GraphDataPoint;
import com.valrilix.customview.graphview.series.GraphSeries;
import com.valrilix.customview.graphview.series.GraphType;

import java.util.ArrayList;
import java.util.List;

public class GraphView extends View {
    private final List<GraphSeries<?>> series = new ArrayList<>();
    private final Viewport viewport = new Viewport(this);
    private final GridLabelRenderer gridLabelRenderer = new GridLabelRenderer(this);
    private final CursorMode cursorMode = new CursorMode();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean cursorEnabled;
    private boolean scrollableX;
    private boolean scrollableY;
    /** X value the cursor stands on, or NaN when no cursor is shown. */
    private double cursorX = Double.NaN;

    public GraphView(Context context) {
        super(context);
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Viewport getViewport() {
        return viewport;
    }

    public GridLabelRenderer getGridLabelRenderer() {
        return gridLabelRenderer;
    }

    public CursorMode getCursorMode() {
        return cursorMode;
    }

    public boolean isCursorMode() {
        return cursorEnabled;
    }

    /** Turns the touch cursor on or off; turning it off removes a shown cursor. */
    public void setCursorMode(boolean enabled) {
        this.cursorEnabled = enabled;
        if (!enabled) {
            cursorX = Double.NaN;
        }
        invalidate();
    }

    /** Whether dragging may move the viewport along each axis. */
    public void setScrollable(boolean horizontal, boolean vertical) {
        this.scrollableX = horizontal;
        this.scrollableY = vertical;
    }

    public boolean isScrollableX() {
        return scrollableX;
    }

    public boolean isScrollableY() {
        return scrollableY;
    }

    public void addSeries(GraphSeries<?> s) {
        series.add(s);
        invalidate();
    }

    public void removeAllSeries() {
        series.clear();
        cursorX = Double.NaN;
        invalidate();
    }

    public List<GraphSeries<?>> getSeries() {
        return series;
    }

    /** Redraws the graph with the current series, viewport and labels. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    double dataMinX() {
        double v = Double.MAX_VALUE;
        for (GraphSeries<?> s : series) if (!s.isEmpty()) v = Math.min(v, s.getLowestValueX());
        return v == Double.MAX_VALUE ? 0 : v;
    }

    double dataMaxX() {
        double v = -Double.MAX_VALUE;
        for (GraphSeries<?> s : series) if (!s.isEmpty()) v = Math.max(v, s.getHighestValueX());
        return v == -Double.MAX_VALUE ? 0 : v;
    }

    double dataMinY() {
        double v = Double.MAX_VALUE;
        for (GraphSeries<?> s : series) if (!s.isEmpty()) v = Math.min(v, s.getLowestValueY());
        return v == Double.MAX_VALUE ? 0 : v;
    }

    double dataMaxY() {
        double v = -Double.MAX_VALUE;
        for (GraphSeries<?> s : series) if (!s.isEmpty()) v = Math.max(v, s.getHighestValueY());
        return v == -Double.MAX_VALUE ? 0 : v;
    }

    private float plotLeft() {
        return getPaddingLeft() + (gridLabelRenderer.isVerticalLabelsVisible()
                ? labelWidth() + gridLabelRenderer.getGraphStyles().getTextPadding() : 0f);
    }

    private float plotRight() {
        return getWidth() - getPaddingRight();
    }

    private float plotTop() {
        return getPaddingTop();
    }

    private float plotBottom() {
        return getHeight() - getPaddingBottom() - (gridLabelRenderer.isHorizontalLabelsVisible()
                ? gridLabelRenderer.getTextSize() * 2.5f + gridLabelRenderer.getGraphStyles().getTextPadding() : 0f);
    }

    private float labelWidth() {
        applyLabelPaint();
        float w = 0f;
        for (String label : verticalLabels()) {
            if (label != null) w = Math.max(w, paint.measureText(label));
        }
        return w;
    }

    private List<String> verticalLabels() {
        List<String> labels = new ArrayList<>();
        int n = Math.max(2, gridLabelRenderer.getNumVerticalLabels());
        double minY = viewport.getMinY();
        double maxY = viewport.getMaxY();
        for (int i = 0; i < n; i++) {
            labels.add(gridLabelRenderer.formatLabel(minY + (maxY - minY) * i / (n - 1), false));
        }
        return labels;
    }

    private void applyLabelPaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(gridLabelRenderer.getTextSize());
        paint.setColor(gridLabelRenderer.getTextColor());
        if (gridLabelRenderer.getTypeface() != null) paint.setTypeface(gridLabelRenderer.getTypeface());
    }

    private float toPixelX(double x) {
        double minX = viewport.getMinX();
        double maxX = viewport.getMaxX();
        double range = maxX - minX == 0 ? 1 : maxX - minX;
        return (float) (plotLeft() + (x - minX) / range * (plotRight() - plotLeft()));
    }

    private float toPixelY(double y) {
        double minY = viewport.getMinY();
        double maxY = viewport.getMaxY();
        double range = maxY - minY == 0 ? 1 : maxY - minY;
        return (float) (plotBottom() - (y - minY) / range * (plotBottom() - plotTop()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) return;
        drawGrid(canvas);
        drawLabels(canvas);
        for (GraphSeries<?> s : series) {
            if (gridLabelRenderer.getGraphType() == GraphType.BAR_GRAPH) {
                drawBars(canvas, s, series.indexOf(s), series.size());
            } else {
                drawLine(canvas, s);
            }
        }
        drawCursor(canvas);
    }

    private void drawGrid(Canvas canvas) {
        GridLabelRenderer.Styles styles = gridLabelRenderer.getGraphStyles();
        GridLabelRenderer.Orientation orientation = gridLabelRenderer.getOrientation();
        paint.reset();
        paint.setStrokeWidth(1f);
        paint.setColor(styles.getGridColor());
        int n = Math.max(2, gridLabelRenderer.getNumVerticalLabels());
        if (orientation == GridLabelRenderer.Orientation.HORIZONTAL || orientation == GridLabelRenderer.Orientation.BOTH) {
            for (int i = 0; i < n; i++) {
                float y = plotBottom() - (plotBottom() - plotTop()) * i / (n - 1);
                canvas.drawLine(plotLeft(), y, plotRight(), y, paint);
            }
        }
        if (orientation == GridLabelRenderer.Orientation.VERTICAL || orientation == GridLabelRenderer.Orientation.BOTH) {
            int h = Math.max(2, gridLabelRenderer.getNumHorizontalLabels());
            for (int i = 0; i < h; i++) {
                float x = plotLeft() + (plotRight() - plotLeft()) * i / (h - 1);
                canvas.drawLine(x, plotTop(), x, plotBottom(), paint);
            }
        }
        paint.setStrokeWidth(2f);
        if (gridLabelRenderer.isHorizontalAxisLineVisible()) {
            paint.setColor(styles.getHorizontalColor());
            canvas.drawLine(plotLeft(), plotBottom(), plotRight(), plotBottom(), paint);
        }
        if (gridLabelRenderer.isVerticalAxisLineVisible()) {
            paint.setColor(styles.getVerticalColor());
            canvas.drawLine(plotLeft(), plotTop(), plotLeft(), plotBottom(), paint);
        }
    }

    private void drawLabels(Canvas canvas) {
        GridLabelRenderer.Styles styles = gridLabelRenderer.getGraphStyles();
        float padding = styles.getTextPadding();
        if (gridLabelRenderer.isVerticalLabelsVisible()) {
            applyLabelPaint();
            paint.setTextAlign(Paint.Align.RIGHT);
            List<String> labels = verticalLabels();
            for (int i = 0; i < labels.size(); i++) {
                float y = plotBottom() - (plotBottom() - plotTop()) * i / (labels.size() - 1);
                canvas.drawText(labels.get(i), plotLeft() - padding, y + paint.getTextSize() / 3, paint);
            }
        }
        if (gridLabelRenderer.isHorizontalLabelsVisible()) {
            applyLabelPaint();
            paint.setTextAlign(Paint.Align.CENTER);
            float baseline = plotBottom() + padding + paint.getTextSize();
            List<String> fixed = gridLabelRenderer.getHorizontalLabels();
            if (!fixed.isEmpty()) {
                for (int i = 0; i < fixed.size(); i++) {
                    drawMultiline(canvas, fixed.get(i), toPixelX(i + 1), baseline, styles);
                }
            } else {
                int n = Math.max(2, gridLabelRenderer.getNumHorizontalLabels());
                double minX = viewport.getMinX();
                double maxX = viewport.getMaxX();
                for (int i = 0; i < n; i++) {
                    double x = minX + (maxX - minX) * i / (n - 1);
                    drawMultiline(canvas, gridLabelRenderer.formatLabel(x, true), toPixelX(x), baseline, styles);
                }
            }
        }
    }

    private void drawMultiline(Canvas canvas, String text, float x, float baseline, GridLabelRenderer.Styles styles) {
        if (styles.isShowTicks()) {
            canvas.drawLine(x, plotBottom(), x, plotBottom() + styles.getTextPadding() / 2, paint);
        }
        if (text == null) return;
        String[] lines = text.trim().split("\n");
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i].trim(), x, baseline + i * paint.getTextSize(), paint);
        }
    }

    private void drawLine(Canvas canvas, GraphSeries<?> s) {
        List<? extends GraphDataPoint> points = s.getValues();
        if (points.isEmpty()) return;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float x = toPixelX(points.get(i).getX());
            float y = toPixelY(points.get(i).getY());
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        if (s.isDrawBackground() && points.size() > 1) {
            Path fill = new Path(path);
            fill.lineTo(toPixelX(points.get(points.size() - 1).getX()), plotBottom());
            fill.lineTo(toPixelX(points.get(0).getX()), plotBottom());
            fill.close();
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(s.getBackgroundColor());
            canvas.drawPath(fill, paint);
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(s.getBorderWidth());
        paint.setColor(s.getColor());
        canvas.drawPath(path, paint);
        if (s.isDrawDataPoints()) {
            paint.setStyle(Paint.Style.FILL);
            for (GraphDataPoint p : points) {
                canvas.drawCircle(toPixelX(p.getX()), toPixelY(p.getY()), Math.max(4f, s.getBorderWidth() * 2f), paint);
            }
        }
    }

    private void drawBars(Canvas canvas, GraphSeries<?> s, int index, int count) {
        double minX = viewport.getMinX();
        double maxX = viewport.getMaxX();
        float slot = (float) ((plotRight() - plotLeft()) / Math.max(1.0, maxX - minX));
        float usable = slot * (1f - Math.min(90, Math.max(0, s.getSpacing())) / 100f);
        float barWidth = s.getDataWidth() > 0 ? Math.min(s.getDataWidth(), usable / count) : usable / count;
        paint.reset();
        paint.setAntiAlias(true);
        for (GraphDataPoint p : s.getValues()) {
            float center = toPixelX(p.getX());
            float left = center - usable / 2 + index * (usable / count) + (usable / count - barWidth) / 2;
            float top = toPixelY(p.getY());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(s.getColor());
            canvas.drawRect(left, top, left + barWidth, plotBottom(), paint);
        }
    }

    private void drawCursor(Canvas canvas) {
        if (!cursorEnabled || Double.isNaN(cursorX)) return;
        float x = toPixelX(cursorX);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2f);
        paint.setColor(cursorMode.getLineColor());
        canvas.drawLine(x, plotTop(), x, plotBottom(), paint);

        List<String> lines = new ArrayList<>();
        for (GraphSeries<?> s : series) {
            for (GraphDataPoint p : s.getValues()) {
                if (p.getX() == cursorX) {
                    LabelFormatter f = gridLabelRenderer.getLabelFormatter();
                    String value = f != null ? f.formatCurrency(p.getY()) : String.valueOf(p.getY());
                    lines.add(value + s.getUnitSuffix());
                }
            }
        }
        if (lines.isEmpty()) return;
        paint.setTextSize(cursorMode.getValueTextSize());
        if (cursorMode.getValueTypeface() != null) paint.setTypeface(cursorMode.getValueTypeface());
        float width = 0f;
        for (String line : lines) width = Math.max(width, paint.measureText(line));
        float boxWidth = width + 2 * cursorMode.getHorizontalPadding();
        float boxHeight = lines.size() * paint.getTextSize() + 2 * cursorMode.getVerticalPadding();
        float left = Math.min(Math.max(plotLeft(), x - boxWidth / 2), plotRight() - boxWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(cursorMode.getBackgroundColor());
        canvas.drawRect(left, plotTop(), left + boxWidth, plotTop() + boxHeight, paint);
        paint.setColor(cursorMode.getValueTextColor());
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), left + cursorMode.getHorizontalPadding(),
                    plotTop() + cursorMode.getVerticalPadding() + (i + 1) * paint.getTextSize(), paint);
        }
    }

    /** With the cursor on, a touch moves it to the data x nearest to the touched point. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cursorEnabled) return super.onTouchEvent(event);
        double best = Double.NaN;
        float bestDistance = Float.MAX_VALUE;
        for (GraphSeries<?> s : series) {
            for (GraphDataPoint p : s.getValues()) {
                float d = Math.abs(toPixelX(p.getX()) - event.getX());
                if (d < bestDistance) {
                    bestDistance = d;
                    best = p.getX();
                }
            }
        }
        cursorX = best;
        invalidate();
        return true;
    }
}

// Stand-in for the charting library's pie chart view (not served by the registries here): only the
// members the app calls, drawing the ring of slices from its data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import java.util.Locale;

/**
 * Draws its data set as a pie, slice by slice clockwise from the top, each slice's sweep its
 * share of the values' sum times the maximum angle (at most 360), with a hole of holeRadius
 * percent of the radius in the hole colour; optionally the values on the slices, the legend and
 * the description.
 */
public class PieChart extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF oval = new RectF();
  private final Legend legend = new Legend();
  private Description description = new Description();
  private PieData data;
  private float holeRadius = 50f;
  private float maxAngle = 360f;
  private int holeColor = Color.WHITE;
  private boolean usePercentValues;
  private boolean touchEnabled = true;
  private boolean drawEntryLabels = true;
  private float[] sweeps = new float[0];

  public PieChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    textPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
  }

  public Legend getLegend() {
    return legend;
  }

  public Description getDescription() {
    return description;
  }

  public void setDescription(Description description) {
    this.description = description;
  }

  public PieData getData() {
    return data;
  }

  public void setData(PieData data) {
    this.data = data;
    notifyDataSetChanged();
  }

  public float getHoleRadius() {
    return holeRadius;
  }

  public void setHoleRadius(float percent) {
    holeRadius = percent;
  }

  public void setHoleColor(int color) {
    holeColor = color;
  }

  public float getMaxAngle() {
    return maxAngle;
  }

  /** Clamped to 90..360 degrees. */
  public void setMaxAngle(float maxAngle) {
    this.maxAngle = Math.max(90f, Math.min(360f, maxAngle));
    notifyDataSetChanged();
  }

  public void setUsePercentValues(boolean enabled) {
    usePercentValues = enabled;
  }

  public void setTouchEnabled(boolean enabled) {
    // Only stored in this stub, which has no touch handling, whereas the library's chart rotates
    // and highlights slices on touch when enabled.
    touchEnabled = enabled;
  }

  public boolean isTouchEnabled() {
    return touchEnabled;
  }

  public void setDrawEntryLabels(boolean enabled) {
    // Never read here, so entry labels are not drawn in this stub, unlike the library, which draws
    // each entry's label on its slice when enabled.
    drawEntryLabels = enabled;
  }

  public void setHardwareAccelerationEnabled(boolean enabled) {
    setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
  }

  /** The sweep of each slice in degrees, as last computed from the data. */
  public float[] getDrawAngles() {
    // Returns a copy, where the library's getDrawAngles hands out its own array.
    return sweeps.clone();
  }

  /** Recomputes the slices from the data and redraws. */
  public void notifyDataSetChanged() {
    PieDataSet set = data == null ? null : data.getDataSet();
    if (set == null) {
      sweeps = new float[0];
    } else {
      float sum = set.getYValueSum();
      sweeps = new float[set.getEntries().size()];
      for (int i = 0; i < sweeps.length; i++)
        sweeps[i] = sum <= 0f ? 0f : set.getEntries().get(i).getValue() / sum * maxAngle;
    }
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    PieDataSet set = data == null ? null : data.getDataSet();
    if (set == null || sweeps.length == 0) return;
    float legendHeight = legend.isEnabled() ? textPaint.getTextSize() * 1.5f : 0f;
    float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
        getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight);
    if (size <= 0) return;
    float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    float cy = getPaddingTop() + size / 2f;
    float radius = size / 2f;
    oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
    paint.setStyle(Paint.Style.FILL);
    float angle = 270f;
    for (int i = 0; i < sweeps.length; i++) {
      paint.setColor(set.getColor(i));
      canvas.drawArc(oval, angle, sweeps[i], true, paint);
      angle += sweeps[i];
    }
    paint.setColor(holeColor);
    canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
    if (set.isDrawValuesEnabled()) drawValues(canvas, set, cx, cy, radius);
    if (legend.isEnabled()) drawLegend(canvas, set, cy + radius);
    if (description != null && !description.getText().isEmpty()) {
      textPaint.setColor(Color.BLACK);
      float w = textPaint.measureText(description.getText());
      canvas.drawText(description.getText(), getWidth() - getPaddingRight() - w, getHeight() - getPaddingBottom(), textPaint);
    }
  }

  private void drawValues(Canvas canvas, PieDataSet set, float cx, float cy, float radius) {
    float sum = set.getYValueSum();
    float middle = radius * (1f + holeRadius / 100f) / 2f;
    float angle = 270f;
    textPaint.setColor(Color.BLACK);
    for (int i = 0; i < sweeps.length; i++) {
      float value = set.getEntries().get(i).getValue();
      double mid = Math.toRadians(angle + sweeps[i] / 2f);
      angle += sweeps[i];
      if (value == 0f) continue;
      String text = usePercentValues
          ? String.format(Locale.getDefault(), "%.1f %%", sum <= 0f ? 0f : value / sum * 100f)
          : String.format(Locale.getDefault(), "%.1f", value);
      float x = cx + (float) Math.cos(mid) * middle - textPaint.measureText(text) / 2f;
      float y = cy + (float) Math.sin(mid) * middle;
      canvas.drawText(text, x, y, textPaint);
    }
  }

  private void drawLegend(Canvas canvas, PieDataSet set, float top) {
    float box = textPaint.getTextSize();
    float x = getPaddingLeft();
    float y = top + box * 0.25f;
    textPaint.setColor(Color.BLACK);
    for (int i = 0; i < sweeps.length; i++) {
      paint.setColor(set.getColor(i));
      canvas.drawRect(x, y, x + box, y + box, paint);
      x += box * 1.5f;
    }
    // Only the colour boxes and the data set's label are drawn; the library's legend also labels
    // each entry.
    if (set.getLabel() != null && !set.getLabel().isEmpty()) canvas.drawText(set.getLabel(), x, y + box, textPaint);
  }
}

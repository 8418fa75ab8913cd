// Stand-in for the charting library's pie data set (not served by the registries here).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The slices of a pie with their colours, applied by entry index and repeated when fewer. */
public class PieDataSet {
  private final List<PieEntry> entries;
  private final String label;
  private int[] colors = {0xFF8CEAFF};
  private boolean drawValues = true;

  public PieDataSet(List<PieEntry> entries, String label) {
    this.entries = entries == null ? new ArrayList<>() : entries;
    this.label = label;
  }

  public void setColors(int... colors) {
    if (colors.length > 0) this.colors = colors.clone();
  }

  public int getColor(int index) {
    return colors[index % colors.length];
  }

  public void setDrawValues(boolean enabled) {
    drawValues = enabled;
  }

  public boolean isDrawValuesEnabled() {
    return drawValues;
  }

  public List<PieEntry> getEntries() {
    return entries;
  }

  public String getLabel() {
    return label;
  }

  /** The sum of all slice values. */
  public float getYValueSum() {
    float sum = 0f;
    for (PieEntry e : entries) sum += e.getValue();
    return sum;
  }
}

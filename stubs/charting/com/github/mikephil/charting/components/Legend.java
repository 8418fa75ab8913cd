// Stand-in for the charting library's legend (not served by the registries here).
package com.github.mikephil.charting.components;

/** Whether a chart draws its legend: one row per slice, its colour and the data set's label. */
public class Legend {
  private boolean enabled = true;

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }
}

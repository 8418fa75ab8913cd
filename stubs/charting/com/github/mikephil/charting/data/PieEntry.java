// Stand-in for the charting library's pie entry (not served by the registries here).
package com.github.mikephil.charting.data;

/** One slice's value. */
public class PieEntry {
  private final float value;

  public PieEntry(float value) {
    this.value = value;
  }

  public float getValue() {
    return value;
  }
}

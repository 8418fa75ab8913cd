// Stand-in for the charting library's pie data (not served by the registries here).
package com.github.mikephil.charting.data;

/** The data a pie chart draws: one data set. */
public class PieData {
  private final PieDataSet dataSet;

  public PieData(PieDataSet dataSet) {
    this.dataSet = dataSet;
  }

  public PieDataSet getDataSet() {
    return dataSet;
  }
}

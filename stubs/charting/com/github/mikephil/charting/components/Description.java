// Stand-in for the charting library's chart description (not served by the registries here).
package com.github.mikephil.charting.components;

/** A text drawn in a chart's corner. */
public class Description {
  private String text = "";

  public void setText(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}

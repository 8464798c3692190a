// Stand-in for razerdp AnimatedPieView's SimplePieInfo: one slice's value and colour, written from this app's callers.
package com.razerdp.widget.animatedpieview.data;

public class SimplePieInfo {
  private final double value;
  private final int color;

  public SimplePieInfo(double value, int color, String desc) {
    this.value = value;
    this.color = color;
  }

  public double getValue() {
    return value;
  }

  public int getColor() {
    return color;
  }
}

// Stand-in for razerdp AnimatedPieView's config: the chained settings AnalyzerActivity calls, written from this app's callers.
package com.razerdp.widget.animatedpieview;

import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.util.ArrayList;
import java.util.List;

public class AnimatedPieViewConfig {
  final List<SimplePieInfo> data = new ArrayList<>();
  float startAngle;
  int strokeWidth;
  boolean strokeMode = true;
  long duration;

  public AnimatedPieViewConfig startAngle(float startAngle) {
    this.startAngle = startAngle;
    return this;
  }

  public AnimatedPieViewConfig addData(SimplePieInfo info) {
    data.add(info);
    return this;
  }

  public AnimatedPieViewConfig strokeWidth(int strokeWidth) {
    this.strokeWidth = strokeWidth;
    return this;
  }

  public AnimatedPieViewConfig strokeMode(boolean strokeMode) {
    this.strokeMode = strokeMode;
    return this;
  }

  public AnimatedPieViewConfig duration(long duration) {
    this.duration = duration;
    return this;
  }
}

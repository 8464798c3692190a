// Stand-in for lzyzsd CircleProgress's DonutProgress: a ring with a progress arc and its percent, written from this app's callers.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {
  private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF oval = new RectF();
  private int max = 100;
  private float progress;

  public DonutProgress(Context context) {
    this(context, null);
  }

  /**
   * Colours and sizes are fixed here and no donut XML attributes are read, whereas the library
   * takes its styling from attributes.
   */
  public DonutProgress(Context context, AttributeSet attrs) {
    super(context, attrs);
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setColor(0xFFE0E0E0);
    arcPaint.setStyle(Paint.Style.STROKE);
    arcPaint.setColor(0xFF1E88E5);
    textPaint.setColor(0xFF212121);
    textPaint.setTextAlign(Paint.Align.CENTER);
  }

  public void setMax(int max) {
    this.max = max;
    invalidate();
  }

  public void setProgress(float progress) {
    this.progress = progress;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float size = Math.min(getWidth(), getHeight());
    float stroke = size / 10f;
    ringPaint.setStrokeWidth(stroke);
    arcPaint.setStrokeWidth(stroke);
    textPaint.setTextSize(size / 5f);
    float left = (getWidth() - size) / 2f + stroke / 2f;
    float top = (getHeight() - size) / 2f + stroke / 2f;
    oval.set(left, top, left + size - stroke, top + size - stroke);
    canvas.drawOval(oval, ringPaint);
    canvas.drawArc(oval, -90, 360f * progress / max, false, arcPaint);
    canvas.drawText((int) (progress * 100 / max) + "%", getWidth() / 2f,
        getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
  }
}

// Stand-in for razerdp AnimatedPieView: draws the given slices as plain arcs (a ring, or a filled pie without stroke mode), written from this app's callers.
package com.razerdp.widget.animatedpieview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

public class AnimatedPieView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF oval = new RectF();
  private AnimatedPieViewConfig config;
  private float fraction;

  public AnimatedPieView(Context context) {
    this(context, null);
  }

  public AnimatedPieView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void applyConfig(AnimatedPieViewConfig config) {
    this.config = config;
  }

  /** Sweeps the slices in over the configured duration. */
  public void start() {
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(config.duration);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        fraction = (float) animation.getAnimatedValue();
        invalidate();
      }
    });
    animator.start();
  }

  /**
   * Only plain arcs are drawn: there are no slice labels and taps are not handled, whereas the
   * library can draw descriptions and select slices on touch.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    if (config == null) {
      return;
    }
    double total = 0;
    for (SimplePieInfo info : config.data) {
      total += info.getValue();
    }
    float size = Math.min(getWidth(), getHeight());
    float inset = config.strokeMode ? config.strokeWidth / 2f : 0;
    float left = (getWidth() - size) / 2f + inset;
    float top = (getHeight() - size) / 2f + inset;
    oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
    paint.setStyle(config.strokeMode ? Paint.Style.STROKE : Paint.Style.FILL);
    paint.setStrokeWidth(config.strokeWidth);
    float angle = config.startAngle;
    for (SimplePieInfo info : config.data) {
      float sweep = (float) (360 * info.getValue() / total) * fraction;
      paint.setColor(info.getColor());
      canvas.drawArc(oval, angle, sweep, !config.strokeMode, paint);
      angle += sweep;
    }
  }
}

// Stand-in for balysv material-menu's MaterialMenuView: three bars (BURGER) or a left arrow (ARROW), written from this app's callers.
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MaterialMenuView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private MaterialMenuDrawable.IconState iconState = MaterialMenuDrawable.IconState.BURGER;

  public MaterialMenuView(Context context) {
    this(context, null);
  }

  public MaterialMenuView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(0xFF263238);
    paint.setStrokeCap(Paint.Cap.ROUND);
  }

  public MaterialMenuDrawable.IconState getIconState() {
    return iconState;
  }

  /**
   * The icon switches at once and is just redrawn, whereas the library animates the change between
   * icons.
   */
  public void animateIconState(MaterialMenuDrawable.IconState state) {
    iconState = state;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float w = getWidth();
    float h = getHeight();
    paint.setStrokeWidth(Math.min(w, h) / 12f);
    float left = w * 0.2f;
    float right = w * 0.8f;
    if (iconState == MaterialMenuDrawable.IconState.ARROW) {
      canvas.drawLine(left, h / 2, right, h / 2, paint);
      canvas.drawLine(left, h / 2, w / 2, h * 0.25f, paint);
      canvas.drawLine(left, h / 2, w / 2, h * 0.75f, paint);
    } else {
      for (float y : new float[]{h * 0.3f, h / 2, h * 0.7f}) {
        canvas.drawLine(left, y, right, y, paint);
      }
    }
  }
}

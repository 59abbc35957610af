package pedometer.steptracker.stepcounter.makemoney.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * Radio button whose left drawable sits beside its text when gravity is exactly CENTER.
 */
public class CustomRadioButton extends RadioButton {

  public CustomRadioButton(Context context) {
    super(context);
  }

  public CustomRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onDraw(Canvas canvas) {
    Drawable d = getCompoundDrawables()[0];
    // no left drawable to position
    if (d == null) {
      super.onDraw(canvas);
      return;
    }

    int w = d.getIntrinsicWidth();
    int h = d.getIntrinsicHeight();

    int left = 0;

    // when centered, shift the left drawable so that it sits right before the text
    if (getGravity() == Gravity.CENTER) {
      Paint textPaint = getPaint();
      // Example: width 300, drawable 40, text 100 gives left = 80. This turns negative when the
      // content is wider than the view.
      left = (int) (getWidth() - d.getIntrinsicWidth() - textPaint.measureText(getText().toString())) / 2;
    }
    // Set before super.onDraw draws, so this draw already shows the new bounds.
    d.setBounds(left, 0, left + w, h);
    super.onDraw(canvas);
  }
}

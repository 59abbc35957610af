/*
 * A SwipeRefreshLayout preset with the app's primary color for the refresh spinner and a white
 * spinner background.
 */
package pedometer.steptracker.stepcounter.makemoney.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.stepsoft.steplib.R;

public class MainSwipeRefreshLayout extends SwipeRefreshLayout {

  public MainSwipeRefreshLayout(@NonNull Context context) {
    // Delegates to the two-argument constructor, so the colors are applied however the view is
    // created.
    this(context, null);
  }

  public MainSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setColorSchemeResources(R.color.colorPrimary);
    setProgressBackgroundColorSchemeResource(R.color.white);
  }

}

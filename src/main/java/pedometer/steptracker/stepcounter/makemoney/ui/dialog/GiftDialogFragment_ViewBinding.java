/*
 * Wires GiftDialogFragment to its inflated layout. The constructor looks up each bound view in
 * source and stores the text views and the ad template in the fragment's fields. It also routes
 * clicks on the double, close and claim views to onViewClicked. unbind reverses this: it nulls the
 * fragment's fields and removes all three click listeners, and it may run only once.
 */
package pedometer.steptracker.stepcounter.makemoney.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.stepsoft.steplib.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class GiftDialogFragment_ViewBinding implements Unbinder {
  public GiftDialogFragment target;

  /**
   * These keep the clicked views so unbind() can detach their listeners.
   */
  public View view2131231116;
  public View view2131230918;
  public View view2131231117;

  @UiThread
  public GiftDialogFragment_ViewBinding(final GiftDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is not in source; the quoted
    // string names the field or method in that error message.
    target.tv_gift_amount = Utils.findRequiredViewAsType(source, R.id.tv_gift_amount, "field 'tv_gift_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gift_double, "field 'tv_gift_double' and method 'onViewClicked'");
    target.tv_gift_double = Utils.castView(view, R.id.tv_gift_double, "field 'tv_gift_double'", TextView.class);
    view2131231116 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", TemplateView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.claimNow, "method 'onViewClicked'");
    view2131231117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of calling into view fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_gift_amount = null;
    target.tv_gift_double = null;
    target.adView = null;

    view2131231116.setOnClickListener(null);
    view2131231116 = null;
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
  }
}

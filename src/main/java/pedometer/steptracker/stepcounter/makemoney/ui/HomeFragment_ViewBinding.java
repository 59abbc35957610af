/*
 * Looks up each of HomeFragment's views in the source view and stores it in the matching fragment
 * field. It then sends clicks on five views through debounced listeners to onViewClicked. unbind
 * reverses both steps: it nulls every field and detaches the listeners, and it can succeed only
 * once per binding. The constructor and unbind must name the same fields, or a view would stay
 * referenced after the fragment's view is gone.
 */
package pedometer.steptracker.stepcounter.makemoney.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.ads.nativetemplates.TemplateView;

import pedometer.steptracker.stepcounter.makemoney.R;

/**
 * Binds HomeFragment's views and sends its five clicks to onViewClicked.
 */
public class HomeFragment_ViewBinding implements Unbinder {

    /**
     * The bound fragment; it becomes null in unbind, which marks the binding as cleared.
     */
    public HomeFragment target;

    /**
     * Every view that was given a click listener, kept so that unbind removes exactly those
     * listeners.
     */
    public View[] clickViews;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // text names the field in that error.
        target.iv_home_icon = Utils.findRequiredViewAsType(source, R.id.iv_home_icon, "field 'iv_home_icon'", ImageView.class);
        target.rl_home_gift1 = Utils.findRequiredViewAsType(source, R.id.rl_home_gift1, "field 'rl_home_gift1' and method 'onViewClicked'", RelativeLayout.class);
        target.rl_home_gift2 = Utils.findRequiredViewAsType(source, R.id.rl_home_gift2, "field 'rl_home_gift2' and method 'onViewClicked'", RelativeLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.tv_home_cash_head = Utils.findRequiredViewAsType(source, R.id.tv_home_cash_head, "field 'tv_home_cash_head'", TextView.class);
        target.tv_home_cash = Utils.findRequiredViewAsType(source, R.id.tv_home_cash, "field 'tv_home_cash'", TextView.class);
        target.tv_home_name = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'tv_home_name'", TextView.class);
        target.tv_home_gift1 = Utils.findRequiredViewAsType(source, R.id.tv_home_gift1, "field 'tv_home_gift1'", TextView.class);
        target.tv_home_gift2 = Utils.findRequiredViewAsType(source, R.id.tv_home_gift2, "field 'tv_home_gift2'", TextView.class);
        target.tv_home_step_today = Utils.findRequiredViewAsType(source, R.id.tv_home_step_today, "field 'tv_home_step_today'", TextView.class);
        target.tv_home_integral_today = Utils.findRequiredViewAsType(source, R.id.tv_home_integral_today, "field 'tv_home_integral_today'", TextView.class);
        target.vf_home = Utils.findRequiredViewAsType(source, R.id.vf_home, "field 'vf_home'", ViewFlipper.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", TemplateView.class);

        // The gift slots are fields and click targets; the other three are click targets only.
        clickViews = new View[]{
                Utils.findRequiredView(source, R.id.id_view_list_bottom, "method 'onViewClicked'"),
                target.rl_home_gift1,
                target.rl_home_gift2,
                Utils.findRequiredView(source, R.id.tv_home_share, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.tv_time, "method 'onViewClicked'")};
        for (View view : clickViews) {
            // A DebouncingOnClickListener ignores clicks that arrive before the next frame after
            // an accepted one, across all such listeners, so a double tap acts only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment source = this.target;
        // A second unbind fails here instead of quietly nulling a fragment that is already
        // cleared.
        if (source == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the views lets the view hierarchy be freed while the fragment object itself
        // lives on.
        source.iv_home_icon = null;
        source.rl_home_gift1 = null;
        source.rl_home_gift2 = null;
        source.rv = null;
        source.tv_home_cash_head = null;
        source.tv_home_cash = null;
        source.tv_home_name = null;
        source.tv_home_gift1 = null;
        source.tv_home_gift2 = null;
        source.tv_home_step_today = null;
        source.tv_home_integral_today = null;
        source.vf_home = null;
        source.adView = null;

        // Each listener captures the fragment as target, so removing the listeners breaks the
        // views' reference back to it.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}

/*
 * Attaches MeFragment's annotated view fields and click handler to a view hierarchy, and undoes
 * that in unbind. The constructor fills each field with Utils.findRequiredViewAsType, which fails
 * if the id is missing or the view has the wrong type. For the copy text and the four buttons it
 * sets a DebouncingOnClickListener that forwards to onViewClicked, and it keeps those views in
 * fields. unbind clears the fragment's fields and detaches the listeners.
 */
package pedometer.steptracker.stepcounter.makemoney.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.ads.nativetemplates.TemplateView;

import pedometer.steptracker.stepcounter.makemoney.R;

/**
 * 本地绑定
 */
public class MeFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected and rejected.
     */
    public MeFragment target;

    /**
     * Views with click listeners, kept only so unbind can remove them: the first holds tv_me_copy,
     * the rest hold the buttons in constructor order.
     */
    public View view2131231138;
    public View view2131230832;
    public View view2131230831;
    public View view2131231141;
    public View view2131231139;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        target.iv_me_icon = Utils.findRequiredViewAsType(source, R.id.iv_me_icon, "field 'iv_me_icon'", ImageView.class);
        target.tv_me_name = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tv_me_name'", TextView.class);
        target.tv_me_invite = Utils.findRequiredViewAsType(source, R.id.tv_me_invite, "field 'tv_me_invite'", TextView.class);

        // tv_me_copy is both a bound field and a click target, so it is found once as a View, cast
        // for the field, and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.tv_me_copy, "field 'tv_me_copy' and method 'onViewClicked'");
        target.tv_me_copy = Utils.castView(view, R.id.tv_me_copy, "field 'tv_me_copy'", TextView.class);
        view2131231138 = view;
        // The debouncing listener lets through only one of several rapid clicks, then calls
        // onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tv_me_balance = Utils.findRequiredViewAsType(source, R.id.tv_me_balance, "field 'tv_me_balance'", TextView.class);
        target.tv_me_hint = Utils.findRequiredViewAsType(source, R.id.tv_me_hint, "field 'tv_me_hint'", TextView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", TemplateView.class);

        // The buttons have no fragment field; only the listener is set, and the view is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.btn_me_login, "method 'onViewClicked'");
        view2131230832 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_me_account, "method 'onViewClicked'");
        view2131230831 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_me_history, "method 'onViewClicked'");
        view2131231141 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_me_withdraw, "method 'onViewClicked'");
        view2131231139 = view;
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
        MeFragment source = this.target;
        if (source == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a repeated call fails at the check above
        // instead of touching views that are already null.
        this.target = null;

        source.iv_me_icon = null;
        source.tv_me_name = null;
        source.tv_me_invite = null;
        source.tv_me_copy = null;
        source.tv_me_balance = null;
        source.tv_me_hint = null;
        source.adView = null;

        // Removing the listeners stops these views from holding the fragment through the anonymous
        // listener classes.
        view2131231138.setOnClickListener(null);
        view2131231138 = null;

        view2131230832.setOnClickListener(null);
        view2131230832 = null;

        view2131230831.setOnClickListener(null);
        view2131230831 = null;


        view2131231141.setOnClickListener(null);
        view2131231141 = null;


        view2131231139.setOnClickListener(null);
        view2131231139 = null;
    }
}

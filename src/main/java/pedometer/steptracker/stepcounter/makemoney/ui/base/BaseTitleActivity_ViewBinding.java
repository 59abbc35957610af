package pedometer.steptracker.stepcounter.makemoney.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

/**
 * Looks up the title bar views by ID and assigns them to the target's fields.
 */
public class BaseTitleActivity_ViewBinding implements Unbinder {

    public BaseTitleActivity target;

    @UiThread
    public BaseTitleActivity_ViewBinding(BaseTitleActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, 2131231099, "field 'toolbar'",
                Toolbar.class);
        target.iv_title_left = Utils.findRequiredViewAsType(source, 2131230923, "field 'iv_title_left'",
                ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, 2131231148, "field 'tv_title'", TextView.class);
        target.iv_title_right = Utils.findRequiredViewAsType(source, 2131230924, "field 'iv_title_right'",
                ImageView.class);
        target.tv_title_right = Utils.findRequiredViewAsType(source, 2131231149, "field 'tv_title_right'",
                TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseTitleActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // The target is cleared before its fields are nulled, so a repeated call fails fast.
        this.target = null;
        target.toolbar = null;
        target.iv_title_left = null;
        target.tv_title = null;
    }
}

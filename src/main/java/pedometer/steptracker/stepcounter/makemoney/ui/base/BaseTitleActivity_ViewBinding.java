/*
 * Binds the title bar views of a BaseTitleActivity by id from a source view and clears them again
 * on unbind. The constructor looks up each view as a required view of the expected type, and
 * unbind may be called only once per binding.
 */
package pedometer.steptracker.stepcounter.makemoney.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import pedometer.steptracker.stepcounter.makemoney.R;

public class BaseTitleActivity_ViewBinding implements Unbinder {

    public BaseTitleActivity target;

    @UiThread
    public BaseTitleActivity_ViewBinding(BaseTitleActivity target, View source) {
        this.target = target;
        // Each lookup fails if the id is missing from source or the view has a different type; the
        // quoted string names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'iv_title_left'",
                ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_title_right = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'iv_title_right'",
                ImageView.class);
        target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'",
                TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseTitleActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // Clearing the reference first marks this binding as used before its fields are released.
        this.target = null;
        target.toolbar = null;
        target.iv_title_left = null;
        target.tv_title = null;
    }
}

/*
 * Butter Knife binding for HistoryActivity. The constructor lets the base binding run first, then
 * looks up rv by id and keeps the target. unbind nulls rv and the kept target before delegating to
 * the base, so a second unbind throws IllegalStateException.
 */
package pedometer.steptracker.stepcounter.makemoney.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.app.stepsoft.steplib.R;

import pedometer.steptracker.stepcounter.makemoney.ui.base.BaseTitleActivity_ViewBinding;

public class HistoryActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    public HistoryActivity target2;

    @UiThread
    public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
        super(target, source);

        this.target2 = target;

        // findRequiredViewAsType throws if the layout has no view with this id.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HistoryActivity target2 = this.target2;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target2 = null;

            target2.rv = null;

            super.unbind();
        }
    }
}

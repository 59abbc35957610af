/*
 * Base activity that fixes the order of screen setup and cancels this activity's tagged network
 * requests when it is destroyed. Subclasses supply the layout and override the empty hooks.
 */
package pedometer.steptracker.stepcounter.makemoney.ui.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this instance in onCreate, so subclasses and attached fragments can use it.
     */
    public Activity activity;

    @Override
    public void onCreate(@Nullable Bundle bundles) {
        super.onCreate(bundles);
        activity = this;
        // initContentView runs before ButterKnife.bind so that views it adds can be bound;
        // initToolbar and bindListeners run after it, so the bound fields are already set.
        setContentView(getLayoutId());
        initContentView();
        ButterKnife.bind(this);
        initToolbar();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        // Requests tagged with this activity are cancelled before super.onDestroy.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    public void bindListeners() {

    }

    public void initContentView() {

    }

    public abstract int getLayoutId();

    public void initToolbar() {

    }

}

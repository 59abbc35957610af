/*
 * Activity base that uses activity_base_title as its layout, inserts the title bar into the
 * fl_title container, moves the toolbar below the status bar and makes the left title icon close
 * the screen. It depends on BaseActivity's order: the bar is added in initContentView, before
 * binding, so the toolbar and title views inside it can be bound.
 */
package pedometer.steptracker.stepcounter.makemoney.ui.base;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.app.stepsoft.steplib.R;

public abstract class BaseTitleActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_title_left)
    public ImageView iv_title_left;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_title_right)
    public ImageView iv_title_right;
    @BindView(R.id.tv_title_right)
    public TextView tv_title_right;

    @Override
    public void initContentView() {
        FrameLayout frameLayout = findViewById(R.id.fl_title);
        // With no parent passed, the root's XML layout params are dropped, and addView gives it
        // the FrameLayout's default params.
        @SuppressLint("InflateParams") View titleView = View.inflate(this, R.layout.layout_title_bar, null);
        frameLayout.addView(titleView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_title;
    }

    @Override
    public void initToolbar() {
        // Adds a top margin equal to the status bar height so the toolbar sits below the status
        // bar, then colours the status bar with colorPrimary.
        BarUtils.addMarginTopEqualStatusBarHeight(toolbar);
        BarUtils.setStatusBarColor(activity, ColorUtils.getColor(R.color.colorPrimary));
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void bindListeners() {
        // Runs after binding, so iv_title_left is already set here.
        this.iv_title_left.setOnClickListener(this::onBackClick);
    }

}

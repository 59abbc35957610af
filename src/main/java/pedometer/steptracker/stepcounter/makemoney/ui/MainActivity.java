/*
 * Wires a two-page pager to two radio buttons and keeps them in agreement both ways: checking a
 * button selects its page, and selecting a page, by swipe or otherwise, checks its button.
 */
package pedometer.steptracker.stepcounter.makemoney.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import pedometer.steptracker.stepcounter.makemoney.R;
import pedometer.steptracker.stepcounter.makemoney.ui.adapter.TabFragmentPagerAdapter;
import pedometer.steptracker.stepcounter.makemoney.ui.base.BaseActivity;
import pedometer.steptracker.stepcounter.makemoney.ui.view.CustomRadioButton;

/**
 * Main screen: the Home and Me tabs in a pager, switched by the radio buttons below it. Only the
 * current page is resumed, which BaseFragment's initData and onVisible rely on.
 */
public class MainActivity extends BaseActivity {

    public ViewPager vp_main;
    public CustomRadioButton rb_main_home;
    public CustomRadioButton rb_main_me;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void bindListeners() {
        // bindListeners looks the views up by id, so the layout named by getLayoutId must already
        // be set when it runs.
        vp_main = findViewById(R.id.vp_main);
        rb_main_home = findViewById(R.id.rb_main_home);
        rb_main_me = findViewById(R.id.rb_main_me);
        // List order fixes the page indexes, Home at 0 and Me at 1, and both listeners below rely
        // on that order.
        List<Fragment> fragments = Arrays.asList(new HomeFragment(), new MeFragment());
        vp_main.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments));
        rb_main_home.setOnCheckedChangeListener((button, checked) -> {
            // Only the checked state moves the pager; the call made when a button becomes
            // unchecked is ignored.
            if (checked) vp_main.setCurrentItem(0);
        });
        rb_main_me.setOnCheckedChangeListener((button, checked) -> {
            if (checked) vp_main.setCurrentItem(1);
        });
        vp_main.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                (position == 0 ? rb_main_home : rb_main_me).setChecked(true);
            }
        });
    }
}

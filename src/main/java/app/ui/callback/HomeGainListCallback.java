/*
 * Builds one item view for each entry in the response's user_gain_list, fills its icon, title and
 * amount hint, and adds it to the home fragment's vf_home flipper. Once every entry is added, the
 * flipper starts cycling through them.
 */
package app.ui.callback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;

import app.net.BaseCallback;

import pedometer.steptracker.stepcounter.makemoney.R;
import pedometer.steptracker.stepcounter.makemoney.bean.BaseJson;
import pedometer.steptracker.stepcounter.makemoney.bean.UserGainListBean;
import pedometer.steptracker.stepcounter.makemoney.bean.UserInfoBean;
import pedometer.steptracker.stepcounter.makemoney.ui.HomeFragment;

public class HomeGainListCallback extends BaseCallback<BaseJson<UserInfoBean>> {
    public final HomeFragment fragment;

    public HomeGainListCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<BaseJson<UserInfoBean>> response) {
        for (UserGainListBean bean : response.body().getData().user_gain_list) {
            // The item is inflated without a parent view and is attached to vf_home only after it
            // is filled in.
            View view = this.fragment.getLayoutInflater().inflate(R.layout.item_reward_recv, null);
            ImageView imageView = view.findViewById(R.id.iv_item_reward_recv);
            // Glide is bound to the fragment's host activity; img_reward_default shows while the
            // icon loads.
            Glide.with(HomeFragment.getHostActivity(this.fragment)).load(bean.icon).placeholder(R.drawable.img_reward_default).into(imageView);
            ((TextView) view.findViewById(R.id.tv_item_reward_recv_title)).setText(bean.name);
            ((TextView) view.findViewById(R.id.tv_item_reward_recv_hint)).setText(String.format(this.fragment.getString(R.string.fmt_reward_recv), (int) Double.parseDouble(bean.amount)));
            // Views are only added here and never removed, so each successful response adds more
            // items to the flipper.
            this.fragment.vf_home.addView(view);
        }
        // Each item stays on screen for 3000 ms before the flipper moves to the next one.
        this.fragment.vf_home.setFlipInterval(3000);
        this.fragment.vf_home.startFlipping();
    }
}

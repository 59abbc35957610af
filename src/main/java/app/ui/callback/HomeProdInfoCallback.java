/*
 * Fills up to two home gift slots from prod_info_list: entry 0 drives rl_home_gift1 and entry 1
 * drives rl_home_gift2. Each slot is hidden, shown as claimable, or given a countdown to the end
 * of its cool-down. Countdown timers are stored on the fragment, so a new response cancels the
 * slot's running timer before it starts another.
 */
package app.ui.callback;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.model.Response;

import app.net.BaseCallback;

import java.util.List;

import pedometer.steptracker.stepcounter.makemoney.R;
import pedometer.steptracker.stepcounter.makemoney.bean.BaseJson;
import pedometer.steptracker.stepcounter.makemoney.bean.ProdInfoBean;
import pedometer.steptracker.stepcounter.makemoney.bean.ProdInfoListBean;
import pedometer.steptracker.stepcounter.makemoney.ui.HomeFragment;

public class HomeProdInfoCallback extends BaseCallback<BaseJson<ProdInfoBean>> {
    public final HomeFragment fragment;

    public HomeProdInfoCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<BaseJson<ProdInfoBean>> response) {
        List<ProdInfoListBean> list = response.body().getData().prod_info_list;
        // The current time is read once, so both slots are measured against the same moment.
        long currentTimeMillis = TimeUtils.getNowMills();
        // An empty list hides both rows; a list with one entry hides only the second row.
        if (list.size() >= 1) {
            // The row is first made visible and clickable; the branches below may hide it or
            // disable it again.
            this.fragment.rl_home_gift1.setVisibility(View.VISIBLE);
            this.fragment.rl_home_gift1.setClickable(true);
            this.fragment.giftInfo1 = list.get(0);
            // A null or empty is_op_permit hides the row.
            if (TextUtils.isEmpty(this.fragment.giftInfo1.is_op_permit)) {
                this.fragment.rl_home_gift1.setVisibility(View.GONE);
            } else if ("1".equals(this.fragment.giftInfo1.is_op_permit)) {
                // When is_op_permit is "1" the claim label is shown, and the row stays clickable
                // from the step above.
                this.fragment.tv_home_gift1.setText(this.fragment.getString(R.string.lbl_claim));
            } else if ("0".equals(this.fragment.giftInfo1.latest_optimestamp)) {
                this.fragment.rl_home_gift1.setVisibility(View.GONE);
            } else {
                // server times are given in seconds
                long lastOpMillis = Long.parseLong(this.fragment.giftInfo1.latest_optimestamp) * 1000;
                // Cool-down end minus now; e.g. latest_optimestamp "1000" and cold_time "600" give
                // 1,600,000 ms, so at now 1,500,000 ms there are 100,000 ms left. A non-numeric
                // value throws NumberFormatException.
                long remainingMillis = (lastOpMillis + (Long.parseLong(this.fragment.giftInfo1.cold_time) * 1000)) - currentTimeMillis;
                if (remainingMillis > 0) {
                    // The earlier timer is cancelled so that two timers do not write to the same
                    // label.
                    if (this.fragment.timer1 != null) {
                        this.fragment.timer1.cancel();
                    }
                    // Ticks every 1000 ms; the timer's onFinish makes the row clickable again.
                    this.fragment.timer1 = new HomeGift1CountdownTimer(this.fragment, remainingMillis, 1000);
                    this.fragment.timer1.start();
                    this.fragment.rl_home_gift1.setClickable(false);
                } else {
                    // The cool-down has already passed, so the gift can be claimed now.
                    this.fragment.tv_home_gift1.setText(this.fragment.getString(R.string.lbl_claim));
                    this.fragment.rl_home_gift1.setClickable(true);
                }
            }
        } else {
            this.fragment.rl_home_gift1.setVisibility(View.GONE);
        }
        // The second slot follows the same rules, using list.get(1), giftInfo2 and timer2.
        if (list.size() >= 2) {
            this.fragment.rl_home_gift2.setVisibility(View.VISIBLE);
            this.fragment.rl_home_gift2.setClickable(true);
            this.fragment.giftInfo2 = list.get(1);
            if (TextUtils.isEmpty(this.fragment.giftInfo2.is_op_permit)) {
                this.fragment.rl_home_gift2.setVisibility(View.GONE);
            } else if ("1".equals(this.fragment.giftInfo2.is_op_permit)) {
                this.fragment.tv_home_gift2.setText(this.fragment.getString(R.string.lbl_claim));
            } else if ("0".equals(this.fragment.giftInfo2.latest_optimestamp)) {
                this.fragment.rl_home_gift2.setVisibility(View.GONE);
            } else {
                long lastOpMillis = Long.parseLong(this.fragment.giftInfo2.latest_optimestamp) * 1000;
                long remainingMillis = (lastOpMillis + (Long.parseLong(this.fragment.giftInfo2.cold_time) * 1000)) - currentTimeMillis;
                if (remainingMillis > 0) {
                    if (this.fragment.timer2 != null) {
                        this.fragment.timer2.cancel();
                    }
                    this.fragment.timer2 = new HomeGift2CountdownTimer(this.fragment, remainingMillis, 1000);
                    this.fragment.timer2.start();
                    this.fragment.rl_home_gift2.setClickable(false);
                } else {
                    this.fragment.tv_home_gift2.setText(this.fragment.getString(R.string.lbl_claim));
                    this.fragment.rl_home_gift2.setClickable(true);
                }
            }
        } else {
            this.fragment.rl_home_gift2.setVisibility(View.GONE);
        }
    }
}

/*
 * Reads the withdraw selector options from the response: each option's value is appended to the Me
 * fragment's mList, and the index of the selected option is stored in mSelect.
 */
package app.ui.callback;

import com.lzy.okgo.model.Response;

import app.net.BaseCallback;

import java.util.List;

import pedometer.steptracker.stepcounter.makemoney.bean.SelectorBean;
import pedometer.steptracker.stepcounter.makemoney.bean.WithdrawconfBean;
import pedometer.steptracker.stepcounter.makemoney.ui.MeFragment;

public class MeWithdrawConfCallback extends BaseCallback<WithdrawconfBean> {
    public final MeFragment fragment;

    public MeWithdrawConfCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<WithdrawconfBean> response) {
        List<SelectorBean> list = response.body().selector;
        for (int i = 0; i < list.size(); i++) {
            SelectorBean selectorBean = list.get(i);
            // Values are appended in response order, and nothing in this callback clears mList
            // first.
            this.fragment.mList.add(selectorBean.value);
            if (selectorBean.selected == 1) {
                // i is this option's index in the response's selector list; if several options
                // have selected 1, the last one wins, and if none does, mSelect keeps its earlier
                // value.
                this.fragment.mSelect = i;
            }
        }
    }
}

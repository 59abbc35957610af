/*
 * Callback that appends the user_tx_list from a successful response to the HistoryActivity's
 * historyItems, then shows the grouped history when the request finishes.
 */
package app.ui.callback;

import com.lzy.okgo.model.Response;

import app.net.BaseCallback;

import pedometer.steptracker.stepcounter.makemoney.bean.BaseJson;
import pedometer.steptracker.stepcounter.makemoney.bean.UserInfoBean;
import pedometer.steptracker.stepcounter.makemoney.ui.HistoryActivity;

public class HistoryTxListCallback extends BaseCallback<BaseJson<UserInfoBean>> {
    public final HistoryActivity activity;

    public HistoryTxListCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<BaseJson<UserInfoBean>> response) {
        // Transaction entries join the same historyItems list that the product callbacks fill, so
        // both kinds end up grouped together.
        this.activity.historyItems.addAll(response.body().getData().user_tx_list);
    }

    @Override
    public void onFinish() {
        // Draws whatever historyItems holds at this point.
        HistoryActivity.showGroupedHistory(this.activity);
    }
}

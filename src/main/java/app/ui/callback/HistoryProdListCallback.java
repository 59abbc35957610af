/*
 * OkGo callback that appends the user_prod_list from a successful response to the
 * HistoryActivity's historyItems, then has the activity show its grouped history when the request
 * finishes.
 */
package app.ui.callback;

import com.lzy.okgo.model.Response;

import app.net.BaseCallback;

import pedometer.steptracker.stepcounter.makemoney.bean.BaseJson;
import pedometer.steptracker.stepcounter.makemoney.bean.UserInfoBean;
import pedometer.steptracker.stepcounter.makemoney.ui.HistoryActivity;

public class HistoryProdListCallback extends BaseCallback<BaseJson<UserInfoBean>> {
    public final HistoryActivity activity;

    public HistoryProdListCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<BaseJson<UserInfoBean>> response) {
        // addAll appends instead of replacing, so items from earlier requests stay in
        // historyItems.
        this.activity.historyItems.addAll(response.body().getData().user_prod_list);
    }

    @Override
    public void onFinish() {
        // Items are added only in onSuccess, so the grouped view reflects whatever historyItems
        // holds when this runs.
        HistoryActivity.showGroupedHistory(this.activity);
    }
}

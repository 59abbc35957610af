/*
 * Loads the user_prod_list from a successful response into the HistoryActivity's historyItems and,
 * after the request finishes, triggers the activity's grouped history display.
 */
package app.ui.callback;

import com.lzy.okgo.model.Response;

import app.net.BaseCallback;

import pedometer.steptracker.stepcounter.makemoney.bean.BaseJson;
import pedometer.steptracker.stepcounter.makemoney.bean.UserInfoBean;
import pedometer.steptracker.stepcounter.makemoney.ui.HistoryActivity;

public class HistoryProdListLoader extends BaseCallback<BaseJson<UserInfoBean>> {
    public final HistoryActivity activity;

    public HistoryProdListLoader(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<BaseJson<UserInfoBean>> response) {
        // The list grows with each successful call; nothing here clears it first.
        this.activity.historyItems.addAll(response.body().getData().user_prod_list);
    }

    @Override
    public void onFinish() {
        // Only onSuccess adds items, so the grouped history shows whatever historyItems holds when
        // this runs.
        HistoryActivity.showGroupedHistory(this.activity);
    }
}

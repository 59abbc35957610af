/*
 * Callback for a step upload. On both error and success, it records the fragment's stepCount as
 * pendingStep and the request's timestamp as lastUpdatedTime; only success reloads the daily
 * balance.
 */
package app.ui.callback;

import com.lzy.okgo.model.Response;

import app.net.BaseCallback;

import pedometer.steptracker.stepcounter.makemoney.bean.BaseJson;
import pedometer.steptracker.stepcounter.makemoney.ui.HomeFragment;

public class HomeRefreshCallback extends BaseCallback<BaseJson<String>> {
    public final HomeFragment fragment;
    public final long timestamp;

    public HomeRefreshCallback(HomeFragment fragment, long timestamp) {
        this.fragment = fragment;
        this.timestamp = timestamp;
    }

    @Override
    public void onError(Response<BaseJson<String>> response) {
        // stepCount is read when the response arrives, while timestamp is the value passed in when
        // the callback was built.
        this.fragment.pendingStep = this.fragment.stepCount;
        this.fragment.lastUpdatedTime = this.timestamp;
    }

    @Override
    public void onSuccess(Response<BaseJson<String>> response) {
        this.fragment.pendingStep = this.fragment.stepCount;
        this.fragment.lastUpdatedTime = this.timestamp;
        // Only reached on success; after an error the balance is not reloaded.
        this.fragment.loadDailyBalance();
    }
}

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
    public void saveHomeState(Response<BaseJson<String>> response) {
        // stepCount is read when the response arrives; timestamp is the value fixed at
        // construction.
        this.fragment.lastUploadedSteps = this.fragment.stepCount;
        this.fragment.lastUploadTime = this.timestamp;
    }

    @Override
    public void handleSuccess(Response<BaseJson<String>> response) {
        this.fragment.lastUploadedSteps = this.fragment.stepCount;
        this.fragment.lastUploadTime = this.timestamp;
        // Only success refreshes the daily balance.
        this.fragment.loadDailyBalance();
    }
}

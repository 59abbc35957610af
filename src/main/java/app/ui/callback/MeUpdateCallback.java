package app.ui.callback;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.Response;

import app.net.BaseCallback;
import common.widget.LoadingDialog;

import pedometer.steptracker.stepcounter.makemoney.R;
import pedometer.steptracker.stepcounter.makemoney.bean.BaseJson;
import pedometer.steptracker.stepcounter.makemoney.ui.MeFragment;

public class MeUpdateCallback extends BaseCallback<BaseJson<String>> {
    public final MeFragment fragment;

    public MeUpdateCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<BaseJson<String>> response) {
        // The balance reload is started before the success toast is shown.
        MeFragment.reloadBalance(this.fragment);
        ToastUtils.showShort(this.fragment.getString(R.string.msg_withdraw_success));
    }

    @Override
    public void onFinish() {
        // The dialog is dismissed in onFinish rather than onSuccess, so closing it does not
        // depend on the request succeeding.
        LoadingDialog.dismiss();
    }
}

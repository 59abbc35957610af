/*
 * Callback that reads an InstructionBean from a successful request and keeps its tokne_instruction
 * value in the home fragment's explain field.
 */
package app.ui.callback;

import com.lzy.okgo.model.Response;

import app.net.BaseCallback;

import pedometer.steptracker.stepcounter.makemoney.bean.InstructionBean;
import pedometer.steptracker.stepcounter.makemoney.ui.HomeFragment;

/**
 * The response type is InstructionBean itself, not wrapped in BaseJson like the list callbacks.
 */
public class HomeInstructionCallback extends BaseCallback<InstructionBean> {
    public final HomeFragment fragment;

    public HomeInstructionCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<InstructionBean> response) {
        InstructionBean instructionBean = response.body();
        // Only stores the text in explain. This callback puts nothing on screen.
        this.fragment.explain = instructionBean.tokne_instruction;
    }
}

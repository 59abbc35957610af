/*
 * Callback that stores the response's min_withdraw_amount in the Me fragment's instruction field
 * and shows withdraw_instruction in tv_me_hint.
 */
package app.ui.callback;

import com.lzy.okgo.model.Response;

import app.net.BaseCallback;

import pedometer.steptracker.stepcounter.makemoney.bean.InstructionBean;
import pedometer.steptracker.stepcounter.makemoney.ui.MeFragment;

public class MeInstructionCallback extends BaseCallback<InstructionBean> {
    public final MeFragment fragment;

    public MeInstructionCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<InstructionBean> response) {
        InstructionBean instructionBean = response.body();
        // min_withdraw_amount is kept in instruction. Only withdraw_instruction is put on screen.
        this.fragment.instruction = instructionBean.min_withdraw_amount;
        // setText replaces the old hint each time a response arrives.
        this.fragment.tv_me_hint.setText(instructionBean.withdraw_instruction);
    }
}

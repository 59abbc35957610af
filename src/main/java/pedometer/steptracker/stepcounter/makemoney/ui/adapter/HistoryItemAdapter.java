/*
 * Binds one history entry row according to its type string. Each of the four known types picks a
 * title, a timestamp field, an amount format and a unit, and any other type sets none of the row's
 * views. Timestamps are read as seconds since the epoch, multiplied by 1000 and printed as
 * HH:mm:ss with the adapter's shared timeFormat. Cash amounts pass through
 * AppUtils.trimTrailingZeros, and token amounts are shown as received.
 */
package pedometer.steptracker.stepcounter.makemoney.ui.adapter;

import androidx.annotation.Nullable;

import app.net.AppUtils;

import com.blankj.utilcode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import pedometer.steptracker.stepcounter.makemoney.R;
import pedometer.steptracker.stepcounter.makemoney.bean.HistoryItemBean;

public class HistoryItemAdapter extends BaseQuickAdapter<HistoryItemBean, BaseViewHolder> {

    /**
     * One formatter per adapter instance, reused for every row it binds, in the device's default
     * locale.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public HistoryItemAdapter(@Nullable List<HistoryItemBean> data) {
        super(R.layout.item_history_entry, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HistoryItemBean item) {
        // Example: op_timestamp "1700000000" becomes 1700000000000 ms and prints as that instant's
        // local clock time; a null or non-numeric timestamp makes Long.valueOf throw
        // NumberFormatException.
        if ("token2cash".equals(item.type)) {
            helper.setText(R.id.tv_history_title, getContext().getString(R.string.history_token2cash));
            helper.setText(R.id.tv_history_time, TimeUtils
                    .millis2String(Long.valueOf(item.op_timestamp) * 1000, timeFormat));
            helper.setText(R.id.tv_history_amount, AppUtils.trimTrailingZeros(item.amount));
            helper.setText(R.id.tv_history_unit, getContext().getString(R.string.unit_cash_history));
        } else if ("invitestep2token".equals(item.type)) {
            helper.setText(R.id.tv_history_title, getContext().getString(R.string.history_invitestep2token));
            helper.setText(R.id.tv_history_time, TimeUtils
                    .millis2String(Long.valueOf(item.op_timestamp) * 1000, timeFormat));
            helper.setText(R.id.tv_history_amount, item.amount);
            helper.setText(R.id.tv_history_unit, getContext().getString(R.string.unit_token));
        } else if ("gaintoken".equals(item.type)) {
            helper.setText(R.id.tv_history_title, getContext().getString(R.string.history_gaintoken));
            helper.setText(R.id.tv_history_time, TimeUtils
                    .millis2String(Long.valueOf(item.op_timestamp) * 1000, timeFormat));
            helper.setText(R.id.tv_history_amount, item.amount);
            helper.setText(R.id.tv_history_unit, getContext().getString(R.string.unit_token));
        } else if ("withdraw".equals(item.type)) {
            helper.setText(R.id.tv_history_title, getContext().getString(R.string.history_withdraw));
            helper.setText(R.id.tv_history_time, TimeUtils
                    .millis2String(Long.valueOf(item.create_timestamp) * 1000, timeFormat));
            helper.setText(R.id.tv_history_amount, "-" + AppUtils.trimTrailingZeros(item.amount));
            helper.setText(R.id.tv_history_unit, getContext().getString(R.string.unit_cash_history));
        }
    }

}

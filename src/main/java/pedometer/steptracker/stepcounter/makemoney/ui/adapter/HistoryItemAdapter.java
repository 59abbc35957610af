package pedometer.steptracker.stepcounter.makemoney.ui.adapter;

import androidx.annotation.Nullable;

import app.net.AppUtils;

import com.blankj.utilcode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import pedometer.steptracker.stepcounter.makemoney.bean.HistoryItemBean;

/**
 * One history entry. Its type picks the title, the unit label, the amount format and which
 * timestamp is shown.
 */
public class HistoryItemAdapter extends BaseQuickAdapter<HistoryItemBean, BaseViewHolder> {

    /**
     * The formatter shows time of day only, in the device's default locale.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public HistoryItemAdapter(@Nullable List<HistoryItemBean> data) {
        super(2131427394, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HistoryItemBean item) {
        if ("token2cash".equals(item.type)) {
            helper.setText(2131231129, getContext().getString(2131624040));
            // Timestamps are in seconds and are scaled to milliseconds, so "1600000000" becomes
            // 1600000000000.
            helper.setText(2131231128, TimeUtils
                    .millis2String(Long.valueOf(item.op_timestamp) * 1000, timeFormat));
            // token2cash and withdraw trim trailing zeros from the amount. The two token types
            // below show the amount as received.
            helper.setText(2131231127, AppUtils.trimTrailingZeros(item.amount));
            helper.setText(2131231130, getContext().getString(2131624000));
        } else if ("invitestep2token".equals(item.type)) {
            helper.setText(2131231129, getContext().getString(2131624041));
            helper.setText(2131231128, TimeUtils
                    .millis2String(Long.valueOf(item.op_timestamp) * 1000, timeFormat));
            helper.setText(2131231127, item.amount);
            helper.setText(2131231130, getContext().getString(2131624018));
        } else if ("gaintoken".equals(item.type)) {
            helper.setText(2131231129, getContext().getString(2131624042));
            helper.setText(2131231128, TimeUtils
                    .millis2String(Long.valueOf(item.op_timestamp) * 1000, timeFormat));
            helper.setText(2131231127, item.amount);
            helper.setText(2131231130, getContext().getString(2131624018));
        } else if ("withdraw".equals(item.type)) {
            helper.setText(2131231129, getContext().getString(2131624043));
            // withdraw uses create_timestamp instead of op_timestamp and prefixes the amount with
            // "-".
            helper.setText(2131231128, TimeUtils
                    .millis2String(Long.valueOf(item.create_timestamp) * 1000, timeFormat));
            helper.setText(2131231127, "-" + AppUtils.trimTrailingZeros(item.amount));
            helper.setText(2131231130, getContext().getString(2131624000));
        }
    }

}

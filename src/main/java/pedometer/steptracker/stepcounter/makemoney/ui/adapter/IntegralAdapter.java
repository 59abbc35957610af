package pedometer.steptracker.stepcounter.makemoney.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.net.AppUtils;

import com.app.stepsoft.steplib.R;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pedometer.steptracker.stepcounter.makemoney.bean.ProdInfoListBean;

/**
 * Each exchange product row's text colour and button drawable depend on the permit flag and the
 * token balance.
 */
public class IntegralAdapter extends BaseQuickAdapter<ProdInfoListBean, BaseViewHolder> {

    /**
     * This balance is compared with each item's token_amount. Both must be integer text, or
     * Integer.valueOf throws.
     */
    public String tokenCount = "0";

    public IntegralAdapter(@Nullable List<ProdInfoListBean> data) {
        super(2131427396, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProdInfoListBean item) {
        helper.setText(2131231135,
                String.format(getContext().getString(2131624057), item.token_amount));
        helper.setText(2131231134, AppUtils.trimTrailingZeros(item.cash_amount));
        // A missing is_op_permit counts as permitted, the same as "1".
        if ("1".equals(item.is_op_permit) || TextUtils.isEmpty(item.is_op_permit)) {
            int color = ColorUtils.getColor(2131034154);
            ((TextView) helper.getView(2131231134)).setTextColor(color);
            // A balance at or above the price selects one drawable and a lower balance another.
            // Rows that are not permitted get a third drawable and white text.
            if (Integer.valueOf(tokenCount) >= Integer.valueOf(item.token_amount)) {
                helper.setBackgroundResource(2131230921, 2131165351);
            } else {
                helper.setBackgroundResource(2131230921, 2131165353);
            }
        } else {
            helper.setBackgroundResource(2131230921, 2131165352);
            int color = ColorUtils.getColor(R.color.white);
            ((TextView) helper.getView(2131231134)).setTextColor(color);
        }
    }

}

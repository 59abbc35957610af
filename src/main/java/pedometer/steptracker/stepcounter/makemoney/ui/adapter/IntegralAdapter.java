/*
 * Binds exchangeable products: each row shows the token price and the cash value, and its button
 * background reflects whether the product is permitted and whether tokenCount covers its token
 * price.
 */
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

public class IntegralAdapter extends BaseQuickAdapter<ProdInfoListBean, BaseViewHolder> {

    /**
     * The balance that every row is compared against, as a decimal integer string; while it stays
     * "0", only products priced at 0 tokens or less count as affordable.
     */
    public String tokenCount = "0";

    public IntegralAdapter(@Nullable List<ProdInfoListBean> data) {
        super(R.layout.item_integral, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProdInfoListBean item) {
        helper.setText(R.id.tv_integral_token,
                String.format(getContext().getString(R.string.fmt_prod_token), item.token_amount));
        helper.setText(R.id.tv_integral_cash, AppUtils.trimTrailingZeros(item.cash_amount));
        // A null or empty is_op_permit counts as permitted, the same as "1"; any other value gets
        // the not-permitted background and white cash text.
        if ("1".equals(item.is_op_permit) || TextUtils.isEmpty(item.is_op_permit)) {
            int color = ColorUtils.getColor(R.color.text_prod_permitted);
            ((TextView) helper.getView(R.id.tv_integral_cash)).setTextColor(color);
            // Both strings are parsed as ints on each bind, e.g. tokenCount "500" against
            // token_amount "300" picks the affordable background and "200" against "300" the
            // too-few-tokens one; non-numeric values throw NumberFormatException.
            if (Integer.valueOf(tokenCount) >= Integer.valueOf(item.token_amount)) {
                helper.setBackgroundResource(R.id.btn_integral, R.drawable.btn_prod_affordable);
            } else {
                helper.setBackgroundResource(R.id.btn_integral, R.drawable.btn_prod_too_few_tokens);
            }
        } else {
            helper.setBackgroundResource(R.id.btn_integral, R.drawable.btn_prod_not_permitted);
            int color = ColorUtils.getColor(R.color.white);
            ((TextView) helper.getView(R.id.tv_integral_cash)).setTextColor(color);
        }
    }

}

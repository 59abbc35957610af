/*
 * Renders history groups: each row shows a group's date and hosts a nested list of that group's
 * entries, which are sorted oldest first by timestamp and then handed to a HistoryItemAdapter for
 * display.
 */
package pedometer.steptracker.stepcounter.makemoney.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collections;
import java.util.List;

import pedometer.steptracker.stepcounter.makemoney.R;
import pedometer.steptracker.stepcounter.makemoney.bean.HistoryBean;

public class HistoryAdapter extends BaseQuickAdapter<HistoryBean, BaseViewHolder> {

    public HistoryAdapter(@Nullable List<HistoryBean> data) {
        super(R.layout.item_history, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HistoryBean item) {
        helper.setText(R.id.tv_history_date, item.time);
        RecyclerView recyclerView = helper.getView(R.id.rv);
        // A new layout manager and a new adapter are set every time a row is bound, so a recycled
        // row shows only the current group's entries; nested scrolling is off so that the outer
        // list does the scrolling.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        //根据时间排序
        Collections.sort(item.list, (o1, o2) -> {
            // An entry's time is op_timestamp when it is non-empty, otherwise create_timestamp;
            // both are parsed as longs, so a non-numeric or null string throws
            // NumberFormatException.
            long time1 = Long.valueOf(TextUtils.isEmpty(o1.op_timestamp) ? o1.create_timestamp : o1.op_timestamp);
            long time2 = Long.valueOf(TextUtils.isEmpty(o2.op_timestamp) ? o2.create_timestamp : o2.op_timestamp);
            // The sign of the difference gives ascending order, e.g. 1700000100 against 1700000000
            // returns 1; the sort reorders item.list in place.
            long s = time1 - time2;
            if (s > 0) {
                return 1;
            } else if (s < 0) {
                return -1;
            } else {
                return 0;
            }
        });
        HistoryItemAdapter historyItemAdapter = new HistoryItemAdapter(item.list);
        recyclerView.setAdapter(historyItemAdapter);
    }

}

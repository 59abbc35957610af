/*
 * Shows the signed-in user's history grouped by day. bindListeners resets the shared counter and
 * lists, shows a loading dialog and fires four POST requests to the same user-info endpoint, each
 * with its own callback class: three product histories with different prod_type values and one
 * transaction history. showGroupedHistory counts calls in completedRequests. Once that count
 * reaches expectedRequests, it buckets historyItems into per-day HistoryBean entries, sorts them
 * newest first, hands them to the adapter and dismisses the dialog.
 */
package pedometer.steptracker.stepcounter.makemoney.ui;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import common.widget.LoadingDialog;

import com.app.stepsoft.steplib.R;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.lzy.okgo.request.PostRequest;

import app.ui.callback.HistoryProdListCallback;
import app.ui.callback.HistoryProdListHandler;
import app.ui.callback.HistoryProdListLoader;
import app.ui.callback.HistoryTxListCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pedometer.steptracker.stepcounter.makemoney.BaseApplication;
import pedometer.steptracker.stepcounter.makemoney.bean.BaseJson;
import pedometer.steptracker.stepcounter.makemoney.bean.HistoryBean;
import pedometer.steptracker.stepcounter.makemoney.bean.HistoryItemBean;
import pedometer.steptracker.stepcounter.makemoney.bean.RequestBean;
import pedometer.steptracker.stepcounter.makemoney.bean.User;
import pedometer.steptracker.stepcounter.makemoney.bean.UserInfoBean;
import pedometer.steptracker.stepcounter.makemoney.ui.adapter.HistoryAdapter;
import pedometer.steptracker.stepcounter.makemoney.ui.base.BaseTitleActivity;

public class HistoryActivity extends BaseTitleActivity {
    @BindView(R.id.rv)
    public RecyclerView rv;


    public User user;
    public HistoryAdapter adapter;
    /**
     * expectedRequests must match the number of requests bindListeners sends, four here. A larger
     * value leaves the dialog up and the list empty. A smaller one groups after fewer calls to
     * showGroupedHistory than there are requests.
     */
    public int completedRequests = 0, expectedRequests = 4;
    public List<HistoryBean> historyBeans = new ArrayList<>();
    public List<HistoryItemBean> historyItems = new ArrayList<>();
    /**
     * This pattern is the grouping key. Items share a bucket exactly when they fall on the same
     * calendar day in the device's default time zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());


    /**
     * Each call counts one finished request. Nothing else happens until the count reaches
     * expectedRequests, so grouping first runs on the fourth call.
     */
    public static void showGroupedHistory(HistoryActivity activity) {
        activity.completedRequests++;
        if (activity.completedRequests >= activity.expectedRequests) {
            // Group the items by day
            for (HistoryItemBean item : activity.historyItems) {
                // op_timestamp is used when non-empty, otherwise create_timestamp. Both are
                // strings of seconds, so "86400" becomes 86400000 ms. Long.valueOf throws
                // NumberFormatException if the chosen string is null or not a number.
                long timestampSeconds = Long.valueOf(TextUtils.isEmpty(item.op_timestamp) ? item.create_timestamp : item.op_timestamp);
                long timestampMillis = timestampSeconds * 1000L;
                String timeStr = TimeUtils.millis2String(timestampMillis, activity.dateFormat);

                // This is a linear search over the days found so far. An item joins the first
                // HistoryBean with the same date string, so each day appears once, and the cost
                // grows with items times days.
                boolean isExistTime = false;
                for (HistoryBean historyBean : activity.historyBeans) {
                    if (historyBean.time.equals(timeStr)) {
                        historyBean.list.add(item);
                        isExistTime = true;
                        break;
                    }
                }

                if (!isExistTime) {
                    ArrayList<HistoryItemBean> itemList = new ArrayList<>();
                    itemList.add(item);
                    // A new day keeps the millis of the first item seen for it. That value alone
                    // decides the day's place in the sort.
                    activity.historyBeans.add(new HistoryBean(timestampMillis, timeStr, itemList));
                }
            }

            // Sort historyBeans in reverse order of milliseconds value (latest first)
            Collections.sort(activity.historyBeans, (o1, o2) -> {
                // The comparator returns the sign of the long difference instead of casting it to
                // int, so timestamps that differ by more than an int can hold still order
                // correctly. Subtracting o1 from o2 puts larger millis, meaning later days, first.
                long diff = o2.millis - o1.millis; // Reverse order for latest first
                if (diff > 0) return 1;
                if (diff < 0) return -1;
                return 0;
            });
            // setNewData gives the adapter the shared historyBeans list as its content.
            activity.adapter.setNewData(activity.historyBeans);
            LoadingDialog.dismiss();
        }
    }


    @Override
    public void bindListeners() {
        iv_title_left.setOnClickListener(this::onBackClick);

        user = BaseApplication.getUser();
        rv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HistoryAdapter(null);
        rv.setAdapter(adapter);
        // Resetting the count and both lists before sending keeps a repeated bindListeners from
        // mixing in old items or starting the count partway.
        completedRequests = 0;
        historyBeans.clear();
        historyItems.clear();
        LoadingDialog.show(activity);


        // All four bodies carry the user's email and token and differ only in optype, prod_type or
        // ts_status. tag(this) links each request to this activity so OkGo can cancel them by tag.
        RequestBean.Builder requestBean = new RequestBean.Builder();
        requestBean.setEmail(user.getEmail());
        requestBean.setToken(user.getToken());
        requestBean.setOptype("query_user_prod_history");
        requestBean.setProd_type("token2cash");
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        RequestBody body = RequestBody.create(mediaType, new Gson().toJson(requestBean.build()));
        new PostRequest<BaseJson<UserInfoBean>>("https://api.stepapp.example/cls/userinfo").tag(this)
                .upRequestBody(body).execute(new HistoryProdListCallback(this));


        RequestBean.Builder inviteRequestBean = new RequestBean.Builder();
        inviteRequestBean.setEmail(user.getEmail());
        inviteRequestBean.setToken(user.getToken());
        inviteRequestBean.setOptype("query_user_prod_history");
        inviteRequestBean.setProd_type("invitestep2token");
        body = RequestBody.create(mediaType, new Gson().toJson(inviteRequestBean.build()));
        new PostRequest<BaseJson<UserInfoBean>>("https://api.stepapp.example/cls/userinfo").tag(this)
                .upRequestBody(body).execute(new HistoryProdListLoader(this));


        RequestBean.Builder gainRequestBean = new RequestBean.Builder();
        gainRequestBean.setEmail(user.getEmail());
        gainRequestBean.setToken(user.getToken());
        gainRequestBean.setOptype("query_user_prod_history");
        gainRequestBean.setProd_type("gaintoken");
        body = RequestBody.create(mediaType, new Gson().toJson(gainRequestBean.build()));
        new PostRequest<BaseJson<UserInfoBean>>("https://api.stepapp.example/cls/userinfo").tag(this)
                .upRequestBody(body).execute(new HistoryProdListHandler(this));


        RequestBean.Builder transactionRequestBean = new RequestBean.Builder();
        transactionRequestBean.setEmail(user.getEmail());
        transactionRequestBean.setToken(user.getToken());
        transactionRequestBean.setOptype("query_user_transaction_history");
        transactionRequestBean.setTs_status("");
        body = RequestBody.create(mediaType, new Gson().toJson(transactionRequestBean.build()));
        new PostRequest<BaseJson<UserInfoBean>>("https://api.stepapp.example/cls/userinfo").tag(this)
                .upRequestBody(body).execute(new HistoryTxListCallback(this));
    }


    @Override
    public void initToolbar() {
        BarUtils.addMarginTopEqualStatusBarHeight(toolbar);
        BarUtils.setStatusBarColor(activity, ColorUtils.getColor(R.color.colorPrimary));
        tv_title.setText(getString(R.string.history_title));
    }
}

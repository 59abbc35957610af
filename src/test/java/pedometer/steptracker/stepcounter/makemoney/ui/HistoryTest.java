/*
 * Serves one answer for each of four history sources, opens HistoryActivity and reads back the
 * rendered nested lists: an outer list of days, each holding its own inner list of entries.
 * Entries from all sources are merged into one timeline. Days run newest first, entries within a
 * day run oldest first, and each row's title, time, amount and unit follow its type.
 */
package pedometer.steptracker.stepcounter.makemoney.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.Test;
import org.robolectric.annotation.Config;

import common.widget.LoadingDialog;
import pedometer.steptracker.stepcounter.makemoney.R;

/** A tall screen shows both days. */
@Config(qualifiers = "h1000dp")
public class HistoryTest extends ScreenTest {

    /**
     * Builds one single-quoted JSON entry whose timestamp is epoch seconds for the given day and
     * hour in the system zone, so the rendered time reads back as that whole hour; field names the
     * timestamp key, which is op_timestamp for the product histories and create_timestamp for
     * transactions.
     */
    static String entry(String type, String amount, String field, int day, int hour) {
        long seconds = LocalDateTime.of(2024, 5, day, hour, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        return "{'type':'" + type + "','amount':'" + amount + "','" + field + "':'" + seconds + "'}";
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void fourHistoriesAreMergedGroupedByDayNewestFirstEntriesOldestFirst() throws Exception {
        login();
        // Each answer key pairs a path with the history kind it serves, so four separate requests
        // fill one screen.
        answers.put("/cls/userinfo token2cash", "{'code':0,'data':{'user_prod_list':["
                + entry("token2cash", "0.50", "op_timestamp", 1, 10) + "]}}");
        answers.put("/cls/userinfo invitestep2token", "{'code':0,'data':{'user_prod_list':["
                + entry("invitestep2token", "20", "op_timestamp", 2, 9) + "]}}");
        answers.put("/cls/userinfo gaintoken", "{'code':0,'data':{'user_prod_list':["
                + entry("gaintoken", "5", "op_timestamp", 2, 11) + "," + entry("gaintoken", "10", "op_timestamp", 2, 8) + "]}}");
        answers.put("/cls/userinfo query_user_transaction_history", "{'code':0,'data':{'user_tx_list':["
                + entry("withdraw", "1.00", "create_timestamp", 2, 12) + "]}}");
        HistoryActivity history = start(HistoryActivity.class);

        assertEquals(app.getString(R.string.history_title), history.tv_title.getText().toString());
        // No loading dialog is left open once every answer has arrived.
        assertNull(LoadingDialog.dialog);
        RecyclerView.LayoutManager days = history.rv.getLayoutManager();
        // Two day groups are expected: one holding the entries from day 2 and one holding the
        // single entry from day 1.
        assertEquals(2, history.rv.getAdapter().getItemCount());
        // Day 2's entries arrive grouped by source but come out sorted by hour: 8, 9, 11, then 12.
        // Amounts drop trailing zeros and withdrawals are negated, so 1.00 becomes -1 and 0.50
        // becomes 0.5.
        Object[][] expected = {
                {"2024-05-02", R.string.history_gaintoken, "08:00:00", "10", R.string.unit_token},
                {"2024-05-02", R.string.history_invitestep2token, "09:00:00", "20", R.string.unit_token},
                {"2024-05-02", R.string.history_gaintoken, "11:00:00", "5", R.string.unit_token},
                {"2024-05-02", R.string.history_withdraw, "12:00:00", "-1", R.string.unit_cash_history},
                {"2024-05-01", R.string.history_token2cash, "10:00:00", "0.5", R.string.unit_cash_history}};
        // Rows 0 to 3 sit in the first day's inner list and row 4 is the only entry of the second
        // day; findViewByPosition only finds views that have been laid out.
        for (int i = 0; i < 5; i++) {
            View day = days.findViewByPosition(i < 4 ? 0 : 1);
            View row = ((RecyclerView) day.findViewById(R.id.rv)).getLayoutManager().findViewByPosition(i < 4 ? i : 0);
            assertEquals(expected[i][0], text(day, R.id.tv_history_date));
            assertEquals(app.getString((int) expected[i][1]), text(row, R.id.tv_history_title));
            assertEquals(expected[i][2], text(row, R.id.tv_history_time));
            assertEquals(expected[i][3], text(row, R.id.tv_history_amount));
            assertEquals(app.getString((int) expected[i][4]), text(row, R.id.tv_history_unit));
        }
    }
}

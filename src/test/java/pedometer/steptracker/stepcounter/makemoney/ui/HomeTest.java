/*
 * Drives MainActivity's home screen from several directions: step-counter sensor events,
 * main-looper time for the poll and report timers, EventBus messages for login and reloads, and
 * clicks on rows, gift slots and buttons. Each test puts its answers in place before starting the
 * screen, or posts event_get_succeed to reload after changing them, then reads views, toasts and
 * the request bodies recorded by sent. counter feeds absolute readings, so step counts are
 * differences from the first reading. pass advances fake time and then settles the work that time
 * started.
 */
package pedometer.steptracker.stepcounter.makemoney.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.app.stepsoft.steplib.service.AppService;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;

import app.text.event.EventMessage;
import pedometer.steptracker.stepcounter.makemoney.R;
import pedometer.steptracker.stepcounter.makemoney.ui.dialog.GiftDialogFragment;

public class HomeTest extends ScreenTest {
    /**
     * One AppService report period. An upload goes out in a period once 1000 steps have been added
     * since the last upload, and also after ten periods with no upload even without new steps.
     */
    static final Duration REPORT = Duration.ofMillis(AppService.REPORT_PERIOD_MILLIS);

    /** The step counter reports its count since boot. */
    void counter(int value) {
        // The reading goes to every registered listener as a single cumulative value, so a number
        // passed here is a total, not an increment.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(stepCounter).setValues(new float[]{value}).build());
    }

    /**
     * Advancing the main looper's clock runs every timer due within that time, and settle then
     * lets the work those timers started finish.
     */
    static void pass(Duration time) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        settle();
    }

    @Test
    public void homeShowsTodaysSensorStepsOnTheThreeSecondPoll() throws Exception {
        // The first reading of the day is the baseline.
        counter(5000);
        HomeFragment home = home(start(MainActivity.class));
        // 5000 is the baseline, so the screen starts at 0; 5250 stays hidden until the next
        // three-second poll, which then reads 5250 - 5000 = 250.
        assertEquals("0 steps today", home.tv_home_step_today.getText().toString());
        counter(5250);
        assertEquals("0 steps today", home.tv_home_step_today.getText().toString());
        pass(Duration.ofSeconds(3));
        assertEquals("250 steps today", home.tv_home_step_today.getText().toString());

        // The poll stops with the view.
        started.remove(0).pause().stop().destroy();
        assertFalse(home.handler.hasMessages(0));
    }

    @Test
    public void stepReportsUploadPast1000StepsOrTenMinutesWhenLoggedIn() throws Exception {
        HomeFragment home = home(start(MainActivity.class));
        // Reporting runs in AppService, so the service is created here; before login a full period
        // with 1500 new steps passes and nothing is uploaded.
        Robolectric.buildService(AppService.class).create();
        counter(5000);
        counter(6500);
        pass(REPORT);
        assertTrue(sent("/cls/upload", "upload_step").isEmpty());

        login();
        // event_login makes the running screen pick up the user that login saved.
        EventBus.getDefault().post(new EventMessage("event_login"));
        // The balance answer is in place before the report, so the refresh after the upload shows
        // its total_balance of 6.25 in the header.
        answers.put("/cls/userinfo query_user_daily_balance",
                "{'code':0,'data':{'total_balance':'6.25','daliy_banace':'1.50','daily_token':'30'}}");
        pass(REPORT);
        List<JsonObject> uploads = sent("/cls/upload", "upload_step");
        assertEquals(1, uploads.size());
        // 1500 = 6500 - 5000, sent with the saved user's token.
        assertEquals("1500", uploads.get(0).get("amount").getAsString());
        assertEquals("t-1", uploads.get(0).get("token").getAsString());
        assertEquals("6.25", home.tv_home_cash_head.getText().toString());

        // 7499 is 999 past the 6500 of the last upload, one short of the threshold; 7500 reaches
        // 1000 and uploads the day's total of 2500, not the 1000 difference.
        counter(7499);
        pass(REPORT);
        assertEquals(1, sent("/cls/upload", "upload_step").size());
        counter(7500);
        pass(REPORT);
        assertEquals("2500", sent("/cls/upload", "upload_step").get(1).get("amount").getAsString());

        // Nine quiet periods send nothing; the tenth period since the last upload sends again with
        // no new steps.
        pass(REPORT.multipliedBy(9));
        assertEquals(2, sent("/cls/upload", "upload_step").size());
        pass(REPORT);
        assertEquals(3, sent("/cls/upload", "upload_step").size());
    }

    @Test
    public void productRowsFollowTheirPermitFlagAndTheTokenBalance() throws Exception {
        login();
        answers.put("/cls/prodinfo token2cash", "{'code':0,'data':{'prod_info_list':["
                + "{'prodid':'a','type':'token2cash','token_amount':'30','cash_amount':'0.50','is_op_permit':'1'},"
                + "{'prodid':'b','type':'token2cash','token_amount':'50','cash_amount':'1.00','is_op_permit':'1'},"
                + "{'prodid':'c','type':'token2cash','token_amount':'10','cash_amount':'0.20','is_op_permit':'0'}]}}");
        // put hands back the answer it replaces, and that answer is restored below.
        String balance = answers.put("/cls/userinfo query_user_daily_balance", "{'code':-1,'message':'busy'}");
        HomeFragment home = home(start(MainActivity.class));
        // No balance yet: no tokens to spend.
        home.rv.getLayoutManager().findViewByPosition(0).performClick();
        settle();
        assertNull(home.getChildFragmentManager().findFragmentByTag(GiftDialogFragment.class.getSimpleName()));
        answers.put("/cls/userinfo query_user_daily_balance", balance);
        // event_get_succeed makes home reload, now with the restored balance.
        EventBus.getDefault().post(new EventMessage("event_get_succeed"));
        settle();
        // Row a is permitted and costs 30, within the day's tokens; b is permitted but costs 50; c
        // is not permitted, so its cash text is white whatever its cost. Cash drops trailing
        // zeros, so 0.50 reads 0.5 and 1.00 reads 1.
        int[][] expected = {{R.drawable.btn_prod_affordable, R.color.text_prod_permitted},
                {R.drawable.btn_prod_too_few_tokens, R.color.text_prod_permitted},
                {R.drawable.btn_prod_not_permitted, R.color.white}};
        String[] cash = {"0.5", "1", "0.2"};
        for (int i = 0; i < 3; i++) {
            View row = home.rv.getLayoutManager().findViewByPosition(i);
            TextView cashText = row.findViewById(R.id.tv_integral_cash);
            assertEquals(cash[i], cashText.getText().toString());
            assertEquals(ColorUtils.getColor(expected[i][1]), cashText.getCurrentTextColor());
            // getCreatedFromResId reports which drawable resource the button background was loaded
            // from.
            assertEquals(expected[i][0], shadowOf(row.findViewById(R.id.btn_integral).getBackground()).getCreatedFromResId());
        }

        // 30 tokens today buy the first product, not the second.
        home.rv.getLayoutManager().findViewByPosition(1).performClick();
        settle();
        assertNull(home.getChildFragmentManager().findFragmentByTag(GiftDialogFragment.class.getSimpleName()));
        home.rv.getLayoutManager().findViewByPosition(0).performClick();
        settle();
        assertNotNull(home.getChildFragmentManager().findFragmentByTag(GiftDialogFragment.class.getSimpleName()));
    }

    @Test
    public void giftSlotsAreClaimableHiddenOrCountingDown() throws Exception {
        login();
        // Divided to seconds because latest_optimestamp is compared in epoch seconds.
        long now = TimeUtils.getNowMills() / 1000;
        // g2 was claimed 60 s ago with a 90 s cold time, so about 30 s remain: it shows 00:00:29
        // after start, 00:00:28 a second later, and is claimable again after 30 more seconds.
        answers.put("/cls/prodinfo gaintoken", "{'code':0,'data':{'prod_info_list':["
                + "{'prodid':'g1','type':'gaintoken','token_amount':'10','is_op_permit':'1'},"
                + "{'prodid':'g2','type':'gaintoken','token_amount':'10','is_op_permit':'0',"
                + "'latest_optimestamp':'" + (now - 60) + "','cold_time':'90'}]}}");
        HomeFragment home = home(start(MainActivity.class));
        String claim = app.getString(R.string.lbl_claim);
        assertEquals(View.VISIBLE, home.rl_home_gift1.getVisibility());
        assertEquals(claim, home.tv_home_gift1.getText().toString());
        assertEquals(View.VISIBLE, home.rl_home_gift2.getVisibility());
        // While counting down the slot is visible but not clickable.
        assertFalse(home.rl_home_gift2.isClickable());
        assertEquals("00:00:29", home.tv_home_gift2.getText().toString());
        pass(Duration.ofSeconds(1));
        assertEquals("00:00:28", home.tv_home_gift2.getText().toString());
        pass(Duration.ofSeconds(30));
        assertEquals(claim, home.tv_home_gift2.getText().toString());
        assertTrue(home.rl_home_gift2.isClickable());

        // No permit flag, or never claimed without a permit: the slot is hidden.
        answers.put("/cls/prodinfo gaintoken", "{'code':0,'data':{'prod_info_list':["
                + "{'prodid':'g1','is_op_permit':''},{'prodid':'g2','is_op_permit':'0','latest_optimestamp':'0'}]}}");
        EventBus.getDefault().post(new EventMessage("event_get_succeed"));
        settle();
        assertEquals(View.GONE, home.rl_home_gift1.getVisibility());
        assertEquals(View.GONE, home.rl_home_gift2.getVisibility());
    }

    @Test
    public void gainFeedFlipsThroughTheGlobalGains() throws Exception {
        answers.put("/cls/userinfo query_global_users_gain_history", "{'code':0,'data':{'user_gain_list':["
                + "{'name':'Ann','amount':'20.0'},{'name':'Bob','amount':'50'}]}}");
        HomeFragment home = home(start(MainActivity.class));
        // The flipper gets one child per gain entry, and 20.0 is shown as 20.
        assertEquals(2, home.vf_home.getChildCount());
        assertEquals("Ann", ((TextView) home.vf_home.getChildAt(0).findViewById(R.id.tv_item_reward_recv_title)).getText().toString());
        assertEquals("received 20 tokens", ((TextView) home.vf_home.getChildAt(0).findViewById(R.id.tv_item_reward_recv_hint)).getText().toString());
        assertTrue(home.vf_home.isFlipping());
    }

    @Test
    public void shareSendsTheInviteTextToAChooserOrAsksToLogIn() throws Exception {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tv_home_share).performClick();
        settle();
        // Logged out, the share tap starts LoginActivity instead of a chooser.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        login();
        EventBus.getDefault().post(new EventMessage("event_login"));
        settle();
        main.findViewById(R.id.tv_home_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is fmt_share filled with the package name and the user's invite code.
        assertEquals(app.getString(R.string.fmt_share, app.getPackageName(), "INV42"), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void explanationDialogShowsTheLoadedInstruction() throws Exception {
        MainActivity main = start(MainActivity.class);
        // tv_time opens a dialog whose message is the instruction loaded from the backend.
        main.findViewById(R.id.tv_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Walk to earn", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void giftClaimPostsTheProductThenClosesAndRefreshesHome() throws Exception {
        login();
        answers.put("/cls/prodinfo gaintoken", "{'code':0,'data':{'prod_info_list':["
                + "{'prodid':'g1','type':'gaintoken','token_amount':'10','is_op_permit':'1'}]}}");
        HomeFragment home = home(start(MainActivity.class));
        String tag = GiftDialogFragment.class.getSimpleName();
        home.rl_home_gift1.performClick();
        settle();
        GiftDialogFragment gift = (GiftDialogFragment) home.getChildFragmentManager().findFragmentByTag(tag);
        // token_amount 10 is rendered as "+10 tokens".
        assertEquals("+10 tokens", gift.tv_gift_amount.getText().toString());
        gift.getView().findViewById(R.id.iv_close).performClick();
        settle();
        assertNull(home.getChildFragmentManager().findFragmentByTag(tag));

        home.rl_home_gift1.performClick();
        settle();
        gift = (GiftDialogFragment) home.getChildFragmentManager().findFragmentByTag(tag);
        // Counts the product loads so far, so that a reload after the claim can be detected.
        int loads = sent("/cls/prodinfo", null).size();
        gift.getView().findViewById(R.id.claimNow).performClick();
        settle();
        JsonObject posted = sent("/cls/upload", "upload_prod").get(0);
        assertEquals("g1", posted.get("prodid").getAsString());
        // A plain claim sends amount 1, while the double reward in GiftDoubleRewardTest sends 2.
        assertEquals("1", posted.get("amount").getAsString());
        assertEquals(app.getString(R.string.text_submit_success), toast());
        assertNull(home.getChildFragmentManager().findFragmentByTag(tag));
        // More prodinfo requests than before show that home reloaded after the dialog closed.
        assertTrue(sent("/cls/prodinfo", null).size() > loads);
    }
}

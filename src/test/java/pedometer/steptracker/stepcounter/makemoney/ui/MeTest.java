/*
 * Tests of the Me tab: the withdraw dialog's checks and request, and the profile fields filled
 * from the default answers set up by ScreenTest. Both tests sign in with login() and open the Me
 * tab before acting.
 */
package pedometer.steptracker.stepcounter.makemoney.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;

import common.widget.LoadingDialog;
import pedometer.steptracker.stepcounter.makemoney.R;

public class MeTest extends ScreenTest {

    @Test
    public void withdrawRefusesAnEmptyAccountAndMoreThanTheBalanceAndPostsAValidOne() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        main.rb_main_me.performClick();
        settle();
        main.findViewById(R.id.btn_me_withdraw).performClick();
        // The open withdraw dialog is reached through LoadingDialog's static field, which is null
        // again once a withdrawal succeeds.
        Dialog dialog = LoadingDialog.dialog;
        Spinner payout = dialog.findViewById(R.id.sp_withdraw);
        EditText account = dialog.findViewById(R.id.et_withdraw_account);
        View confirm = dialog.findViewById(R.id.tv_withdraw_confirm);
        // withdrawconf.json's selected option comes first; the balance is 5.00.
        assertEquals("3", payout.getSelectedItem());

        // The account field is still empty, so confirming only shows the editHint toast.
        confirm.performClick();
        settle();
        assertEquals(app.getString(R.string.editHint), toast());
        account.setText("payee@example.com");
        // Index 2 is the value 6 from withdrawconf.json. That is more than the 5.00 balance, so
        // the withdrawInput toast follows and no /cls/cashop request is posted.
        payout.setSelection(2);
        confirm.performClick();
        settle();
        assertEquals(app.getString(R.string.withdrawInput), toast());
        assertTrue(sent("/cls/cashop", null).isEmpty());

        // The balance answer changes before the valid withdrawal, so the reload after it shows 2
        // instead of 5.
        answers.put("/cls/userinfo query_user_daily_balance",
                "{'code':0,'data':{'total_balance':'2.00','daliy_banace':'0','daily_token':'0'}}");
        // Index 1 is the value 3, which is within the 5.00 balance.
        payout.setSelection(1);
        confirm.performClick();
        settle();
        JsonObject posted = sent("/cls/cashop", "withdraw").get(0);
        assertEquals("3", posted.get("amount").getAsString());
        assertEquals("payee@example.com", posted.get("pay_address").getAsString());
        // The token is the one that login() stored.
        assertEquals("t-1", posted.get("token").getAsString());
        assertEquals(app.getString(R.string.msg_withdraw_success), toast());
        assertEquals("2", me(main).tv_me_balance.getText().toString());
        assertNull(LoadingDialog.dialog);
    }

    @Test
    public void profileShowsTheUserAndTheWithdrawHintAndCopiesTheInviteCode() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        main.rb_main_me.performClick();
        settle();
        MeFragment me = me(main);
        assertEquals("Walker", me.tv_me_name.getText().toString());
        // INV42 comes from query_user_basic_info, and "From 1 USD" from withdraw_instruction in
        // the /step_instruction answer.
        assertEquals("Invite code: INV42", me.tv_me_invite.getText().toString());
        assertEquals("From 1 USD", me.tv_me_hint.getText().toString());
        me.tv_me_copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INV42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copySuccess), toast());
    }
}

/*
 * Robolectric tests of the splash, main, login and logout flows, run through ScreenTest's helpers.
 * Each test starts activities with start(), lets their requests finish with settle(), then reads
 * views, the latest toast and the bodies recorded by the mock backend. Tests that need a signed-in
 * user call login() before starting MainActivity. A test can replace an entry in answers partway
 * through, and the change applies from the next request onward, which is how the logout test makes
 * the backend fail.
 */
package pedometer.steptracker.stepcounter.makemoney.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pedometer.steptracker.stepcounter.makemoney.BaseApplication;
import pedometer.steptracker.stepcounter.makemoney.R;

public class MainFlowTest extends ScreenTest {

    @Test
    public void splashOpensTheMainScreenOnceThePermissionIsGranted() throws Exception {
        // The permission is granted before the splash starts, so the splash can go on without
        // asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        start(SplashActivity.class);
        Intent next = null;
        // The next activity does not start in the same main-looper pass. The loop polls up to 300
        // times with a 10 ms pause (about 3 s), running due tasks each time. If nothing starts,
        // next stays null and the assertion below fails.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashRationaleAsksForThePermissionAgain() throws Exception {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACTIVITY_RECOGNITION, true);
        SplashActivity splash = start(SplashActivity.class);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.activity_recognition_permission_hint),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Idling after the click runs the button's handler, which requests the permission with
        // request code 1.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
    }

    @Test
    public void tabsSwitchAndHomesViewListOpensMe() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        // Home is page 0 and Me is page 1, matching the indexes that home() and me() read from the
        // adapter.
        assertEquals(0, main.vp_main.getCurrentItem());
        main.rb_main_me.performClick();
        assertEquals(1, main.vp_main.getCurrentItem());
        // The checked and unchecked tabs must differ both in text colour and in the colour of the
        // current state of their left GradientDrawable.
        assertNotEquals(main.rb_main_home.getCurrentTextColor(), main.rb_main_me.getCurrentTextColor());
        assertNotEquals(((GradientDrawable) main.rb_main_home.getCompoundDrawables()[0].getCurrent()).getColor().getDefaultColor(),
                ((GradientDrawable) main.rb_main_me.getCompoundDrawables()[0].getCurrent()).getColor().getDefaultColor());
        main.rb_main_home.performClick();
        assertEquals(0, main.vp_main.getCurrentItem());

        // The first draw already puts the left drawable right before the centred text.
        Rect[] drawn = new Rect[1];
        // The replacement drawable reports a 20 px intrinsic width and only records the bounds it
        // was given when drawn. This lets the test read where the button placed it.
        main.rb_main_home.setCompoundDrawablesWithIntrinsicBounds(new ColorDrawable(Color.GREEN) {
            @Override
            public void draw(Canvas canvas) {
                drawn[0] = new Rect(getBounds());
            }

            @Override
            public int getIntrinsicWidth() {
                return 20;
            }
        }, null, null, null);
        main.rb_main_home.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        int textWidth = (int) main.rb_main_home.getPaint().measureText(main.rb_main_home.getText().toString());
        // The drawable plus the text are centred together. For example, a 200 px wide button with
        // 60 px of text must put the drawable's left edge at (200 - 20 - 60) / 2 = 60.
        assertEquals((main.rb_main_home.getWidth() - 20 - textWidth) / 2, drawn[0].left);

        // With a user stored, the bottom view-list control on Home switches to the Me tab. The
        // signed-out case below opens LoginActivity instead.
        main.findViewById(R.id.id_view_list_bottom).performClick();
        assertTrue(main.rb_main_me.isChecked());
        assertEquals(1, main.vp_main.getCurrentItem());
    }

    @Test
    public void anEmptyFieldIsRefused() throws Exception {
        // No login() here, and the name field is left empty, so the form is incomplete.
        LoginActivity login = start(LoginActivity.class);
        login.et_login_email.setText("walker@example.com");
        login.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals(app.getString(R.string.msg_fill_in), toast());
        // An empty sent list shows that no request reached the backend at all.
        assertTrue(sent.isEmpty());
    }

    @Test
    public void loginStoresTheUserAndHomeAndMeReload() throws Exception {
        // No user is stored, so both Home's view-list control and Me's account button lead to
        // LoginActivity.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.id_view_list_bottom).performClick();
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        main.rb_main_me.performClick();
        settle();
        assertEquals(app.getString(R.string.unloginText), me(main).tv_me_name.getText().toString());
        main.findViewById(R.id.btn_me_account).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Robolectric does not start the recorded intent, so the login screen is started by hand
        // while main stays alive in started.
        LoginActivity login = start(LoginActivity.class);
        login.et_login_email.setText("walker@example.com");
        login.et_login_name.setText("Walker");
        login.et_login_invite.setText("FRIEND1");
        login.findViewById(R.id.btn_login).performClick();
        settle();

        // Only bodies posted to /cls/login with optype "login" are kept.
        JsonObject posted = sent("/cls/login", "login").get(0);
        assertEquals("walker@example.com", posted.get("email").getAsString());
        assertEquals("FRIEND1", posted.get("invite_code").getAsString());
        assertFalse(posted.get("access_token").getAsString().isEmpty());
        assertTrue(login.isFinishing());
        // The in-memory user is cleared first, so the token t-1 returned by getUser() must come
        // from what the login stored, taken from the /cls/login answer.
        BaseApplication.user = null;
        assertEquals("t-1", BaseApplication.getUser().token);
        assertEquals("Walker", home(main).tv_home_name.getText().toString());
        // The balance answer's total_balance of 5.00 is shown as "5" on both Home and Me.
        assertEquals("5", home(main).tv_home_cash_head.getText().toString());
        assertEquals("Walker", me(main).tv_me_name.getText().toString());
        assertEquals("5", me(main).tv_me_balance.getText().toString());
    }

    @Test
    public void aMinusFourAnswerLogsOutAndResetsHomeAndMe() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        main.rb_main_me.performClick();
        settle();
        assertEquals("Walker", me(main).tv_me_name.getText().toString());
        assertEquals("5", home(main).tv_home_cash_head.getText().toString());

        // The balance query now answers code -4. Clicking the Home tab reloads it, and the logout
        // is tested on that answer.
        answers.put("/cls/userinfo query_user_daily_balance", "{'code':-4,'message':'token expired'}");
        main.rb_main_home.performClick();
        settle();

        // After the logout the stored user has no email, and both fragments fall back to
        // unloginText and a balance of "0".
        assertNull(BaseApplication.getUser().email);
        assertEquals(app.getString(R.string.toast_logged_out), toast());
        assertEquals(app.getString(R.string.unloginText), home(main).tv_home_name.getText().toString());
        assertEquals("0", home(main).tv_home_cash_head.getText().toString());
        assertEquals(app.getString(R.string.unloginText), me(main).tv_me_name.getText().toString());
        assertEquals("0", me(main).tv_me_balance.getText().toString());
    }
}

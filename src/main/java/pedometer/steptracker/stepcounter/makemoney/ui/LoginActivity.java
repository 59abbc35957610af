/*
 * Reads the email and name from the form, rejects empty input with a toast, and signs in through
 * EasyLogin's "google" network. The success callback passes the access platform and token to
 * postLogin. postLogin sends them as a JSON body together with the form's invite code, an empty
 * icon and the device's time zone id, and shows the loading dialog until the backend answers. On
 * success the returned user is saved and the activity finishes. On error the dialog is only
 * dismissed, leaving the form open for another try.
 */
package pedometer.steptracker.stepcounter.makemoney.ui;

import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maksim88.easylogin.EasyLogin;
import com.maksim88.easylogin.networks.SocialNetwork;

import org.greenrobot.eventbus.EventBus;

import java.util.TimeZone;

import app.net.BaseCallback;
import app.text.event.EventMessage;
import common.widget.LoadingDialog;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import pedometer.steptracker.stepcounter.makemoney.BaseApplication;
import pedometer.steptracker.stepcounter.makemoney.R;
import pedometer.steptracker.stepcounter.makemoney.bean.BaseJson;
import pedometer.steptracker.stepcounter.makemoney.bean.RequestBean;
import pedometer.steptracker.stepcounter.makemoney.bean.User;
import pedometer.steptracker.stepcounter.makemoney.ui.base.BaseActivity;

/**
 * Signs the user in through the sign-in service, registers the login with the backend, stores
 * the returned user and tells Home and Me with "event_login".
 */
public class LoginActivity extends BaseActivity {

    /**
     * Found in bindListeners, so login must not run before that.
     */
    public EditText et_login_email;
    public EditText et_login_name;
    public EditText et_login_invite;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void bindListeners() {
        et_login_email = findViewById(R.id.et_login_email);
        et_login_name = findViewById(R.id.et_login_name);
        et_login_invite = findViewById(R.id.et_login_invite);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    public void login() {
        // Trimmed, so input of only spaces counts as empty.
        String email = et_login_email.getText().toString().trim();
        String name = et_login_name.getText().toString().trim();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.msg_fill_in);
            return;
        }
        SocialNetwork network = EasyLogin.getInstance().getNetworks().get("google");
        network.login(email, name, new SocialNetwork.LoginListener() {
            @Override
            public void onLoginSuccess(String accessPlat, String accessToken) {
                // email and name are the values taken when the button was pressed, so later edits
                // to the form do not reach the backend; the invite code, however, is read again in
                // postLogin.
                postLogin(email, name, accessPlat, accessToken);
            }

            @Override
            public void onLoginFailure(String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    public void postLogin(String email, String name, String accessPlat, String accessToken) {
        RequestBean.Builder builder = new RequestBean.Builder();
        builder.setOptype("login");
        builder.setEmail(email);
        builder.setName(name);
        builder.setIcon("");
        builder.setInvite_code(et_login_invite.getText().toString().trim());
        builder.setAccess_plat(accessPlat);
        builder.setAccess_token(accessToken);
        // getID gives a region id such as "Europe/Berlin", not an offset.
        builder.setTimezone(TimeZone.getDefault().getID());
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        // The builder object itself is serialized, so its field names become the JSON keys.
        RequestBody body = RequestBody.create(mediaType, new Gson().toJson(builder));

        // show dismisses any dialog that is already up; both callbacks dismiss this one.
        LoadingDialog.show(activity);
        new PostRequest<BaseJson<User>>("https://api.stepapp.example/cls/login")
                .tag(this)
                .upRequestBody(body)
                .execute(new BaseCallback<BaseJson<User>>() {
                    @Override
                    public void onSuccess(Response<BaseJson<User>> response) {
                        LoadingDialog.dismiss();
                        BaseApplication.saveUser(response.body().getData());
                        EventBus.getDefault().post(new EventMessage("event_login"));
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseJson<User>> response) {
                        // super.onError runs first, so BaseCallback's own error handling happens
                        // before the dialog closes.
                        super.onError(response);
                        LoadingDialog.dismiss();
                    }
                });
    }
}

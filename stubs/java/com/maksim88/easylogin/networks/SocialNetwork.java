// Stand-in for the EasyLogin sign-in library (com.maksim88.easylogin.networks.SocialNetwork): a
// sign-in that any non-empty email and name pass, answered at once with a generated token.
package com.maksim88.easylogin.networks;

import android.text.TextUtils;

import java.util.UUID;

public class SocialNetwork {

    public interface LoginListener {
        void onLoginSuccess(String accessPlat, String accessToken);

        void onLoginFailure(String message);
    }

    private final String accessPlat;
    private boolean connected;

    public SocialNetwork(String accessPlat) {
        this.accessPlat = accessPlat;
    }

    public void login(String email, String name, LoginListener listener) {
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(name)) {
            listener.onLoginFailure("Email and name are required");
            return;
        }
        connected = true;
        listener.onLoginSuccess(accessPlat, UUID.randomUUID().toString());
    }

    public void logout() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}

/*
 * Serves an account authenticator to whatever binds the service, making a new Authenticator for
 * each bind and returning its binder. Every authenticator request throws
 * UnsupportedOperationException. Accounts of this type can therefore exist only through a direct
 * addAccountExplicitly call, such as the one in ASAliveApplication, and no token, credential or
 * feature query ever succeeds.
 */
package pedometer.steptracker.stepcounter.makemoney.alive.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The authenticator of the keep-alive account's type, which the system requires before the app
 * may add that account. It supports no operation.
 */
public class AuthenticatorService extends Service {

    /**
     * Holds no state; the context is passed only to the base class.
     */
    public static class Authenticator extends AbstractAccountAuthenticator {
        public Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            // Adding an account of this type from the system's account screens fails here, so the
            // app must add the account itself.
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) {
            // The keep-alive account is added with a null password, so there is no token to hand
            // out.
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A fresh authenticator per bind is enough because none of them keeps state between calls.
        return new Authenticator(this).getIBinder();
    }
}

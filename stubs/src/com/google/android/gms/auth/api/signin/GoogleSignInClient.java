// Stand-in for Play services' GoogleSignInClient: the sign-in screen's Intent, silent sign-in from the last account, sign-out and revoke.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Sign-in, silent sign-in, sign-out and revoke touch only the locally stored last account; silent
 * sign-in never refreshes an expired token, unlike Play services.
 */
public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private final Context mContext;
    private final GoogleSignInOptions mOptions;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        mContext = context;
        mOptions = options;
    }

    /** The screen answers in onActivityResult with GoogleSignIn.EXTRA_ACCOUNT or EXTRA_STATUS. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage("com.google.android.gms")
                .putExtra("serverClientId", mOptions.serverClientId)
                .putExtra("requestEmail", mOptions.requestEmail);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);
        if (account != null && !account.isExpired()) {
            return Tasks.forResult(account);
        }
        return Tasks.forException(new ApiException(GoogleSignIn.SIGN_IN_REQUIRED, "SIGN_IN_REQUIRED"));
    }

    public Task<Void> signOut() {
        GoogleSignIn.forgetLastSignedInAccount(mContext);
        return Tasks.forResult(null);
    }

    public Task<Void> revokeAccess() {
        GoogleSignIn.forgetLastSignedInAccount(mContext);
        return Tasks.forResult(null);
    }
}

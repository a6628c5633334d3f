// Stand-in for play-services-auth's GoogleSignInAccount (sign-in is not rebuilt): the account is the
// JSON object app.signin.GoogleSignInCache stored; only what that cache calls.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class has no getters such as getEmail, unlike the real class.
 */
public class GoogleSignInAccount {
    private final JSONObject json;

    private GoogleSignInAccount(JSONObject json) {
        this.json = json;
    }

    public static GoogleSignInAccount fromJsonString(String json) throws JSONException {
        return new GoogleSignInAccount(new JSONObject(json));
    }
}

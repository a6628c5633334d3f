/*
 * Reads a cached Google sign-in account from the SharedPreferences file
 * "com.google.android.gms.signin". getInstance lazily creates one shared instance under a static
 * lock, built from the application context. loadSignInAccount first reads the stored default
 * account id, then the JSON stored under a key derived from that id, and parses it into a
 * GoogleSignInAccount. Each preference read goes through readString, which holds the per-instance
 * lock.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class GoogleSignInCache {
    private static GoogleSignInCache instance;
    private static final Lock LOCK = new ReentrantLock();
    private final Lock lock = new ReentrantLock();
    private final SharedPreferences prefs;

    GoogleSignInCache(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    /**
     * A null context fails checkNotNull before the lock is taken; the instance keeps the
     * application context rather than the one passed in.
     */
    public static GoogleSignInCache getInstance(Context context) {
        Preconditions.checkNotNull(context);
        LOCK.lock();
        try {
            if (instance == null) {
                instance = new GoogleSignInCache(context.getApplicationContext());
            }
            GoogleSignInCache googleSignInCache = instance;
            LOCK.unlock();
            return googleSignInCache;
        } catch (Throwable throwable) {
            LOCK.unlock();
            throw throwable;
        }
    }

    protected final String readString(String key) {
        this.lock.lock();
        try {
            // Yields null when the key has no stored value.
            return this.prefs.getString(key, null);
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * For example, prefix "googleSignInAccount" and id "abc" give "googleSignInAccount:abc".
     */
    private static final String createKey(String prefix, String id) {
        return prefix + ":" + id;
    }

    /**
     * Returns null when no default id is stored, when no JSON exists for that id, or when parsing
     * throws JSONException.
     */
    public GoogleSignInAccount loadSignInAccount() {
        GoogleSignInAccount googleSignInAccount = null;
        String accountId = readString("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(accountId)) {
            String accountJson = readString(createKey("googleSignInAccount", accountId));
            if (accountJson != null) {
                try {
                    googleSignInAccount = GoogleSignInAccount.fromJsonString(accountJson);
                } catch (JSONException ignored) {
                }
            }
        }
        return googleSignInAccount;
    }
}

// Stand-in for firebase-messaging's FirebaseMessaging. The real library is served, but its token
// comes from the Google Play services app on the device and Google's servers, which a Robolectric
// device does not have. Here the token is made on the device: random, one for the life of the process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        // This task is already complete when returned; the library's completes later.
        return Tasks.forResult(token);
    }
}

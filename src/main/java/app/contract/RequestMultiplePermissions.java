/*
 * Turns a String array of permission names into a system permission request, and turns the result
 * back into a map from name to grant. getSynchronousResult runs first: if the array is empty or
 * every permission is already held, the answer is built locally and nothing is launched. Otherwise
 * createIntent packs the names into an Intent, and parseResult later pairs the returned names with
 * their grant codes by position. The Object overloads only cast and forward to the typed ones, so
 * input that is not a String[] throws ClassCastException.
 */
package app.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Requests runtime permissions. Input is a String array; output maps each permission to whether it
 * was granted.
 */
public final class RequestMultiplePermissions extends ResultContract {

    /**
     * Holds the Intent builder so it can be called without an instance of the contract.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only gives the static field above a
         * public route to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(String[] input) {
            Intrinsics.checkNotNullParameter(input, "input");
            // These action and extra strings must match what the result side reads back.
            Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return intent;
        }
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return createIntent(context, (String[]) input);
    }

    @Override
    public SynchronousResult getSynchronousResult(Context context, Object input) {
        return getSynchronousResult(context, (String[]) input);
    }

    /**
     * context is only null-checked, and the Intent depends on input alone.
     */
    public Intent createIntent(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return Companion.createIntent(input);
    }

    public SynchronousResult getSynchronousResult(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // An empty request is answered at once with an empty map and is never launched.
        if (input.length == 0) {
            return new SynchronousResult(MapsKt.emptyMap());
        }
        int length = input.length;
        int i = 0;
        // The loop stops at the first permission not held. For example, with {CAMERA,
        // ACCESS_FINE_LOCATION}, where camera is granted and location is not, i moves to 1 and the
        // second check returns null.
        while (i < length) {
            // One missing grant returns null, so the request is launched.
            if (ContextCompat.checkSelfPermission(context, input[i]) == PackageManager.PERMISSION_GRANTED) {
                i++;
            } else {
                return null;
            }
        }
        // The capacity is sized to hold every requested name without resizing, and is never below
        // 16.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16);
        // A LinkedHashMap keeps the names in request order; a name that appears twice ends up as
        // one key.
        Map granted = new LinkedHashMap(capacity);
        // All were already granted, so every entry maps to true.
        for (String permission : input) {
            Pair pair = TuplesKt.to(permission, Boolean.TRUE);
            granted.put(pair.getFirst(), pair.getSecond());
        }
        return new SynchronousResult(granted);
    }

    @Override
    public Map parseResult(int resultCode, Intent intent) {
        Collection granted;
        // Any code but RESULT_OK, or missing data, gives an empty map.
        if (resultCode != Activity.RESULT_OK) {
            return MapsKt.emptyMap();
        }
        if (intent == null) {
            return MapsKt.emptyMap();
        }
        String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        // The grant codes come back as a parallel int array, read under a different extra from the
        // names.
        int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // Both the names and the grant results must be present; otherwise the result is empty.
        if (grantResults != null && permissions != null) {
            granted = new ArrayList(grantResults.length);
            for (int grantResult : grantResults) {
                // Any code other than PERMISSION_GRANTED, for example PERMISSION_DENIED, maps to
                // false.
                granted.add(Boolean.valueOf(grantResult == PackageManager.PERMISSION_GRANTED));
            }
            // filterNotNull drops null names, zip pairs names with grants by position and stops at
            // the shorter list, and toMap keeps the last value for a repeated name. For example,
            // names [A, B] with codes [GRANTED, DENIED] give {A=true, B=false}.
            return MapsKt.toMap(CollectionsKt.zip(ArraysKt.filterNotNull(permissions), granted));
        }
        return MapsKt.emptyMap();
    }
}

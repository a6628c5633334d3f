/*
 * Launches an Intent that the caller has already built and hands back the raw result code and
 * data. It keeps the base getSynchronousResult, so it never answers without launching.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pass-through contract: launches the given Intent unchanged and wraps the result code and data in
 * ActivityResult.
 */
public final class StartActivityForResult extends ResultContract {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        // Input that is not an Intent throws ClassCastException here.
        return createIntent(context, (Intent) input);
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // No code is checked: RESULT_CANCELED and a null intent are wrapped just like a success,
        // so the caller must inspect both.
        return new ActivityResult(resultCode, intent);
    }

    public Intent createIntent(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "input");
        // Returns the very object it was given, not a copy.
        return intent;
    }
}

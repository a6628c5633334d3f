/*
 * Base for the app's activity result contracts, typed Object to Object so each subclass casts its
 * own input and returns its own output type. The default getSynchronousResult always returns null,
 * so a subclass that does not override it always launches. Subclasses must supply both
 * createIntent and parseResult.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Intrinsics;

/**
 * createIntent builds the launch Intent and parseResult parses the result. When getSynchronousResult
 * returns non-null, the result is known without launching.
 */
public abstract class ResultContract extends ActivityResultContract<Object, Object> {

    @Override
    public SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        Intrinsics.checkNotNullParameter(context, "context");
        // input is ignored here, and only context is null-checked.
        return null;
    }

    @Override
    public abstract Intent createIntent(Context context, Object input);

    @Override
    public abstract Object parseResult(int resultCode, Intent intent);
}

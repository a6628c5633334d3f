/*
 * Passes results delivered to this ResultReceiver on to a callback set later through setCallback.
 * Results arrive on the thread of the handler given to the constructor. A null callback drops
 * them, and a null result bundle fails the non-null check.
 */
package com.welvivex.cerberus.kids;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import kotlin.jvm.internal.Intrinsics;

public final class ResultCallbackReceiver extends ResultReceiver {

    private ResultCallback callback;

    public interface ResultCallback {
        void onResult(int resultCode, Bundle resultData);
    }

    public ResultCallbackReceiver(Handler handler) {
        super(handler);
        Intrinsics.checkNotNullParameter(handler, "handler");
    }

    public final void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        Intrinsics.checkNotNullParameter(resultData, "resultData");
        if (callback != null) {
            Intrinsics.checkNotNull(callback);
            callback.onResult(resultCode, resultData);
        }
    }
}

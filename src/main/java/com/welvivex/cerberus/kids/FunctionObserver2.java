package com.welvivex.cerberus.kids;

import Y2.Function;

import androidx.lifecycle.Observer;

import l3.Function1;

import m3.FunctionAdapter;
import m3.Intrinsics;

/**
 * Adapts a Function1 to a LiveData Observer. Equality goes by the wrapped function, so two
 * wrappers of one function count as one observer.
 */
final class FunctionObserver2 implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver2(Function1 function) {
        Intrinsics.e(function, "function");
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        function.l(obj);
    }

    @Override
    public final boolean equals(Object object) {
        if ((object instanceof Observer) && (object instanceof FunctionAdapter)) {
            return Intrinsics.a(getFunctionDelegate(), ((FunctionAdapter) object).getFunctionDelegate());
        } else {
            return false;
        }
    }

    /**
     * Hashes the delegate so it stays consistent with equals.
     */
    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}

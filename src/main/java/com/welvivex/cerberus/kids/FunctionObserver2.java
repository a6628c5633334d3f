/*
 * Adapts a Kotlin one-argument function into a LiveData Observer by passing each changed value to
 * it. Equality and hash code follow the wrapped function, so two wrappers of the same function
 * match when an observer is looked up or removed.
 */
package com.welvivex.cerberus.kids;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver2 implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver2(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }

    @Override
    public final boolean equals(Object object) {
        // Only another object that is both an observer and a function adapter can be equal.
        if ((object instanceof Observer) && (object instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) object).getFunctionDelegate());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}

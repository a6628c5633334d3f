/*
 * Passed where a Play services task needs a token but the work should never be called off: nothing
 * can cancel it, and no listener is ever run.
 */
package com.welvivex.cerberus.kids

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener

class NeverCancelledToken : CancellationToken() {

    /**
     * Never reports cancellation.
     */
    override fun isCancellationRequested(): Boolean {
        return false
    }

    /**
     * The listener is not stored, so it is never called. The returned token is new and unrelated.
     */
    override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken {
        return CancellationTokenSource().token
    }

}

package com.welvivex.cerberus.kids

// Callback that ignores its Void result.
internal object NoopVoidConsumer4 : (Void?) -> Unit {
    /**
     * No-op callback; the Void argument carries nothing to act on.
     */
    override fun invoke(p1: Void?) {}
}

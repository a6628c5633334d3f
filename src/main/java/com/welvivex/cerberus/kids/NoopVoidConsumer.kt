package com.welvivex.cerberus.kids

// Callback that ignores its Void result.
internal object NoopVoidConsumer : (Void?) -> Unit {
    /**
     * The body is empty, so the Void argument is ignored whether null or not.
     * No-op callback; the Void argument carries nothing to act on.
     */
    override fun invoke(p1: Void?) {}
}

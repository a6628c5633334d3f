package com.welvivex.cerberus.kids

// Callback that ignores its Void result.
internal object NoopVoidConsumer5 : (Void?) -> Unit {
    /**
     * The body is empty, so the Void argument is ignored whether null or not.
     */
    override fun invoke(p1: Void?) {}
}

/*
 * A WebView that notifies a listener whenever a scroll leaves its viewport within a set pixel
 * distance of the content's bottom.
 */
package com.welvivex.cerberus.kids

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView

class EulaWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : WebView(context, attrs, defStyle) {

    private var listener: OnBottomReachedListener? = null
    private var bottomThreshold = 0

    interface OnBottomReachedListener {
        fun onBottomReached(view: View?)
    }

    fun setOnBottomReachedListener(onBottomReachedListener: OnBottomReachedListener, bottomThreshold: Int) {
        listener = onBottomReachedListener
        this.bottomThreshold = bottomThreshold
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {

        if (listener != null) {
            // contentHeight times scale gives the content height in view pixels; for example, 1000
            // × 2 − (800 + 1150) = 50, which is within a threshold of 100, so the listener fires,
            // and it fires again on every scroll inside that zone.
            if ((contentHeight * scale).toInt() - (height + t) <= bottomThreshold) {
                listener?.onBottomReached(this)
            }
        }

        super.onScrollChanged(l, t, oldl, oldt)
    }
}

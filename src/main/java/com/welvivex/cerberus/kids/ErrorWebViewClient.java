/*
 * WebViewClient for the terms WebView. Its error callback only checks that its arguments are
 * non-null and returns, so a failed page load gets no handling of its own.
 */
package com.welvivex.cerberus.kids;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorWebViewClient extends WebViewClient {
    ErrorWebViewClient() {
    }

    // Load errors are ignored
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(failingUrl, "failingUrl");
    }
}

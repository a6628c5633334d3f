/*
 * Wraps one shared OkHttpClient whose single interceptor may rewrite the URL of each outgoing
 * request before passing it on.
 */
package app.analytics

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

/**
 * The app's one OkHttpClient. With the system property "backend.url" set, every request goes to
 * that scheme, host and port, keeping its own path and query; unset, requests go where they name.
 */
object HttpClientHolder {
    val client: OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        // Read on every request, so setting or clearing the property changes routing without
        // rebuilding the client; a value toHttpUrlOrNull cannot parse counts as unset.
        val base = System.getProperty("backend.url")?.toHttpUrlOrNull()
        chain.proceed(
            if (base == null) request
            else request.newBuilder()
                .url(request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build())
                .build()
        )
    }.build()
}

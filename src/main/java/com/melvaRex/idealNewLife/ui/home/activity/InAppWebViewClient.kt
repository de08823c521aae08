/*
 * Keeps navigation inside the hosting WebView. Any certificate error cancels the load, and every
 * requested URL is loaded again in the same view.
 */
package com.melvaRex.idealNewLife.ui.home.activity

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

class InAppWebViewClient : WebViewClient() {
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // SSL错误时取消加载
        handler.cancel()
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }
}

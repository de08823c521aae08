/*
 * Shows a payment page in a WebView inside a titled screen with a back button. start() passes the
 * page address as the "url" extra and initData copies it into rewardUrl. retryLoad then configures
 * the WebView and loads that address, so initData must run before retryLoad. http and https links
 * stay in the WebView, other schemes are offered to external apps, and returning to the screen
 * after it was stopped closes it.
 */
package com.melvaRex.idealNewLife.ui.goods.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.utils.StatusBarUtil

class AlipayActivity : BaseActivity() {

    companion object {
        /**
         * The page to load, read from the "url" extra that start() gives the screen.
         */
        private var rewardUrl: String = ""

        fun start(context: Context?, url: String) {
            context?.startActivity(Intent(context, AlipayActivity::class.java).putExtra("url", url))
        }
    }
    override fun getLayoutResId(): Int = R.layout.activity_alipay

    override fun initViews() {
    }

    override fun initData() {
        // A missing extra becomes an empty string rather than null.
        rewardUrl = intent.getStringExtra("url").orEmpty()
    }

    override fun initPresenter() {
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.titleName).text = "支付宝支付"
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { finish() }
        StatusBarUtil.with(this)
                .setTranslucent(false)
                .setLightStatusBar(true)
                .setColor(Color.WHITE)
                .apply()
    }

    override fun retryLoad() {
        findViewById<WebView>(R.id.wv_reward).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Non-http(s) schemes are handed to an external app
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                    }

                    // true tells the WebView not to load this URL itself, whether or not an app
                    // accepted it; the false below lets http(s) pages load in place.
                    return true
                }
                return false
            }
        }

        val webSettings = findViewById<WebView>(R.id.wv_reward).settings
        // JavaScript is switched on before loadUrl, so the first page already runs with it.
        webSettings.javaScriptEnabled = true

        findViewById<WebView>(R.id.wv_reward).loadUrl(rewardUrl)

    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs when the stopped screen comes back, for example after an external app
        // opened from a link, so the user goes back to the previous screen instead of this one.
        finish()
    }

}

/*
 * Shows a titled page in a WebView. WebCompanion.start stores the title and URL in companion
 * fields, then launches the activity. Every instance shares those fields, so the page shows
 * whatever the last start call wrote. initListeners fills the title bar, wires the back button and
 * styles the status bar. initPresenter loads the URL, configures WebSettings and installs
 * InAppWebViewClient so links stay in this view.
 */
package com.melvaRex.idealNewLife.ui.home.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseActivity() {

    override fun initViews() {

    }

    override fun initData() {

    }

    override fun initListeners() {
        //标题名字
        titleName.text = WebCompanion.title
        backLayout.setOnClickListener {
            finish()
        }
        val statusBarUtil = StatusBarUtil.with(this)
        statusBarUtil.setTranslucent(false)
        statusBarUtil.setLightStatusBar(true)
        statusBarUtil.setColor(Color.WHITE)
        statusBarUtil.apply()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initPresenter() {
        // The URL comes from the companion field. It is empty unless start or setUrl ran first.
        web_view.loadUrl(url)
        val mWebSettings = web_view.settings
        mWebSettings.javaScriptCanOpenWindowsAutomatically = true //设置js可以直接打开窗口
        mWebSettings.javaScriptEnabled = true//设置js功能的开启
        mWebSettings.setSupportZoom(true) //设置缩放
        mWebSettings.useWideViewPort = true //扩大比例的缩放
        mWebSettings.loadWithOverviewMode = true //自适应屏幕
        mWebSettings.setAppCacheEnabled(false)//设置缓存
        mWebSettings.domStorageEnabled = true
        mWebSettings.loadsImagesAutomatically = true
        web_view.webViewClient = InAppWebViewClient()

    }

    override fun retryLoad() {

    }

    override fun getLayoutResId(): Int = R.layout.activity_web
    companion object WebCompanion {
        private var title = "标题"
        private var url: String = ""
        /**
         * Writes title and URL before the launch so the new activity reads them. A null context
         * still stores both values but starts nothing.
         */
        fun start(context: Context?, title: String, url: String) {
            setTitle(title)
            setUrl(url)
            context?.startActivity(Intent(context, WebActivity::class.java))
        }

        fun setTitle(title: String) {
            this.title = title
        }

        fun setUrl(url: String) {
            this.url = url
        }
    }
}

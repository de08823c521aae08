/*
 * Shows a single notice's time, title and content, fetched by NoticeInfoPresenter using the id
 * carried in the launching Intent. The presenter is attached in initViews and detached in
 * onDestroy, which pairs with that attach. The request is sent only from retryLoad, and the reply
 * arrives in showNoticeInfo, which fills the three text views. Errors only raise a toast.
 */
package com.melvaRex.idealNewLife.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.home.mvp.bean.NoticeInfo
import com.melvaRex.idealNewLife.module.home.mvp.contract.NoticeDetailView
import com.melvaRex.idealNewLife.ui.home.mvp.presenter.NoticeInfoPresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.TimeUtils
import com.melvaRex.idealNewLife.view.AlignTextView

class NoticeDetailActivity : BaseActivity() , NoticeDetailView {
    override fun getLayoutResId(): Int = R.layout.activity_notice_detail

    private val presenter by lazy { NoticeInfoPresenter() }
    companion object {
        // launch() hands the notice's id in the Intent, read in retryLoad()
        fun launch(context: Context?,id : String){
            if(context !=null){
                context.startActivity(Intent(context, NoticeDetailActivity::class.java).putExtra("noticeId", id))
            }
        }
    }
    override fun showLoading() {

    }
    override fun initData() {

    }
    override fun hideLoading() {

    }
    override fun initViews() {
        presenter.attachView(this)

    }
    override fun initListeners() {
        val  backLayout = findViewById<LinearLayout>(R.id.backLayout)
        val  titleName = findViewById<TextView>(R.id.titleName)
        titleName.text = "公告详情"
        backLayout.setOnClickListener {
            finish()
        }
        val statusBar = StatusBarUtil.with(this)
        statusBar.setTranslucent(false)
        statusBar.setLightStatusBar(true)
        statusBar.setColor(Color.WHITE)
        statusBar.apply()
    }
    override fun initPresenter() {

    }
    override fun retryLoad() {
        val param = HashMap<String, Any>()
        // A missing extra becomes an empty string, so the JSON body always carries the noticeId
        // key with a non-null value.
        param["noticeId"] = intent.getStringExtra("noticeId").orEmpty()
        // The one-entry map is converted to a JSON request body before it goes to the presenter.
        presenter.loadNoticeInfo(RequestBodyUtils.toJsonBody(param))
    }
    override fun showError(msg: String, code: Int) {
        // Failures only show a toast; the time, title and content views keep whatever they already
        // held.
        showToast(msg)
    }
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
    override fun showNoticeInfo(bean: NoticeInfo) {
        // sendDate goes through TimeUtils for display instead of being shown as received.
        findViewById<TextView>(R.id.notice_time).text = TimeUtils.formatDateTime(bean.sendDate)
        findViewById<TextView>(R.id.notice_title).text = bean.title
        // Eight leading spaces indent the first line of the content.
        findViewById<AlignTextView>(R.id.notice_content).text = "        ${bean.content}"
    }
}

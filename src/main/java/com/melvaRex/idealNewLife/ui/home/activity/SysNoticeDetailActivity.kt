/*
 * Shows one system notice. retryLoad puts the notice id from the Intent into a JSON body and asks
 * SysNoticePresenter for it, and the presenter answers through showNotice. The class implements
 * the same SysNoticeView as the notice list, so the list and paging callbacks are left empty.
 * Loading uses a dialog, not a status view. Errors only show a toast.
 */
package com.melvaRex.idealNewLife.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.module.home.mvp.contract.SysNoticeView
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.home.mvp.bean.SysNoticeBean
import com.melvaRex.idealNewLife.ui.home.mvp.presenter.SysNoticePresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.TimeUtils
import kotlinx.android.synthetic.main.layout_sys_notice_detail.*

class SysNoticeDetailActivity : BaseActivity(), SysNoticeView {

    private val presenter: SysNoticePresenter by lazy {
        SysNoticePresenter()
    }

    override fun initViews() {

    }

    override fun initData() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_sys_notice_detail
    }

    override fun initListeners() {
        titleName.text = "公告详情"
        backLayout.setOnClickListener {
            finish()
        }
        StatusBarUtil.with(this).run {
            setTranslucent(false)
            setLightStatusBar(true)
            setColor(Color.WHITE)
            apply()
        }
    }

    override fun initPresenter() {
        presenter.attachView(this)
    }

    override fun retryLoad() {
        // If the Intent has no id extra, getIntExtra falls back to 0, and 0 is what gets sent.
        val bodyParams = HashMap<String,Any>()
        // The notice's id comes in the Intent that start() made, so each screen keeps its own.
        bodyParams["id"] = intent.getIntExtra("id", 0)
        presenter.loadSysNoticeInfo(RequestBodyUtils.toJsonBody(bodyParams))
    }

    override fun showError(msg: String, code: Int) {
        showToast(msg)
    }

    override fun hideLoading() {
        // This closes the dialog opened by showLoading.
        dismissLoading()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun showNotice(bean: SysNoticeBean) {
        // sendDate is formatted by TimeUtils, the same way as in the list rows.
        notice_time.text = TimeUtils.formatDateTime(bean.sendDate)
        notice_title.text = bean.title
        // The leading spaces indent the first line of the notice body.
        notice_content.text = "        "+bean.content
    }

    override fun showNoticeList(bean: List<SysNoticeBean>) {

    }

    override fun showRefreshError(msg: String, code: Int) {

    }

    override fun showMoreNotices(bean: List<SysNoticeBean>?) {

    }

    override fun showEmptyView() {

    }

    override fun showNoMoreData() {

    }

    // start() puts the id of the notice to load (要加载的公告id) in the Intent; retryLoad reads it.
    companion object {
        fun start(context: Context?, id: Int) {
            // The "id" key here must match the key retryLoad reads. With a null context, ?. skips
            // the start.
            context?.startActivity(Intent(context, SysNoticeDetailActivity::class.java).putExtra("id", id))
        }
    }
}

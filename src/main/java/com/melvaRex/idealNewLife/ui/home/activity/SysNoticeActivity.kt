/*
 * Shows a paged list of system notices with pull-to-refresh and load-more, and each row opens
 * SysNoticeDetailActivity. Refresh and retry ask the presenter for page 1, while load-more passes
 * null and leaves the page choice to the presenter. Results arrive through two callbacks:
 * showMoreNotices replaces the adapter's items and turns load-more back on, and showNoticeList
 * appends items. An empty result or an error turns load-more off. hideLoading closes both the
 * refresh and load-more indicators, so it serves either request.
 */
package com.melvaRex.idealNewLife.ui.home.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.base.BaseListAdapter
import com.melvaRex.idealNewLife.base.BaseViewHolder
import com.melvaRex.idealNewLife.module.home.mvp.contract.SysNoticeView
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.home.mvp.bean.SysNoticeBean
import com.melvaRex.idealNewLife.ui.home.mvp.presenter.SysNoticePresenter
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.TimeUtils
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.item_sys_notice.view.*
import kotlinx.android.synthetic.main.layout_sys_notice.*

class SysNoticeActivity : BaseActivity(), SysNoticeView {

    private val presenter: SysNoticePresenter by lazy {
        SysNoticePresenter()
    }

    override fun initViews() {

    }

    override fun initData() {
        // A pull-to-refresh always restarts from page 1.
        refreshLayout.setOnRefreshListener(OnRefreshListener { presenter.loadNotices(1) })
        refreshLayout.setOnLoadMoreListener(com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
            // Passing null leaves the presenter to decide which page comes next.
            presenter.loadNotices(null)
        })
    }

    override fun initListeners() {
        titleName.text = "消息公告"
        backLayout.setOnClickListener {
            finish()
        }
        StatusBarUtil.with(this).run {
            setTranslucent(false)
            setLightStatusBar(true)
            setColor(-1)
            apply()
        }
    }

    override fun initPresenter() {
        presenter.attachView(this)
        // The status view is the layout's multiply widget. It stays null until this line, so
        // earlier status calls do nothing.
        statusView = multiply
        sys_notice_rl.layoutManager = LinearLayoutManager(this)
        // This is the first access to the lazy mAdapter declared below.
        sys_notice_rl.adapter = mAdapter
    }

    override fun showNotice(bean: SysNoticeBean) {

    }

    override fun showNoticeList(bean: List<SysNoticeBean>) {
        // Adds to the existing items rather than replacing them.
        mAdapter.addItems(bean)
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_sys_notice
    }

    // A refresh error only shows a toast and leaves the status view and list unchanged.
    override fun showRefreshError(msg: String, code: Int) {
        showToast(msg)
    }

    override fun showEmptyView() {
        statusView?.showEmpty()
        // Turning load-more off stops an empty list from requesting more pages.
        refreshLayout.setEnableLoadMore(false)
    }

    override fun retryLoad() {
        statusView?.showLoading()
        // Retry shows the loading view and starts again from page 1.
        presenter.loadNotices(1)
    }

    override fun showNoMoreData() {
        // This ends the load-more indicator and marks the list as having no more data.
        refreshLayout.finishLoadMoreWithNoMoreData()
    }

    override fun showError(msg: String, code: Int) {
        // Load-more is turned off first, so an error screen cannot trigger a paging request.
        refreshLayout.setEnableLoadMore(false)
        when(code) {
            ErrorCodes.NETWORK_ERROR -> statusView?.showNoNetwork()
            else -> {
                statusView?.showError()
                showToast(msg)
            }
        }
    }

    override fun showMoreNotices(bean: List<SysNoticeBean>?) {
        statusView?.showContent()
        refreshLayout.setEnableLoadMore(true)
        // Replaces all items. A null list is passed on to setItems as it is.
        mAdapter.setItems(bean)
    }

    override fun hideLoading() {
        // Both indicators are finished because the same callback ends a refresh and a load-more.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    override fun showLoading() {

    }

    private val mAdapter: MyAdapter by lazy {
        MyAdapter(this)
    }

    // Each row opens the notice's detail.
    class MyAdapter(context: Context) : BaseListAdapter<SysNoticeBean>(context, R.layout.item_sys_notice) {
        override fun bindItem(holder: BaseViewHolder, position: Int) {
            // items is the list kept by BaseListAdapter.
            val notice = items[position]
            holder.itemView.run {
                notice_title.text = notice.title
                notice_content.text = notice.remark
                notice_time.text = TimeUtils.formatDateTime(notice.sendDate)
                setOnClickListener {
                    // The qualifier picks the adapter's context. Inside itemView.run, a bare
                    // context would mean the row View's context.
                    SysNoticeDetailActivity.start(this@MyAdapter.context, notice.id)
                }
            }
        }
    }

    companion object {
        fun start(context: Context?) {
            context?.run {
                val intent = Intent(context, SysNoticeActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}

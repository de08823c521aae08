/*
 * Shows a paged list of notices that the user can pull to refresh or extend by scrolling to the
 * end. NoticePresenter does the loading and reports back through the NoticeListView callbacks.
 * showNoticeList replaces the shared notices list and showMoreNotices appends to it, and each then
 * redraws the adapter. The presenter is attached in initViews and detached in onDestroy. The
 * status view is bound in initPresenter, and since every status call uses a null-safe call, any
 * made before that binding do nothing.
 */
package com.melvaRex.idealNewLife.ui.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.module.home.adapter.NoticeAdapter
import com.melvaRex.idealNewLife.ui.home.mvp.bean.NoticeBean
import com.melvaRex.idealNewLife.module.home.mvp.contract.NoticeListView
import com.melvaRex.idealNewLife.ui.home.mvp.presenter.NoticePresenter
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class NoticeActivity : BaseActivity(), NoticeListView {
    /**
     * Backing list handed to NoticeAdapter when the adapter is created; it is changed in place and
     * the adapter is then told to redraw.
     */
    private val notices = ArrayList<NoticeBean>()
    private val mAdapter by lazy { NoticeAdapter(this , notices) }
    private val presenter by lazy { NoticePresenter() }
    override fun getLayoutResId(): Int = R.layout.activity_notice
    companion object {
        /**
         * A null context is ignored and nothing is started.
         */
        fun launch(context: Context?){
            if(context !=null){
                context.startActivity(Intent(context, NoticeActivity::class.java))
            }
        }
    }
    override fun initViews() {
        presenter.attachView(this)

    }
    override fun initData() {
        // Pull to refresh reloads the first page, load more requests the next one
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                presenter.loadNotices(1)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Passes null rather than a page number, leaving the presenter to decide which
                // page follows the ones already shown.
                presenter.loadNotices(null)
            }
        })
    }

    override fun initListeners() {
        val  backLayout = findViewById<LinearLayout>(R.id.backLayout)
        val  titleName = findViewById<TextView>(R.id.titleName)
        titleName.text = "消息列表"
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
        this.statusView = findViewById<MultipleStatusView>(R.id.multipleStatusView)
        findViewById<RecyclerView>(R.id.news_rl).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.news_rl).adapter = mAdapter
    }
    /**
     * Shows the loading page and reloads page 1; on success showNoticeList clears the list, so any
     * later pages already loaded are dropped.
     */
    override fun retryLoad() {
        statusView?.showLoading()
        presenter.loadNotices(1)
    }
    override fun showLoading() {

    }
    override fun showEmptyList() {
        statusView?.showEmpty()
        // Load-more is turned off so the footer does not ask for pages after an empty result;
        // showNoticeList turns it back on.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
    }
    override fun hideLoading() {
        // Both are finished because either a pull-to-refresh or a load-more may be the request
        // that just ended.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()

    }
    override fun showNoMoreData() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
    }
    override fun showNoticeList(bean: List<NoticeBean>) {
        statusView?.showContent()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        // Clearing first makes a result replace the list rather than extend it: with 20 rows shown
        // and 10 fetched, 10 rows remain.
        notices.clear()
        notices.addAll(bean)
        mAdapter.notifyDataSetChanged()
    }
    override fun showMoreNotices(bean: List<NoticeBean>) {
        // Appends without clearing, so 20 rows shown plus 10 fetched gives 30.
        notices.addAll(bean)
        mAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onRestart() {
        super.onRestart()
        // Redraws the rows when the user comes back to this screen.
        mAdapter.notifyDataSetChanged()
    }
    override fun showError(msg: String, code: Int) {
        // No network gets its own page with no toast; any other code shows the generic error page
        // and also toasts the message.
        if (code == ErrorCodes.NO_NETWORK) {
            statusView?.showNoNetwork()
        } else {
            statusView?.showError()
            showToast(msg)
        }
    }
    override fun showRefreshError(msg: String, code: Int) {
        // Only a toast, so the list already on screen stays visible after a failed refresh.
        showToast(msg)
    }
}

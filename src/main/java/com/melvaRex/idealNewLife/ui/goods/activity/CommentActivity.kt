/*
 * Lists a product's comments page by page with pull-to-refresh and load-more. start() launches the
 * screen and stores the product id in the companion. loadComments sends that id to
 * CommentPresenter together with the page number, a page size of 5 and typeId "0". The presenter
 * answers through the CommentView callbacks: showComment replaces or extends the list, hideLoading
 * ends the refresh animations, and showFailure shows a no-network or error state. initViews
 * attaches the presenter and onDestroy detaches it.
 */
package com.melvaRex.idealNewLife.ui.goods.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseActivity
import com.melvaRex.idealNewLife.mvp.view.CommentView
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.goods.adapter.CommentAdapter
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.CommentBean
import com.melvaRex.idealNewLife.ui.goods.mvp.presenter.CommentPresenter
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class CommentActivity : BaseActivity(), CommentView {

    companion object {
        /**
         * Held in the companion, so the id is shared by every instance of this screen, and a new
         * start() overwrites it for any instance still open.
         */
        private var goodsId: Int = 0

        fun setGoodsId(int: Int) {
            this.goodsId = int
        }

        fun start(context: Context?, id: Int) {
            context?.startActivity(Intent(context, CommentActivity::class.java))
            // startActivity only queues the launch, so the id set right after it is already in
            // place when the new screen runs its lifecycle.
            setGoodsId(id)
        }
    }

    private val presenter by lazy {CommentPresenter()}
    /**
     * One-based page index; refresh resets it to 1 and each load-more adds 1 before the request.
     */
    private var pageNumber: Int = 1
    /**
     * Also the last-page threshold: a later page with fewer items than this ends load-more.
     */
    private val pageSize: Int = 5
    private val adapter by lazy {CommentAdapter(this,supportFragmentManager)}
    override fun getLayoutResId(): Int =  R.layout.activity_comment
    override fun showLoading() {
    }

    override fun initViews() {
        presenter.attachView(this)
    }

    override fun initData() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                setPageNumber(1)
                loadComments()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: after pages 1 and 2 have loaded, load-more sets the page to 3 and
                // requests it.
                setPageNumber((getPageNumber() + 1))
                loadComments()
            }
        })
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.titleName).text = "评论"
        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener { finish() }
        StatusBarUtil.with(this)
                .setTranslucent(false)
                .setLightStatusBar(true)
                .setColor(Color.WHITE)
                .apply()
    }

    override fun initPresenter() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager=  LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun retryLoad() {
        pageNumber=1
        loadComments()
    }

    fun loadComments() {
        val params = hashMapOf<String, Any>()
        params["goodsId"] = goodsId
        params["page"] = pageNumber
        params["size"] = pageSize
        // typeId is sent as the string "0", while the other fields go as numbers.
        params["typeId"] = "0"

        presenter.loadComment(RequestBodyUtils.toJsonBody(params))
    }

    fun getPageNumber(): Int {
        return pageNumber
    }

    fun setPageNumber(pageNumber: Int) {
        this.pageNumber = pageNumber
    }

    override fun showFailure(msg: String, code: Int) {
        // Load-more is turned off on any failure; a later page-1 showComment with items turns it
        // back on.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        if (code == ErrorCodes.NO_NETWORK) {
            statusView?.showNoNetwork()
        } else {
            statusView?.showError()
            // Only non-network errors also show the message as a toast; the no-network case relies
            // on the status view alone.
            showToast(msg)
        }
    }

    override fun hideLoading() {
        // Both are finished because this one callback ends either a pull-to-refresh or a
        // load-more, whichever was running.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showComment(data: CommentBean) {
        // Page 1 replaces the list, so a refresh discards every page fetched before it.
        if (pageNumber == 1) {
            if (!data.data.isEmpty()) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                adapter.setItems(data.data)
                statusView?.showContent()
            } else {
                // An empty first page shows the empty state and blocks load-more, since there is
                // nothing to page past.
                statusView?.showEmpty()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
            }
        } else {
            adapter.addItems(data.data)
            // Example: page 2 with 3 comments is under the size of 5, so the footer shows no more
            // data. Exactly 5 leaves load-more open, and an empty next page then ends it.
            if (data.data.size < pageSize) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
            }
        }
        // Runs for every page, after either setItems or addItems.
        adapter.notifyDataSetChanged()
    }

}
